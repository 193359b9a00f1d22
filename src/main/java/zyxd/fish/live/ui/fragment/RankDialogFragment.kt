/*
 * A dialog that shows a ranking list in a child RankWeekFragment, with a header giving the diamond
 * count and the rank. The child is added on first creation only, and the public updateRank method
 * fills the header from an UpdateRankData.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import zyxd.fish.live.R
import zyxd.fish.live.event.UpdateRankData

/**
 * 直播间主播钻石榜弹窗：周星榜列表（RankWeekFragment），顶部显示主播钻石数与排名。
 */
class RankDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_rank_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only added when there is no saved state, because after re-creation the child fragment
        // manager restores the existing child and a second replace would swap in a new instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.rankDialogContainer, RankWeekFragment())
                .commit()
        }
    }

    // 榜单数据返回后更新钻石数和排名
    fun updateRank(event: UpdateRankData) {
        // Returns without effect if called before the view exists or after it has been destroyed.
        val root = view ?: return
        root.findViewById<TextView>(R.id.rankDialogDiamond).text = event.diamond.toString()
        root.findViewById<TextView>(R.id.rankDialogRank).text =
            if (event.rank > 0) "第${event.rank}名" else "未上榜"
    }
}
