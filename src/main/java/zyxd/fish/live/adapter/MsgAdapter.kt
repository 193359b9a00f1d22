/*
 * Renders live-room chat rows from MessageBean items into item_live_room_msg. Each row holds four
 * alternative blocks: a user message, a system tip, a chat prompt and a share prompt. convert
 * first splits on whether nick is empty, then picks one block by flags and msgtype and hides the
 * other three. That matters because BaseQuickAdapter reuses holders across items. User text is
 * built as a SpannableString whose colour ranges are computed from nick.length, and row taps
 * become chatuserinfo events posted on the default EventBus rather than being handled here.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.utils.DisplayManager

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.event.chatuserinfo
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.R as YiduiR

class MsgAdapter(data: MutableList<MessageBean>) :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_live_room_msg, data) {
    private val mDialogHelper: DialogHelper by lazy {
        DialogHelper()
    }

    /**
     * A non-empty nick means a user line, whose text branch is tried in order: gift, system tip
     * (isIsxtmessge), level-up (msgtype 11), then welcome or plain chat. An empty nick means a
     * chat prompt (15), a share prompt (16) or a system message.
     */
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        if (!TextUtils.isEmpty(item.nick)) {
            holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
            // Tapping a user row posts chatuserinfo with the sender id converted to Long.
            holder.getView<LinearLayout>(R.id.layout_user_msg).setOnClickListener {
                EventBus.getDefault()
                    .post(chatuserinfo(item.senderId.toLong()))
            }
            //显示等级头像框
            holder.getView<View>(R.id.layout_user_avatar_level).setBackgroundResource(R.mipmap.lv_0);
            if (item.isGiftMsg) {
                // live_ck is shown only when userInLiveType is 1; setting GONE otherwise clears
                // visibility left on a reused holder.
                if (item.userInLiveType == 1){
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.VISIBLE
                }else{
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                }

                // The text is nick, a space, then msg, and the spans below are measured from
                // nick.length.
                val s = item.nick + ' ' + item.msg
                val spannable = SpannableString(s)
                // The nick and the space after it use live_user_text.
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                    0,
                    item.nick.length + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // This white range starts at the space and runs four characters, so it overlaps
                // the nick span and covers the first three characters of msg. If msg is shorter
                // than three characters, the end passes the text length and setSpan throws.
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.white)),
                    item.nick.length, item.nick.length + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // The tail from nick.length + 4 uses live_gift_num, since isGiftMsg is true
                // whenever this branch runs. Example: nick "Bo" and msg "x5 rose" give "Bo x5
                // rose" (length 10): 0–3 user colour, 2–6 white, 6–10 gift colour.
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(if (item.isGiftMsg) R.color.live_gift_num else R.color.white)),
                    item.nick.length + 4,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Standard(first, rest) indents the first line by dip2px(0F) and wrapped lines by
                // 0, over the whole text; the !! throws if dip2px returns null. The other branches
                // repeat this.
                spannable.setSpan(
                    LeadingMarginSpan.Standard(
                        DisplayManager.dip2px(0F)!!,
                        0
                    ), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // setText returns the holder, so the level number is chained onto the same row.
                holder.setText(R.id.tv_msg, spannable)
                    .setText(YiduiR.id.tv_user_level, item.userLv.toString())
            } else if (item.isIsxtmessge) {
                Log.e("usermm", item.msg)
                holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                //系统提示
                val s = item.nick + ' ' + item.msg.substring(2, item.msg.length)
                // The string above drops the first two characters of msg through substring(2,
                // ...), so msg needs at least two characters or substring throws.
                val spannable = SpannableString(s)
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                    0,
                    item.nick.length + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // From the space onward, the whole tail is live_gift_num2.
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_gift_num2)),
                    item.nick.length,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    LeadingMarginSpan.Standard(
                        DisplayManager.dip2px(0F)!!,
                        0
                    ), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.setText(R.id.tv_msg, spannable)
                    .setText(YiduiR.id.tv_user_level, item.userLv.toString())

            } else if (item.msgtype == 11) {
                // msgtype 11 builds its own sentence from nick and userLv and ignores msg. The
                // ranges below assume the fixed prefix is exactly 8 characters and the literal
                // after the nick exactly 4.
                holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                //升级提示
                val s = "升级提示: 恭喜" + item.nick + "等级升到" + item.userLv + "级!"


                val spannable = SpannableString(s)
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_text_the)),
                    0,
                    8,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Example: nick "Ann" and userLv 5 give length 18. The prefix 0–8 is
                // live_text_the, the nick 8–11 live_user_text, the four-character literal 11–15
                // live_text_the, and "5" plus the closing literal 15–18 live_user_text.
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                    8,
                    item.nick.length + 8,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_text_the)),
                    item.nick.length + 8,
                    item.nick.length + 8 + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                    item.nick.length + 8 + 4,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    LeadingMarginSpan.Standard(
                        DisplayManager.dip2px(0F)!!,
                        0
                    ), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.setText(R.id.tv_msg, spannable)
                    .setText(YiduiR.id.tv_user_level, item.userLv.toString())
                Log.e("msgtype", item.msgtype.toString())
            } else {
                // Same live_ck rule as for gift messages.
                if (item.userInLiveType == 1){
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.VISIBLE
                }else{
                    holder.getView<ImageView>(R.id.live_ck).visibility = View.GONE
                }
                // A msg equal to either character form of the arrival phrase becomes a
                // space-separated welcome line with its tail in live_text_the. Any other msg falls
                // through to the chat format below.
                if (item.msg.equals("来了") || item.msg.equals("來了")) {
                    //自己欢迎词
                    val s = item.nick + ' ' + item.msg
                    val spannable = SpannableString(s)
                    spannable.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                        0,
                        item.nick.length + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.live_text_the)),
                        item.nick.length,
                        spannable.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        LeadingMarginSpan.Standard(
                            DisplayManager.dip2px(0F)!!,
                            0
                        ), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.setText(R.id.tv_msg, spannable)
                        .setText(YiduiR.id.tv_user_level, item.userLv.toString())

                } else {
                    // Chat lines join nick and msg with a colon and two spaces, so the nick span
                    // to nick.length + 1 includes the colon. Example: nick "Bo" and msg "hi" give
                    // "Bo:  hi": 0–3 user colour, 2–7 white.
                    val s = item.nick + ":  " + item.msg
                    val spannable = SpannableString(s)
                    spannable.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.live_user_text)),
                        0,
                        item.nick.length + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // Gift messages are caught by the first branch, so isGiftMsg is false here and
                    // the tail is white.
                    spannable.setSpan(
                        ForegroundColorSpan(context.resources.getColor(if (item.isGiftMsg) R.color.live_gift_num else R.color.white)),
                        item.nick.length,
                        spannable.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        LeadingMarginSpan.Standard(
                            DisplayManager.dip2px(0F)!!,
                            0
                        ), 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.setText(R.id.tv_msg, spannable)
                        .setText(YiduiR.id.tv_user_level, item.userLv.toString())

                }
            }

        } else {
            // Both prompt listeners are set on every empty-nick item. They post the fixed ids -1
            // (chat row) and -2 (share row) where a sender id would go.
            holder.getView<LinearLayout>(R.id.live_chat_lin).setOnClickListener {
                EventBus.getDefault().post(
                    chatuserinfo(-1)
                )
            }
            holder.getView<LinearLayout>(R.id.live_share_lin).setOnClickListener {
                EventBus.getDefault().post(
                    chatuserinfo(-2)
                )
            }
            // msgtype 15 shows only the chat prompt and 16 only the share prompt; any other
            // msgtype is a system message shown in tip_msg.
            if (item.msgtype == 15) {
                //进场消息
                holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
            } else if (item.msgtype == 16) {
                holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.VISIBLE
            } else {
                //系统消息
                if (item.msg.contains("系统提示")) {
                    // When msg contains the tip phrase, the text is white and its first five
                    // characters are recoloured tv_red. msg must be at least five characters long
                    // for setSpan to accept that range.
                    holder.getView<TextView>(R.id.tip_msg).setTextColor(Color.WHITE)
                    val s = item.msg
                    val spannable = SpannableString(s)
                    spannable.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.tv_red)),
                        0,
                        5,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.getView<TextView>(R.id.tip_msg).setText(spannable);
                } else {
                    holder.getView<TextView>(R.id.tip_msg).setText(item.msg);
                }
                // Only the system block stays visible, with all three others hidden for the reused
                // holder.
                holder.getView<LinearLayout>(R.id.live_chat_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_share_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.layout_system_msg).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.layout_user_msg).visibility = View.GONE
            }
        }

    }

    var pd: Int = 1
}
