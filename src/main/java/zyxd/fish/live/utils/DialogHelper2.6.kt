package zyxd.fish.live.utils

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.R
import zyxd.fish.live.adapter.GiftAdapter
import zyxd.fish.live.adapter.GiftNumAdapter

class DialogHelper2() : PagerGridLayoutManager.PageListener {
    private var dialog: AlertDialog? = null

    var mLayoutManager: PagerGridLayoutManager? = null

    /**
     * 礼物对话框
     */
    fun showGiftDialog(
        context: Activity,
        giftList: GiftList,
        listener: GiftClickCallBack,
        msex: Int
    ): AlertDialog? {
        if (!showDialog(context)) return null
        val selectIndex = AtomicReference<Int?>(0)
        val giftItems = AtomicReference<MutableList<GiftItem>?>(ArrayList())
        val numList = AtomicReference<MutableList<NumType>?>(ArrayList())
        val numAdapter = GiftNumAdapter(numList.get()!!)
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_gift)
            .setText(R.id.tv_user_gold_num, giftList.b.toString())
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
        dialog.setOnClickListener(
            R.id.layout_num,
            DialogHelper2ShowGiftDialogClosure(dialog, numList, giftList, selectIndex, numAdapter)
        )
        Log.e("sdloghel", giftList.a.size.toString())

        if (giftList.a.size <= 8) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.a.size <= 16) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.a.size <= 24) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.a.size <= 32) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.a.size <= 40) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        } else if (giftList.a.size <= 48) {
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView?>(R.id.dialog_gift_tagbg6)?.visibility = View.VISIBLE
        }
        if(msex == 1){
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE

        }else{
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE

        }
        dialog.setOnClickListener(
            R.id.tv_go_etc,
            DialogHelper2ShowGiftDialogClosure2(dialog, context)
        )
        dialog.setOnClickListener(
            R.id.layout_rcl_num,
            DialogHelper2ShowGiftDialogClosure3
        )
        dialog.setOnClickListener(
            R.id.btn_send_gift,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    val index = giftItems.get()!![0].isSelect() //当前显示礼物索引
                    val totalPrice = giftItems.get()!![index].b.split(":")[1].toInt()*1
                    val tvGoldNum =
                        dialog?.getView<TextView?>(R.id.tv_user_gold_num)
                    var userCurrentGoldNum = 0 //用户当前钻石数量
                    userCurrentGoldNum =
                        if (tvGoldNum != null) tvGoldNum.text.toString().toInt() else {
                            Log.i(
                                "userCurrentGoldNum",
                                "tvGoldNum is null,dialog=null : " + (dialog == null)
                            )
                            0
                        }
                    Log.i("userCurrentGoldNum", "userCurrentGoldNum=$userCurrentGoldNum")
                    //当前余额大于等于礼物总价格，赠送礼物
                    if (totalPrice <= userCurrentGoldNum) {
                        userCurrentGoldNum -= totalPrice
                        val textView =
                            dialog.getView<TextView?>(R.id.tv_user_gold_num)!!
                        textView.setText(userCurrentGoldNum.toString() + "")
                        listener.clickGift(index, giftItems.get()!![index], 1)
                    } else {  //余额不足
                        showNoGoldDialog(context, context.getString(R.string.tv_no_gold_hint))

                    }
                }
            })
        /**
         * 给礼物栏赋值
         */
         val layoutCount = dialog.getView<LinearLayout?>(R.id.layout_num)
        for (i in 0 until giftList.a.size) {  //礼物
            val bean = GiftItem(
                i,
                0,
                giftList.a[i].a,
                giftList.a[i].c,
                giftList.a[i].b,
                giftList.a[i].e,
                giftList.a[i].f,
                giftList.a[i].g,
                giftList.a[i].h

            )
            giftItems.get()!!.add(bean)
        }

        //初始化布局管理器
        mLayoutManager = PagerGridLayoutManager(
            2,//行数
            4,//列数
            1
        )
        mLayoutManager!!.setPageListener(this@DialogHelper2)
        mLayoutManager?.setChangeSelectInScrolling(true) //滑动时选中

        //设置页面切换工具(与RecyclerView绑定)
        val helper: PagerGridSnapHelper = PagerGridSnapHelper()
        val rclGift = dialog.getView<RecyclerView>(R.id.rcl_gift)
        val rclCount =
            dialog.getView<RecyclerView>(R.id.rcl_count)
        helper.attachToRecyclerView(rclGift)

        val giftAdapter = GiftAdapter(giftItems.get()!!)
        rclGift.setNestedScrollingEnabled(true)
        rclGift.setLayoutManager(mLayoutManager)
        rclGift.setAdapter(giftAdapter)
        rclGift.setHasFixedSize(true)
        numList.get()!!.clear()
        numList.get()!!.addAll(giftList.a[selectIndex.get()!!].d)
        rclCount.setNestedScrollingEnabled(true)
        rclCount.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        rclCount.setAdapter(numAdapter)
        rclCount.setHasFixedSize(true)
        giftAdapter.setOnItemChildClickListener(
            DialogHelper2ShowGiftDialogInlinedRunLambda1(
                giftAdapter,
                selectIndex,
                giftItems
            )
        )
        numAdapter.setOnItemChildClickListener(DialogHelper2ShowGiftDialogInlinedRunLambda2(dialog, numList))

        dialog.setOnDismissListener {
            mLayoutManager = null
        }
        this.dialog = dialog
        return dialog
    }
}
