/*
 * Toast and error-log helpers: each showToast variant skips null or empty text, passes the rest to
 * ToastUtil and ignores the context or fragment.
 */
@file:JvmName("ExtKt")

package zyxd.fish.live.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment

fun Fragment.showToast(content: String) {
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(content)
    }
}

fun Context.showToast(content: String) {
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(content)
    }
}

/**
 * The JVM name showToastOf keeps these free functions from clashing with the extensions, which
 * compile to the same static signatures.
 */
@JvmName("showToastOf")
fun showToast(context: Context?, content: String?) {
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(content)
    }
}

@JvmName("showToastOf")
fun showToast(fragment: Fragment?, content: String?) {
    if (!TextUtils.isEmpty(content)) {
        ToastUtil.showToast(content)
    }
}

/**
 * Logs under the fixed tag CXZ.
 */
fun loge(content: String?) {
    loge("CXZ", content)
}

fun loge(tag: String, content: String?) {
    // A null message logs the tag itself as the text.
    Log.e(tag, content ?: tag)
}
