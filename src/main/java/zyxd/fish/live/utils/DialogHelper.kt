package zyxd.fish.live.utils

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.UserHelloContentVo
import com.callenia.baselibrary.dialog.AlertDialog
import com.gcssloop.widget.PagerGridLayoutManager
import zyxd.fish.live.R
import zyxd.fish.live.adapter.DialogHelloAdapter
import zyxd.fish.live.adapter.DialogHelloAdapter2

class DialogHelper : PagerGridLayoutManager.PageListener {

    private var mLayoutManager: PagerGridLayoutManager? = null
    var madapter: DialogHelloAdapter? = null
    var madapter2: DialogHelloAdapter2? = null


    var dialog: AlertDialog? = null //弹框类
        private set


    //打招呼弹窗关闭计时器
    private val timer: CountDownTimer = object : CountDownTimer(8 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val second = millisUntilFinished / 1000
            dialog?.getView<TextView>(R.id.cancel)?.text = "关闭 ($second)"
            if (second <= 1 && dialog != null) {
                try {
                    // 判断是否展示
                    dialog!!.isShowing
                } catch (e: Exception) {
                }
            }
        }

        override fun onFinish() {}
    }.start()

    private var jxtag = true

    private var isLogin: Boolean by Preference("login_status", false)

    private var account: String by Preference("account", "")

    fun showCustHelloDialog2(
        context: Activity,
        mutableList: HelloContentListV2,
        liveRoomListener: CustHelloListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        madapter2 = DialogHelloAdapter2(mutableList.b)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello2)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter2?.mMediaPlayer != null) {
                        madapter2?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setOnClickListener(R.id.cust_hello_lin1,
                View.OnClickListener {
                    dialog?.getView<TextView>(R.id.cust_hello_xian1)?.visibility = View.VISIBLE
                    dialog?.getView<TextView>(R.id.cust_hello_xian2)?.visibility = View.GONE
                    madapter2?.setNewData(mutableList.b)
                    madapter2?.notifyDataSetChanged()
                })
            .setOnClickListener(R.id.cust_hello_lin2,
                View.OnClickListener {
                    dialog?.getView<TextView>(R.id.cust_hello_xian1)?.visibility = View.GONE
                    dialog?.getView<TextView>(R.id.cust_hello_xian2)?.visibility = View.VISIBLE
                    madapter2?.setNewData(mutableList.a)
                    madapter2?.notifyDataSetChanged()
                })
            .setOnClickListener(R.id.hello_dialog_send,
                View.OnClickListener {
                    var mSelectVo: UserHelloContentVo? = null
                    var mSelectDesc = ""
                    var mSelectVideo = ""
                    mutableList.b.forEach {
                        if (it.check) {
                            mSelectVo = it
                            mSelectDesc = it.a
                        }
                    }
                    mutableList.a.forEach {
                        if (it.check) {
                            mSelectVideo = it.a
                        }
                    }
                    if (mSelectVo != null) {
                        liveRoomListener.SendMessage2(mSelectDesc, mSelectVideo)
                        dialog?.dismiss()
                    } else {
                        showToast(context, "请选择语音招呼")
                    }
                })
            .setCancelable(true).fromBottom(true).show()

        dialog?.getView<TextView>(R.id.hello_dialog_send)?.visibility = View.VISIBLE

        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter2
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

    }

    fun showCustHelloDialog(
        context: Activity,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        madapter2 = DialogHelloAdapter2(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter2?.mMediaPlayer != null) {
                        madapter2?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setOnClickListener(R.id.hello_dialog_send,
                View.OnClickListener {
                    var mSelectVo: UserHelloContentVo? = null
                    var mSelectVideo = ""
                    mutableList.forEach {
                        if (it.check) {
                            mSelectVo = it
                            mSelectVideo = it.a
                        }
                    }
                    if (mSelectVo != null) {
                        liveRoomListener.SendMessage(mSelectVideo, mSelectVo as UserHelloContentVo)
                        dialog?.dismiss()
                    } else {
                        showToast(context, "请选择一条招呼")
                    }
                })
            .setCancelable(true).fromBottom(true).show()

        dialog?.getView<TextView>(R.id.hello_dialog_send)?.visibility = View.VISIBLE

        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter2
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    fun showHelloSoundDialog(
        context: Activity,
        title: String,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloV2Listener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        madapter = DialogHelloAdapter(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter?.mMediaPlayer != null) {
                        madapter?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setText(R.id.title, title)
            .setCancelable(true).fromBottom(true).show()
        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        madapter?.getViewByPosition(
            0,
            R.id.cust_hello_text1
        )?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog?.dismiss()
            }
        })
        madapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mutableList.get(position).check = true
                adapter.notifyDataSetChanged()
                liveRoomListener.SendMessage(
                    mutableList.get(position).a,
                    "语音打招呼" + (position + 1)
                )
                dialog?.dismiss()
            }
        })
    }


    fun showHelloTextDialog(
        context: Activity,
        title: String,
        mutableList: MutableList<UserHelloContentVo>,
        liveRoomListener: CustHelloV2Listener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        madapter = DialogHelloAdapter(mutableList)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.cust_dialog_hello)
            .setOnClickListener(zyxd.fish.yidui.R.id.hello_sound_close,
                View.OnClickListener {
                    if (madapter?.mMediaPlayer != null) {
                        madapter?.mMediaPlayer!!.release()
                    }
                    dialog?.dismiss()
                })
            .setText(R.id.title, title)
            .setCancelable(true).fromBottom(true).show()
        dialog?.getView<RecyclerView>(R.id.cust_dialog_list)?.run {
            adapter = madapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        madapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mutableList.get(position).check = true
                adapter.notifyDataSetChanged()
                liveRoomListener.SendMessage(
                    mutableList.get(position).a,
                    mutableList.get(position).c
                )
                dialog?.dismiss()
            }
        })
    }
}
