package zyxd.fish.live.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import org.jetbrains.anko.backgroundColor
import zyxd.fish.live.R
import zyxd.fish.live.ui.activity.LoginActivity

class DialogHelper2 : PagerGridLayoutManager.PageListener {

    private var dialog: AlertDialog? = null

    // Highlights the tag of the selected page and dims the other tags.
    override fun onPageSelect(pageIndex: Int) {
        dialog?.getView<PageIndicatorView>(R.id.indicator_rcl)
            ?.setSelectedPage(pageIndex)
        if (pageIndex == 0) {
            Log.i("66666666","pageSelect1 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 1) {
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 2) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 3) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 4) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#406235DC")
        } else if (pageIndex == 5) {
            Log.i("66666666","pageSelect2 = $pageIndex")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)
                ?.backgroundColor = Color.parseColor("#6235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)
                ?.backgroundColor = Color.parseColor("#406235DC")
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)
                ?.backgroundColor = Color.parseColor("#406235DC")
        }
    }

    override fun onPageSizeChanged(pageSize: Int) {
        dialog?.getView<PageIndicatorView>(R.id.indicator_rcl)?.initIndicator(pageSize)
    }


    var isLogin: Boolean by Preference(Constant.Login, false)

    private fun loginOut(context: Context) {
        isLogin = false
        val mIntent = Intent(context, LoginActivity::class.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(mIntent)
    }
}
