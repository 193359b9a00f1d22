/*
 * A stateless function object; each invoke delegates to DynamicFragment.getInstance with argument
 * 1 and returns its result.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.ui.fragment.DynamicFragment

/**
 * `dynamicFragment` 字段初始化：通过 `DynamicFragment.getInstance(1)` 创建。
 */
internal object HomeActivityDynamicFragmentClosure2 : () -> DynamicFragment {
    override fun invoke(): DynamicFragment = DynamicFragment.getInstance(1)
}
