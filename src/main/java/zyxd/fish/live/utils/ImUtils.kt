/*
 * Wraps the Tencent IM SDK singletons for login, group and one-to-one sending, profile edits and
 * message listening, with each async result passed to a dedicated callback object. Group sending
 * needs the SDK's logged-in user to match the caller, so loginIm must have succeeded first.
 * Incoming messages reach lisMsgListener only between setMsgListener and removeMsgListener, and
 * deleteGroup also calls removeMsgListener. sendC2CSoundMsg sets soundmsg before it starts a
 * thread on the shared mRunnable.
 */
package zyxd.fish.live.utils

import android.media.MediaPlayer
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.Msg
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.CheckHomeHeart

object ImUtils {
    /**
     * Resolved on first access, so the SDK instance is not fetched until a method here first needs
     * it.
     */
    private val mImManager by lazy {
        TIMManager.getInstance()
    }//注册成功后可获取到单例的 TIMManager 类的实例，即 IM
    private val mImGroupManager by lazy {
        TIMGroupManager.getInstance()
    }//获取 TIMGroupManager 类的实例 mGroupManager

    /**
     * Reads and writes go through the Preference delegate under the key user_id, with 0L given as
     * the default.
     */
    var mUserId: Long by Preference("user_id", 0L)

    /**
     * One shared instance; every sendC2CSoundMsg call starts a new Thread over this same object.
     */
    val mRunnable: Runnable = ImRunnable()
    /**
     * Written by sendC2CSoundMsg just before the thread for mRunnable starts, so a second call
     * overwrites the value an earlier thread may still read.
     */
    var soundmsg = ""
    internal var TAG = "ImUtils"

    /**
     * Set by setMsgListener and cleared by removeMsgListener, so it is non-null only while the SDK
     * message listener is registered.
     */
    internal var lisMsgListener: MsgListener? = null
    internal var giftMsgListener: GiftMsgListener? = null

    /**
     * Only userId and sig go to the SDK login; nick and avatar are logged here and handed to
     * LoginImCallback.
     */
    fun loginIm(userId: String, sig: String, avatar: String, nick: String) {
        //上传用户信息xxx
        LogUtil.d("上传用户信息xxx1:$nick icon:$avatar")
        mImManager.login(userId, sig, LoginImCallback(nick, avatar))
    }

    /**
     * Any mismatch between the SDK's current login user and userId, including a different account,
     * yields false.
     */
    fun getImLoginStatus(userId: String): Boolean {
        if (mImManager.loginUser == userId) {
            return true
        } else {
            return false
        }

    }


    fun sendGroupMsg(msgContent: String, groupId: String, userId: String) {
        // If the login user is not userId, nothing is sent; the else branch logs and posts
        // CheckHomeHeart(3) on EventBus instead.
        if (mImManager.loginUser == userId) {
            //获取群会话
            val conversation = mImManager.getConversation(
                TIMConversationType.Group,  //会话类型：群聊
                groupId //群组 Id
            )

            //构造一条消息
            val msg = TIMMessage()

            //添加文本内容
            val elem = TIMTextElem()
            elem.setText(msgContent)
            //将 elem 添加到消息
            if (msg.addElement(elem) != 0) {
                Log.d(TAG, "addElement failed")
                return
            }
            var groupMsg: GroupMsg? = null
            var msgPerson: ImMsgPerson? = null
            var giftMsg: GiftMsg? = null
            //解析消息内容
            if (!TextUtils.isEmpty(msgContent)) {
                // Content that is not a JSON object makes Gson throw here, before anything is
                // sent; the untyped result is only logged.
                val message: Msg<*> = Gson().fromJson(msgContent, Msg::class.java)
                Log.d(TAG, "msg = $message")
                val typedMessage: Msg<GroupMsg?> = Gson().fromJson(
                    msgContent,
                    object : TypeToken<Msg<GroupMsg?>?>() {
                    }.type
                )
                // groupMsg is filled from the GroupMsg-typed parse whatever the type is, so for
                // type 0 or 2 it still holds that parse alongside msgPerson or giftMsg.
                groupMsg = typedMessage.data
                var message1: Msg<GroupMsg?>
                var message2: Msg<ImMsgPerson?>
                var message3: Msg<GiftMsg?>
                // Type 1 re-parses as group data, 0 as person data and 2 as gift data; any other
                // type leaves only the first groupMsg parse set.
                if (typedMessage.type == 1) {
                    message1 = Gson().fromJson(msgContent, GroupMsgTypeToken().type)
                    groupMsg = message1.data
                } else if (typedMessage.type == 0) {
                    message2 = Gson().fromJson(
                        msgContent,
                        object : TypeToken<Msg<ImMsgPerson?>?>() {
                        }.type
                    )
                    msgPerson = message2.data


                } else if (typedMessage.type == 2) {
                    message3 = Gson().fromJson(
                        msgContent,
                        object : TypeToken<Msg<GiftMsg?>?>() {
                        }.type
                    )
                    giftMsg = message3.data
                }
            }
            // The callback receives the raw text together with whichever typed payloads were
            // parsed.
            conversation.sendOnlineMessage(
                msg,
                SendGroupMsgCallback(
                    groupMsg,
                    msgContent,
                    msgPerson,
                    giftMsg
                )
            )
        } else {
            Log.e(TAG, "用户IM未登录")
            EventBus.getDefault().post(CheckHomeHeart(3))
        }
    }

    /**
     * Plain text message sent with sendOnlineMessage; it has no login check, unlike sendGroupMsg.
     */
    fun sendC2CMsg(msgContent: String, userId: String) {//文本消息
        val conversation = mImManager.getConversation(
            TIMConversationType.C2C,  //会话类型：单聊
            userId //会话对方用户帐号
        )

        //构造一条消息
        val msg = TIMMessage()

        //添加文本内容
        val elem = TIMTextElem()
        elem.setText(msgContent)

        //将 elem 添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed")
            return
        }
        conversation.sendOnlineMessage(msg, SendC2CMsgCallback())
    }

    fun sendC2CMsg2(msgContent: String, userId: String) {//自定义消息
        val conversation = mImManager.getConversation(
            TIMConversationType.C2C,  //会话类型：单聊
            userId //会话对方用户帐号
        )

        //构造一条消息
        val msg = TIMMessage()

        //添加自定义内容
        val elem = TIMCustomElem()
        // Kotlin's toByteArray() encodes as UTF-8, so the receiver has to decode the custom data
        // as UTF-8.
        elem.setData(msgContent.toByteArray())

        //将 elem 添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed")
            return
        }
        conversation.sendOnlineMessage(msg, SendC2CMsg2Callback())
    }

    fun sendC2CMsg3(msgContent: String, userId: String) {//自定义消息
        val conversation = mImManager.getConversation(
            TIMConversationType.C2C,  //会话类型：单聊
            userId //会话对方用户帐号
        )

        //构造一条消息，添加自定义内容
        val raw = TIMMessage()
        val elem = TIMCustomElem()
        elem.setData(msgContent.toByteArray())

        //将 elem 添加到消息
        if (raw.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed")
            return
        }
        // Same custom payload as sendC2CMsg2, but sent through sendMessage instead of
        // sendOnlineMessage and with its own callback.
        conversation.sendMessage(raw, SendC2CMsg3Callback())

    }

    fun sendC2CMsg5(msgContent: MessageInfo, userId: String) {//转发已有消息
        val conversation = mImManager.getConversation(
            TIMConversationType.C2C,  //会话类型：单聊
            userId //会话对方用户帐号
        )

        // Sends the existing timMessage object from the MessageInfo as it is, without building a
        // new message.
        conversation.sendOnlineMessage(msgContent.timMessage, SendC2CMsg5Callback())
    }

    fun sendC2CSoundMsg(msgContent: String, userIdlist: List<Long>) {//语音信息
        val mediaPlayer = MediaPlayer()

        mediaPlayer.setDataSource(msgContent)
        // prepare() runs synchronously, reading the file at msgContent only to measure its
        // duration; a bad path throws here, before any message is built.
        mediaPlayer.prepare()
        soundmsg = msgContent
        // Started after soundmsg is assigned, so the runnable can read the current path.
        Thread(ImUtils.mRunnable).start()

        for (senId in userIdlist) {
            val conversation = mImManager.getConversation(
                TIMConversationType.C2C,  //会话类型：单聊
                "$senId" //会话对方用户帐号
            )

            //构造一条消息
            val msg = TIMMessage()

            //添加语音内容
            val elem = TIMSoundElem()

            // 固定的语音文件路径
            val path = "${Environment.getExternalStorageDirectory()}/yidui_music/tipmusic.mp3"

            // Milliseconds are turned into whole seconds with a floor of 1, for example 2500 ms
            // gives 2 and both 1800 ms and 500 ms give 1.
            val duration =
                if (mediaPlayer.duration / 1000 > 1)
                    mediaPlayer.duration / 1000
                else 1

            elem.path = path
            elem.duration = duration
            //将 elem 添加到消息
            if (msg.addElement(elem) != 0) {
                Log.d(TAG, "addElement failed")
                // Returning here, not continuing, skips every recipient after the one that failed.
                return
            }
            Log.e("imutilslog", "发送" + mediaPlayer.duration + "----" + msgContent)
            // Every recipient's callback receives the same MediaPlayer instance.
            conversation.sendMessage(msg, SendC2CSoundMsgCallback(mediaPlayer))
        }
    }
    /**
     * Like sendC2CSoundMsg, except the element carries msgContent itself and neither soundmsg nor
     * the runnable thread is touched.
     */
    fun sendC2CSoundMsg2(msgContent: String, userIdlist: List<Long>) {//语音信息
        val mediaPlayer = MediaPlayer()

        mediaPlayer.setDataSource(msgContent)
        mediaPlayer.prepare()


        for (senId in userIdlist) {
            val conversation = mImManager.getConversation(
                TIMConversationType.C2C,  //会话类型：单聊
                "$senId" //会话对方用户帐号
            )

            //构造一条消息
            val msg = TIMMessage()

            //添加语音内容
            val elem = TIMSoundElem()

            val path = msgContent

            val duration =
                if (mediaPlayer.duration / 1000 > 1)
                    mediaPlayer.duration / 1000
                else 1

            elem.path = path
            elem.duration = duration
            //将 elem 添加到消息
            if (msg.addElement(elem) != 0) {
                Log.d(TAG, "addElement failed")
                return
            }
            Log.e("imutilslog", "发送" + mediaPlayer.duration + "----" + msgContent)
            conversation.sendMessage(msg, SendC2CSoundMsg2Callback(mediaPlayer))
        }
    }

    fun joinGroup(groupId: String, listener: MsgListener) {
        // The join request and the history fetch are issued back to back, and the history request
        // does not wait for the join result.
        mImGroupManager.applyJoinGroup(
            groupId, "some reason",
            JoinGroupCallback(listener)
        )
        // Requests up to 20 history messages; the null last-message argument starts from the
        // newest.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(
            groupId,
            20, null, JoinGroupHistoryCallback()
        )
    }

    fun quitGroup(groupId: String) {
        mImGroupManager.quitGroup(groupId, QuitGroupCallback())
    }

    fun deleteGroup(groupId: String) {
        // Both success and failure call removeMsgListener, so the message listener is detached
        // whatever the outcome.
        mImGroupManager.deleteGroup(groupId, object : TIMCallBack {
            override fun onSuccess() {
                Log.i(TAG, "解散群成功")
                removeMsgListener()
            }

            override fun onError(code: Int, desc: String) {
                Log.i(TAG, "解散群失败")
                removeMsgListener()
            }
        })
    }

    fun getGroupNum(groupId: String, listener: MsgListener) {
        val groupIds: MutableList<String> = ArrayList()
        groupIds.add(groupId)
        // Only one id is requested, so onSuccess reads the first entry's memberNum; onError is
        // empty and leaves the listener uncalled.
        mImGroupManager.getGroupInfo(groupIds,
            object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
                override fun onError(code: Int, desc: String) {}

                override fun onSuccess(result: List<TIMGroupDetailInfoResult>?) {
                    listener.getGroupMembers(result!![0].memberNum)
                }
            })
    }

    fun updateImNick(nick: String) {
        val map: HashMap<String, Any?> = HashMap()
        // The map key selects which standard IM profile field modifySelfProfile changes.
        map["Tag_Profile_IM_Nick"] = nick
        TIMFriendshipManager.getInstance().modifySelfProfile(map, UpdateImNickCallback())
    }

    fun updateImAvatar(avatar: String) {
        val map: HashMap<String, Any?> = HashMap()
        map["Tag_Profile_IM_Image"] = avatar
        TIMFriendshipManager.getInstance().modifySelfProfile(map, UpdateImAvatarCallback())
    }

    fun updateVip(avatar: Int) {
        val map: HashMap<String, Any?> = HashMap()
        map["Tag_Profile_IM_Role"] = avatar
        // The int value is stored under the role tag and is also handed to UpdateVipCallback.
        TIMFriendshipManager.getInstance().modifySelfProfile(map, UpdateVipCallback(avatar))
    }

    fun updateLocation(avatar: String) {
        val map: HashMap<String, Any?> = HashMap()
        map["Tag_Profile_IM_SelfSignature"] = avatar
        // Written to the self-signature field, which getLocation reads back.
        TIMFriendshipManager.getInstance().modifySelfProfile(map, UpdateLocationCallback(avatar))
    }

    fun stopSpeak(groupId: String, userId: String) {
        val param = TIMGroupManager.ModifyMemberInfoParam(groupId, userId)
        // 86400 seconds is 24 hours.
        param.silence = 86400 // 禁言 86400s
        TIMGroupManager.getInstance().modifyMemberInfo(param, StopSpeakCallback())
    }

    //个人信息
    fun getImAvatar(userId: String): String {//获取头像
        val profile = TIMFriendshipManager.getInstance().queryUserProfile(userId)
        // When the profile lookup gives null, the avatar falls back to an empty string.
        return profile?.faceUrl ?: ""
    }

    fun getLocation(userId: String): String {//获取签名
        val profile = TIMFriendshipManager.getInstance().queryUserProfile(userId)

        return profile?.selfSignature ?: ""

    }

    fun getImNick(userId: String): String {//获取昵称
        val profile = TIMFriendshipManager.getInstance().queryUserProfile(userId)
        // Unlike avatar and signature, a missing nick falls back to the userId itself.
        return profile?.nickName ?: userId
    }
    //个人信息

    //监听
    private val imMsgListener: TIMMessageListener = ImMsgListener
    private val personGiftMsgListener: TIMMessageListener = PersonGiftMsgListener

    // 获取性别
    fun getGender(userId: String): String {
        val profile = TIMFriendshipManager.getInstance().queryUserProfile(userId)
        // A null profile gives the text "null" here, because toString() is called on the null
        // result.
        return profile?.gender.toString()
    }


    // 在处理消息时新增消息监听
    fun setMsgListener(msgListener: MsgListener) {
        // Replaces any earlier listener; the SDK listener is the same ImMsgListener on every call.
        lisMsgListener = msgListener
        mImManager.addMessageListener(imMsgListener)
    }

    fun removeMsgListener() {
        // The SDK listener is removed first, and then the reference it forwards to is cleared.
        mImManager.removeMessageListener(imMsgListener)
        lisMsgListener = null
    }

    //监听
}
