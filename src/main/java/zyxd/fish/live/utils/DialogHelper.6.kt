package zyxd.fish.live.utils

import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.adapter.GiftAdapter
import zyxd.fish.live.adapter.GiftNumAdapter
import zyxd.fish.live.event.LiveSet

class DialogHelper : PagerGridLayoutManager.PageListener {


    var mLayoutManager: PagerGridLayoutManager? = null
    private var dialog: AlertDialog? = null

  
    /**
     * 美颜
     */
    fun showBeautyDialog2(context: Activity){
        //检查activity是否有效
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_camer)
            . setOnClickListener(R.id.lin_jx, object : View.OnClickListener {
                override fun onClick(v: View?) {

                    var re = dialog?.getView<TextView>(R.id.jx_text)?.text
                    if (re== "镜像开"){
                        dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像关")
                    }else{
                        dialog?.getView<TextView>(R.id.jx_text)?.setText("镜像开")
                    }

                    EventBus.getDefault().post(LiveSet())
                }

            })
            .setOnClickListener(R.id.lin_sxt, View.OnClickListener { })
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
    }

    /**
     * gift dialog
     */
    fun showGiftDialog(context: Activity, giftList: GiftList, listener: GiftClickCallBack,msex :Int): AlertDialog? {
        //检查activity是否有效
        if (!AppUtil.isActivityRunning(context)) {
            return null
        }
        resetDialog()
        // 设置礼物信息
        val gifts = mutableListOf<GiftItem>()
        // 设置礼物数量
        val numLit = mutableListOf<Any>()
        var giftNumAdapter = GiftNumAdapter(numLit)
        var choosID = 0
        val dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_gift)
            .setText(R.id.tv_user_gold_num, giftList.b.toString())
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()

        // 礼物数量选择的点击事件
        dialog.setOnClickListener(R.id.layout_num, View.OnClickListener {
            numLit.clear()
            numLit.addAll(giftList.a.get(choosID).d)
            giftNumAdapter.notifyDataSetChanged()
            dialog?.getView<View>(R.id.layout_rcl_num)?.visibility = View.VISIBLE
        })

        // 按礼物数量显示分页标签
        Log.e("sdloghel", giftList.a.size.toString())
        if(giftList.a.size<=8){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.a.size<=16){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.a.size<=24){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.a.size<=32){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.GONE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.a.size<=40){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.GONE
        }else if(giftList.a.size<=48){
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg1)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg2)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg3)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg4)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg5)?.visibility = View.VISIBLE
            dialog?.getView<TextView>(R.id.dialog_gift_tagbg6)?.visibility = View.VISIBLE
        }

        if(msex==1){
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE
        } else{
            dialog.getView<Button>(R.id.btn_send_gift).visibility = View.VISIBLE
        }

        dialog.setOnClickListener(R.id.tv_go_etc, View.OnClickListener {
            dialog.dismiss()
        })

        // 点击隐藏礼物数量的点击事件
        dialog.setOnClickListener(R.id.layout_rcl_num, View.OnClickListener {
            it.visibility = View.GONE
        })



        // 点击发送礼物的点击事件
        dialog.setOnClickListener(R.id.btn_send_gift,object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 当前礼物选中的位置
                val giftSelect = gifts[0].isSelect()
                // 当前礼物选中位置选中的数量
                val giftNum = gifts[giftSelect].b.split(":")[1].toInt()
                // 发送选中的礼物花掉的钱
                val needGold = giftNum * 1
                var tvGoldNum = dialog?.getView<TextView>(R.id.tv_user_gold_num)
                var gold = 0
                if (tvGoldNum != null) {
                    gold = tvGoldNum.text.toString().toInt()
                } else {
                    Log.i("userCurrentGoldNum", "tvGoldNum is null,dialog=null : " + (dialog == null))
                }
                Log.i("userCurrentGoldNum", "userCurrentGoldNum=" + gold)
                if (needGold <= gold) {
                    val goldView = dialog!!.getView<TextView>(R.id.tv_user_gold_num)
                    // 新的余额等于原来的余额减少花掉的钱
                    val newGold = gold - needGold
                    goldView.text = newGold.toString()
                    // 调用发送礼物的回调方法
                    listener.clickGift(giftSelect, gifts[giftSelect], 1)
                } else {
                    showNoGoldDialog(context, context.getString(R.string.tv_no_gold_hint))
                }
            }
        })

        val giftLay = dialog.getView<LinearLayout>(R.id.layout_num)
        (0 until giftList.a.size).forEach {
            gifts.add(
                GiftItem(it, 0,
                    giftList.a.get(it).a,
                    giftList.a.get(it).c,
                    giftList.a.get(it).b, giftList.a.get(it).e, giftList.a.get(it).f, giftList.a.get(it).g,
                    giftList.a.get(it).h))
        }

        mLayoutManager = PagerGridLayoutManager(2, 4, 1);
        mLayoutManager!!.setPageListener(this)
        mLayoutManager?.setChangeSelectInScrolling(true)
        val gridSnapHelper = PagerGridSnapHelper();
        gridSnapHelper.attachToRecyclerView(dialog.getView<RecyclerView>(R.id.rcl_gift))
        var adapter = GiftAdapter(gifts)
        val rclGift = dialog.getView<RecyclerView>(R.id.rcl_gift)
        rclGift.run {
            setNestedScrollingEnabled(true)
            setLayoutManager(mLayoutManager)
            setAdapter(adapter)
            setHasFixedSize(true)
        }

        numLit.clear()
        numLit.addAll(giftList.a.get(choosID).d)
        val rclNum = dialog.getView<RecyclerView>(R.id.rcl_count)
        rclNum.run {
            setNestedScrollingEnabled(true)
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            setAdapter(giftNumAdapter)
            setHasFixedSize(true)
        }
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->
            choosID = position
            gifts[0].setSelect(position)
            adapter.notifyDataSetChanged()
        })


        // 当数量选择列表选择数量
        giftNumAdapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, _ ->
            dialog?.getView<View>(R.id.layout_rcl_num)?.visibility = View.GONE
        })
        dialog.setOnDismissListener(object :DialogInterface.OnDismissListener{
            override fun onDismiss(p0: DialogInterface?) {
                mLayoutManager = null
            }
        })
        this.dialog = dialog
        return dialog
    }
}
