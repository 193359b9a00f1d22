/*
 * Holds an application-wide Context in a companion property that throws if it is read before being
 * assigned.
 */
package com.callenia.baselibrary.utils

import android.content.Context
import kotlin.properties.Delegates

class KBaseAgent {

    companion object {
        var context: Context by Delegates.notNull()
    }

}
