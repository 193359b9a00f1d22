/*
 * A stateless function object; each invoke delegates to ChatFragment.getInstance with argument 1
 * and returns its result.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.ui.fragment.ChatFragment

/**
 * `chatFragment` 字段初始化：通过 `ChatFragment.getInstance(1)` 创建。
 */
internal object HomeActivityChatFragmentClosure2 : () -> ChatFragment {
    override fun invoke(): ChatFragment = ChatFragment.getInstance(1)
}
