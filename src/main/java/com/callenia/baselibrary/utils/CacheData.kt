/*
 * Exposes a user id and a customer-permission flag through Preference delegates with fixed keys,
 * defaulting to 0L and false.
 */
package com.callenia.baselibrary.utils

object CacheData {

    var mUserId: Long by Preference("user_id", 0L)
    var showCustomerPermission : Boolean by Preference("showCustomerPermission",false)
}
