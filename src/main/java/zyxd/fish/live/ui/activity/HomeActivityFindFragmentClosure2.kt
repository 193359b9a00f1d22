/*
 * Each invoke constructs a FindTotalFragment directly and returns whatever its getFragment(0)
 * gives as the findFragment value.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.ui.fragment.FindTotalFragment

/**
 * `findFragment` 字段初始化：直接 `FindTotalFragment().getFragment(0)`（不是 getInstance）。
 */
internal object HomeActivityFindFragmentClosure2 : () -> FindTotalFragment {
    override fun invoke(): FindTotalFragment = FindTotalFragment().getFragment(0)
}
