package zyxd.fish.live.utils

/** 基础库 SharedPreferences 委托在本包下的别名 */
typealias Preference<T> = com.callenia.baselibrary.utils.Preference<T>
