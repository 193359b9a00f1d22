/*
 * A Kotlin object is a singleton, so every caller shares this one Runnable instance.
 */
package zyxd.fish.live.ui.activity

// initView 中使用的空 Runnable，不执行任何操作。
internal object HomeActivityInitViewRunClosure2x1 : Runnable {
    override fun run() {
    }
}
