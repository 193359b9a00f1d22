package zyxd.fish.live.utils

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 直播间礼物动画用的 WebView（透明背景，由页面里的 SVGA 播放器播放）
 */
class MyWeb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
