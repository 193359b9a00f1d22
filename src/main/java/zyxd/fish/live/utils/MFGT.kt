/*
 * Gathers navigation helpers that open app screens. Most build an explicit Intent for the target
 * screen, put that screen's inputs in as named extras and call startActivity on the given Context
 * or Activity. Two instead pass a key-value map to AppUtils.startActivity, one starts for a result
 * with a request code the caller picks, and one defers the launch to ZyBaseAgent.HANDLER. The
 * extra keys and their value types are the contract with the receiving screens, so a key or type
 * changed here must change wherever that screen reads it.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.callenia.baselibrary.bean.Anchor
import zyxd.fish.live.bean.LiveInfo2
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import zyxd.fish.live.ui.activity.AdminManageActivity
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.ui.activity.ChatActivity
import zyxd.fish.live.ui.activity.ChatListActivity
import zyxd.fish.live.ui.activity.CommentActivity
import zyxd.fish.live.ui.activity.CountrySelectActivity
import zyxd.fish.live.ui.activity.EditMyInfoPage
import zyxd.fish.live.ui.activity.HelpActivity
import zyxd.fish.live.ui.activity.HomeActivity
import zyxd.fish.live.ui.activity.PersonaHomePage2
import zyxd.fish.live.ui.activity.RechargeActivity
import zyxd.fish.live.ui.activity.RegisterActivity
import zyxd.fish.live.ui.activity.RelationActivity
import zyxd.fish.live.ui.activity.ReportActivity
import zyxd.fish.live.ui.activity.SearchActivity
import zyxd.fish.live.ui.activity.SystemNoticeActivity
import zyxd.fish.live.ui.activity.UpdatePwdActivity
import zyxd.fish.live.ui.activity.UserBaseInfoActivity
import zyxd.fish.live.ui.activity.VisualSettingActivity
import zyxd.fish.live.web.MyWebPageTwo

object MFGT {
    /**
     * 去注册界面入口
     */
    fun gotoRegisterActivity(activity: Activity, type: Int) {
        val intent = Intent(activity, RegisterActivity::class.java)
        // The caller's type passes through unchanged under "register_type".
        intent.putExtra("register_type", type)
        activity.startActivity(intent)
    }

    /**
     * 去国家区号选择
     */
    fun gotoCountrySelectActivity(activity: Activity, code: Int) {
        val intent = Intent(activity, CountrySelectActivity::class.java)
        // The result comes back to this activity's onActivityResult with code as the request code,
        // so the caller must check for the same value there.
        activity.startActivityForResult(intent, code)
    }

    /**
     * 去首页
     */
    fun gotoHomeActivity(activity: Context) {
        val intent = Intent(activity, HomeActivity::class.java)
        activity.startActivity(intent)
    }


    /**
     * 去修改密码界面
     */
    fun gotoUpdatePwdActivity(activity: Activity) {
        val intent = Intent(activity, UpdatePwdActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 去个人完善资料界面
     */
    fun gotoInfoActivity(
        activity: Activity
    ) {
        val intent = Intent(activity, UserBaseInfoActivity::class.java)
        activity.startActivity(intent)
    }


    /**
     * 去用户中心界面
     */
    fun gotoUserInfoActivity(activity: Context, anchorId: Long) {
        // Unlike most helpers here, no Intent is built: the id goes into a map under "userId" and
        // AppUtils.startActivity does the launch.
        val map = HashMap<String, Any>()
        map["userId"] = anchorId
        AppUtils.startActivity(activity, PersonaHomePage2::class.java, map)
    }

    /**
     * 去举报界面
     */
    fun gotoReportActivity(
        context: Context, anchorId: Long, nick: String, avatar: String
    ) {
        val intent = Intent(context, ReportActivity::class.java)
        // "user_nick" and "user_avatar" are the same keys the call and answer screens use below,
        // but the id key differs: "anchor_id" here and in the admin screen, "user_id" there.
        intent.putExtra("anchor_id", anchorId)
        intent.putExtra("user_nick", nick)
        intent.putExtra("user_avatar", avatar)
        context.startActivity(intent)
    }

    /**
     * 去管理员操作界面
     */
    fun gotoAdminManageActivity(
        context: Context, anchorId: Long, type: Int
    ) {
        val intent = Intent(context, AdminManageActivity::class.java)
        intent.putExtra("anchor_id", anchorId)
        // type passes through unchanged as "manager_type", beside the same "anchor_id" key the
        // report screen uses.
        intent.putExtra("manager_type", type)
        context.startActivity(intent)
    }

    /**
     * 去充值界面
     */
    fun gotoEtcActivity(context: Context) {
        // Despite the helper's name, this opens RechargeActivity.
        val intent = Intent(context, RechargeActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 去编辑信息界面
     */
    fun gotoEditActivity(context: Context) {
        val intent = Intent(context, EditMyInfoPage::class.java)
        context.startActivity(intent)
    }

    /**
     * 去视频设置界面
     */
    fun gotoVisualSettingActivity(context: Context) {
        val intent = Intent(context, VisualSettingActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 去聊天
     */
    fun gotoChatActivity(context: Context, chatInfo: ChatInfo) {
        val intent = Intent(context, ChatActivity::class.java)
        // The chat screen receives the whole ChatInfo object under "chat_info" rather than
        // separate fields.
        intent.putExtra("chat_info", chatInfo)
        context.startActivity(intent)
    }

    /**
     * 去关系列表·界面
     */
    fun gotoRelationActivity(context: Context?, relation: Int) {
        val intent = Intent(context, RelationActivity::class.java)
        // relation passes through unchanged as "user_relation".
        intent.putExtra("user_relation", relation)
        context?.startActivity(intent)
    }

    /**
     * 去聊天会话列表·界面
     */
    fun gotoChatListActivity(context: Context?, customId: String) {
        val intent = Intent(context, ChatListActivity::class.java)
        intent.putExtra("10010015", customId)
        context?.startActivity(intent)
    }

    /**
     * 系统通知
     */
    fun gotoSystemNoticeActivity(context: Context?) {
        val intent = Intent(context, SystemNoticeActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 搜索
     */
    fun gotoSearchActivity(context: Context?) {
        val intent = Intent(context, SearchActivity::class.java)
        context?.startActivity(intent)
    }

    fun gotoLiveRoomActivity(activity: Context, anchor: Anchor?, type: Boolean) {
    }

    fun gotoLiveRoomActivity2(activity: Context, info: LiveInfo2, type: Boolean) {
    }

    /**
     * 帮助中心
     */
    fun gotoHelpActivity(context: Context) {
        val intent = Intent(context, HelpActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 跳到web
     */
    fun gotoWebAgentActivity(context: Context, type: Int) {
        val intent = Intent(context, MyWebPageTwo::class.java)
        // type passes through unchanged as "web_type".
        intent.putExtra("web_type", type)
        context.startActivity(intent)
    }

    /**
     * 视频通话
     */
    fun gotoCallActivity(
        context: Context,
        anchorAvatar: String,
        anchorNick: String,
        anchorId: Long,
        type: Int,
        soundnum: Long,
        chatsex: Int,
        orderid: String
    ) {
        val intent = Intent(context, CallActivity::class.java)
        intent.putExtra("user_avatar", anchorAvatar)
        intent.putExtra("user_nick", anchorNick)
        // "user_id" is a Long here but a String in gotoAnswerActivity, so each receiving screen
        // must read it with the matching getter.
        intent.putExtra("user_id", anchorId)
        // Both call screens read the call kind from "video_type".
        intent.putExtra("video_type", type)
        intent.putExtra("soundnum", soundnum)
        intent.putExtra("chatsex", chatsex)
        intent.putExtra("orderid", orderid)
        context.startActivity(intent)
    }

    /**
     * 视频等待通话
     */
    fun gotoAnswerActivity(context: Context, avatar: String, nick: String, userId: String, callType: Int, gender: String) {
        Log.i("AndFid", "gotoAnswerActivity")
        val intent = Intent(context, AnswerActivity::class.java)
        try {
            // The block goes to ZyBaseAgent.HANDLER.post, so the extras and the start run when
            // that handler runs it, after this method has returned; the try surrounds only the
            // post call.
            ZyBaseAgent.HANDLER.post {

                intent.putExtra("user_avatar", avatar)
                intent.putExtra("user_nick", nick)
                intent.putExtra("user_id", userId)
                intent.putExtra("video_type", callType)
                // Read inside the posted block, so it records when the launch actually runs, not
                // when gotoAnswerActivity was called.
                intent.putExtra("enter_time", System.currentTimeMillis())
                intent.putExtra("gender", gender)
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 评价页面跳转
     */

    fun gotoCommentActivity(
        activity: Activity,
        type: Int,
        callerId: Long,
        receiverId: Long,
        userName: String,
        userIconUrl: String,
        finishActivity: Boolean,
        tag: String // 哪里跳过来的，打印调试
    ) {
        // tag serves only this debug log.
        LogUtil.d("当前跳转过来的是："+tag)
        val map = HashMap<String, Any>()
        // These five keys are what CommentActivity must read; AppUtils.startActivity receives them
        // as a map, not as Intent extras set here.
        map["commentType"] = type
        map["commentCallerId"] = callerId
        map["commentReceiverId"] = receiverId
        map["commentUserName"] = userName
        map["commentIconUrl"] = userIconUrl
        // finishActivity is forwarded unchanged as the fourth argument.
        AppUtils.startActivity(
            activity, CommentActivity::class.java, map, finishActivity
        )
    }
}
