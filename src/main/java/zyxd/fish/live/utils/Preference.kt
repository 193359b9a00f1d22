package zyxd.fish.live.utils

/** The app's callers name the base library's SharedPreferences delegate under this package. */
typealias Preference<T> = com.callenia.baselibrary.utils.Preference<T>
