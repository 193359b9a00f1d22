/*
 * Checks a phone number with libphonenumber: it parses the text against a region code and reports
 * whether the parsed number is valid, returning false instead of throwing when parsing fails.
 */
package zyxd.fish.live.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

object PhoneUtils {
    /**
     * @param context context
     * @param phoneNumber 手机号
     * @param countryCode “CN”, “US” 等
     * @return 是否有效
     */
    fun isPhoneNumberValid(
        context: Context,
        phoneNumber: String,
        countryCode: String
    ): Boolean {
        println("isPhoneNumberValid: $phoneNumber/$countryCode")
        // A new PhoneNumberUtil is built from context on every call; nothing is cached.
        val phoneUtil = PhoneNumberUtil.createInstance(context)
        try {
            val numberProto: Phonenumber.PhoneNumber =
                phoneUtil.parse(phoneNumber, countryCode)
            return phoneUtil.isValidNumber(numberProto)
        } catch (e: NumberParseException) {
            System.err.println("isPhoneNumberValid NumberParseException was thrown: $e")
        }
        return false
    }

}
