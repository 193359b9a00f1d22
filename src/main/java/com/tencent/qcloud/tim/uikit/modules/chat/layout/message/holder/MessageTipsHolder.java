/*
 * Draws a chat row that is not a normal bubble: a grey tip line, a moments-update block, or a
 * custom message card, with only one of the three views visible at a time. layoutViews first
 * rewrites revoked messages into tip text. It then tries to read the first element as a custom
 * JSON payload with an action code; if that works, the row is drawn from the payload and nothing
 * else runs. Otherwise, for revoked or group-range messages, the extra text runs through a series
 * of substring checks that each style the tip view and set isUpdateMessage, and default styling
 * applies only if none matched.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.CallModel;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 时间或者tips消息展示UI
 */
public class MessageTipsHolder extends MessageEmptyHolder {

    /**
     * Plain tip text view; it is slot 1 in setViewVisibility and the target of most handlers
     * below.
     */
    private TextView mChatTipsTv;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    /**
     * Views for the moments-update layout (slot 2) and the card container (slot 3); each may be
     * null if the layout lacks it, which setViewVisibility and setClickListener tolerate.
     */
    private LinearLayout circle_friends_lin;
    private TextView circle_friends_text, circle_friends_time;
    private ImageView circle_friends_img;
    private FrameLayout chatCardParent;

    /**
     * The ids looked up in initVariableViews and doAction12 are all expected in this layout.
     */
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips;
    }


    @Override
    public void initVariableViews() {
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
        circle_friends_lin = rootView.findViewById(R.id.circle_friends_lin);
        circle_friends_text = rootView.findViewById(R.id.circle_friends_text);
        circle_friends_time = rootView.findViewById(R.id.circle_friends_time);
        circle_friends_img = rootView.findViewById(R.id.circle_friends_img);
        chatCardParent = rootView.findViewById(R.id.chatCardParent); //卡片type
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        // Base binding runs first so the shared row setup is done before this holder picks its own
        // view.
        super.layoutViews(msg, position);
        // Reset on every bind because the holder is recycled; a flag left true by an earlier
        // message would otherwise suppress loadDefault for this one.
        isUpdateMessage = false;
        // Listeners are reattached on each bind so the captured message and position match the
        // current row.
        setClickListener(mChatTipsTv, msg, position);
        setClickListener(circle_friends_lin, msg, position);

        // Runs before any parsing so that the revoke text written into extra is what the later
        // steps read.
        if (msg.getStatus() == 275) {
            //消息被撤回
            initRevokeMsg(msg);
        }

        // A parsed custom payload takes over the row completely; returning here skips the
        // extra-text matching, including for actions handled by the default branch.
        if (parseCustomData(msg)) {
            LogUtil.d("解析自定义消息");
            return;
        }
        Object ext = msg.getExtra();
        if (ext == null) {
            return;
        }
        String content = ext.toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int status = msg.getStatus();
        int msgType = msg.getMsgType();
        // Extra text is interpreted only for revoked messages and the group type range; for any
        // other type this method makes no further change to the views.
        if (status == 275 || isGroupMsg(msgType)) {
            //判断是否是撤回的消息或者群相关的消息
            parseRevokeAndGroup(msg, content);
        }
    }

    /**
     * 是否是群相关的消息
     */
    private boolean isGroupMsg(int msgType) {
        // Both bounds are inclusive: 257 and 263 pass, 264 does not.
        return msgType >= 257 &&
                msgType <= 263;
    }

    /**
     * 解析撤回和群相关的消息
     */
    private void parseRevokeAndGroup(MessageInfo msg, String content) {

        // Every check runs, not just the first match, so when the text holds several markers the
        // later handler's text and style win.
        friendCircle(msg, content);//朋友圈动态

        unReadMessage(msg, content); //24小时未处理消息

        freeChatCount(msg, content); //剩余聊天次数

        freshUserInfo(msg, content); //新贵提示

        coinsOfVideo(msg, content); //系统赠送的免费视频金币

        intimacy(msg, content); //亲密度

        exchangeContact(msg, content); //交换联系方式

        addBlackList(msg, content); //拉黑提示
        //解析不到上面的消息，就走这一边的默认值
        if (!isUpdateMessage) loadDefault(content);

    }

    /**
     * True once any handler in parseRevokeAndGroup has styled the row during the current bind;
     * read only to decide whether loadDefault runs.
     */
    private boolean isUpdateMessage;

    /**
     * 默认内容
     */
    private void loadDefault(String content) {
        // Each style is applied only when properties supplies a non-null bubble or a non-zero
        // color or size; otherwise the tip view keeps the attributes it already has.
        setViewVisibility(1);
        if (properties.getTipsMessageBubble() != null) {
            mChatTipsTv.setBackground(properties.getTipsMessageBubble());
        }
        if (properties.getTipsMessageFontColor() != 0) {
            mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }
        if (properties.getTipsMessageFontSize() != 0) {
            mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }
        mChatTipsTv.setText(content);
    }

    /**
     * 朋友圈动态
     */
    private void friendCircle(MessageInfo msg, String content) {
        if (content.contains("最新朋友圈动态&")) {
            setViewVisibility(2);
            isUpdateMessage = true;
            // The picture path from the message is appended to a fixed host prefix.
            String img = "https://oss.app.example/" + msg.getImgpath();
            // Image loading is skipped when there is no current activity, but the text and time
            // are still set.
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (activity != null){
                GlideUtil.loadRoundRectangle(activity, circle_friends_img, img, AppUtils.dip2px(4));
            }
            // Formatting with %s turns a null content or datetime into the text "null" instead of
            // throwing.
            circle_friends_text.setText(String.format("%s", msg.getContent()));
            circle_friends_time.setText(String.format("%s", msg.getDatetime()));
        }
    }


    /**
     * 24小时未处理交换联系方式请求，金币已退回您的账户。
     */
    private void unReadMessage(MessageInfo msg, String content) {
        if (content.contains("24小时未处理消息#&")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
            mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
            // The shown text depends only on the message direction: the sender sees that coins
            // were returned, the receiver sees that the request expired. The incoming text is not
            // shown.
            if (msg.isSelf()) {
                mChatTipsTv.setText("对方24小时未处理交换联系方式请求，金币已退回您的账户");
            } else {
                mChatTipsTv.setText("24小时未处理交换联系方式请求，请求已过期");
            }
        }
    }

    /**
     * 剩余聊天次数
     */
    private void freeChatCount(MessageInfo msg, String content) {
        if (content.contains("剩余聊天次数")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextSize(15);
            mChatTipsTv.setTextColor(0xff666666);
            mChatTipsTv.setBackground(null);
            // Two fixed spans: purple over the eight characters before the final one (for a
            // 20-character text, indices 11 to 18), and red over the single character at index 7.
            SpannableString spannableString = new SpannableString(msg.getExtra().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff7c54ff);
            spannableString.setSpan(colorSpan, spannableString.length() - 9, spannableString.length() - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xffff2828);
            spannableString.setSpan(colorSpan2, 7, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mChatTipsTv.setText(spannableString);
        }
    }

    /**
     * 新贵提示
     */
    private void freshUserInfo(MessageInfo msg, String content) {
        if (content.contains("新贵")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextSize(15);
            mChatTipsTv.setTextColor(0xff666666);
            mChatTipsTv.setBackground(null);
            SpannableString spannableString = new SpannableString(msg.getExtra().toString());

            // Only text that contains "[" is rendered. The part before the first bracket is shown,
            // with its last eight characters in purple.
            if (spannableString.toString().contains("[")) {
                int bracketIndex = spannableString.toString().indexOf("[");
                CharSequence charSequence = spannableString.subSequence(0, bracketIndex);
                SpannableString spannableString1 = new SpannableString(charSequence);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff7c54ff);
                spannableString1.setSpan(colorSpan, spannableString1.length() - 8, spannableString1.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The bracket part, minus its final character, has its spaces removed and is split
                // on commas; for example "[12, 34]" gives "12" and "34".
                CharSequence charSequence1 = spannableString.subSequence(bracketIndex + 1, spannableString.length() - 1);
                String sub = charSequence1.toString();
                String realText = sub.replace(" ", "");
                List<String> numberList = Arrays.asList(realText.split(","));


                // Each listed item is colored red at its first occurrence in the displayed prefix.
                for (int i = 0; i < numberList.size(); i++) {
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xffff0000);
                    spannableString1.setSpan(colorSpan2, spannableString1.toString().indexOf(numberList.get(i)),
                            spannableString1.toString().indexOf(numberList.get(i)) + numberList.get(i).length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                mChatTipsTv.setText(spannableString1);
            }

        }

    }

    /**
     * 系统赠送的免费视频金币
     */
    private void coinsOfVideo(MessageInfo msg, String content) {
        if (content.contains("您还有系统赠送的免费视频金币")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextSize(15);
            mChatTipsTv.setTextColor(0xff666666);
            mChatTipsTv.setBackground(null);
            // The last eleven characters are purple; for a 30-character text that is indices 19 to
            // 29.
            SpannableString spannableString = new SpannableString(msg.getExtra().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff7c54ff);
            spannableString.setSpan(colorSpan, spannableString.length() - 11, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mChatTipsTv.setText(spannableString);
        }

    }

    /**
     * 亲密度提示
     */
    private void intimacy(MessageInfo msg, String content) {
        if (content.contains("恭喜你们亲密度已达")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextSize(15);
            mChatTipsTv.setTextColor(0xff666666);
            mChatTipsTv.setBackground(null);
            // The last six characters are purple and the rest keeps the grey set above.
            SpannableString spannableString = new SpannableString(msg.getExtra().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff7c54ff);
            spannableString.setSpan(colorSpan, spannableString.length() - 6, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mChatTipsTv.setText(spannableString);
        }
    }

    /**
     * 交换联系方式服务协议提示
     */
    private void exchangeContact(MessageInfo msg, String content) {
        if (content.contains("交换联系方式服务协议")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
            SpannableString spannableString = new SpannableString(msg.getExtra().toString());
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xffb857f4);
            // Fixed span over indices 13 to 24 (the end index 25 is exclusive), no matter where
            // the phrase sits in the text.
            spannableString.setSpan(colorSpan2, 13, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mChatTipsTv.setText(spannableString);
            mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
        }
    }

    /**
     * 拉黑提示
     */
    private void addBlackList(MessageInfo msg, String content) {
        // The incoming text must contain the whole sentence; the text shown is a fixed longer
        // version that adds a hint about undoing the block.
        if (content.contains("你已将对方拉黑，对方可以收到你的消息但无法回复你。")) {
            setViewVisibility(1);
            isUpdateMessage = true;
            mChatTipsTv.setTextSize(12);
            mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
            mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
            mChatTipsTv.setText("你已将对方拉黑，对方可以收到你的消息但无法回复你。 点击右上角可以“取消拉黑”");
        }
    }

    /**
     * 解析自定义消息
     */
    private boolean parseCustomData(final MessageInfo msg) {
        // Each guard returns false so layoutViews falls through to the extra-text path; only the
        // first element of the message is examined.
        if (msg == null) {
            return false;
        }
        TIMMessage timMessage = msg.getTIMMessage();
        if (timMessage == null) {
            return false;
        }
        TIMElem elem = timMessage.getElement(0);
        if (elem == null) {
            return false;
        }
        if (elem.getType() != TIMElemType.Custom) {
            return false;
        }
        TIMCustomElem customElem = (TIMCustomElem) elem;
        CallModel model = getCallModel(customElem);
        if (model == null) {
            return false;
        }
        // Actions 9 to 11 show fixed grey tips, 12 shows the card, and any other action goes to
        // doContent; every case returns true.
        switch (model.getAction()) {
            case 9:
                doAction9();
                break;
            case 10:
                doAction10();
                break;
            case 11:
                doAction11();
                break;
            case 12:
                //消息卡片
                doAction12(model);
                break;
            default:
                doContent(customElem.getData());
                break;
        }
        return true;
    }

    /**
     * Grey tip with the shared rounded background; doAction10 and doAction11 differ from this only
     * in their text.
     */
    private void doAction9() {
        setViewVisibility(1);
        mChatTipsTv.setText("已向对方发送填写邀请，请等待对方填写");
        mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
        mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
    }

    private void doAction10() {
        setViewVisibility(1);
        mChatTipsTv.setText("已向对方发送交换申请，对方通过后，即可交换联系方式。");
        mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
        mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
    }

    private void doAction11() {
        setViewVisibility(1);
        mChatTipsTv.setText("已向对方发送联系方式");
        mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
        mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
    }

    private void doAction12(CallModel model) {
        setViewVisibility(3);
        // Card views are looked up on each bind rather than cached in initVariableViews.
        ImageView chatCardBg = rootView.findViewById(R.id.chatCardBg);
        String doubtedMomentsBackground = model.getImgUrl();
        TextView chatCardTitle = rootView.findViewById(R.id.chatCardTitle);
        TextView chatCardName = rootView.findViewById(R.id.chatCardName);
        TextView chatCardContent = rootView.findViewById(R.id.chatCardContent);
        String color = model.getColor(); //文字颜色Color hex
        chatCardTitle.setText(model.getTitle());
        chatCardName.setText(String.format("%s:", model.getName()));
        // The content is prefixed with two full-width spaces as an indent, and the name gets a
        // trailing colon.
        chatCardContent.setText(String.format("　　%s", model.getContent()));
        // One color string from the payload is applied to all three text views; when it is empty,
        // the layout's own colors stay.
        if (!TextUtils.isEmpty(color)) {
            int parseColor = Color.parseColor(color);
            chatCardTitle.setTextColor(parseColor);
            chatCardName.setTextColor(parseColor);
            chatCardContent.setTextColor(parseColor);
        }
        LogUtil.d("加载的背景图链接：" + doubtedMomentsBackground);
        // Loads with the application context, unlike friendCircle, which needs a current activity.
        GlideUtil.loadIv(ZyBaseAgent.getApplication(), chatCardBg, doubtedMomentsBackground);
    }

    /**
     * 解析自定义消息内容
     */
    private void doContent(byte[] data) {
        if (data != null && data.length > 0) {
            // Decodes with the platform default charset; only payloads containing the risk marker
            // change the row, and all others leave it as it is.
            String json = new String(data);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            //系统风险提示#&
            if (json.contains("系统风险提示#&")) {
                doRiskWarming(json);
            }
        }
    }

    /**
     * 系统风险预警
     */
    private void doRiskWarming(String json) {
        setViewVisibility(1);
        mChatTipsTv.setTextColor(Color.parseColor("#A9A9A9"));
        mChatTipsTv.setBackgroundResource((R.drawable.wechat_bg2));
        mChatTipsTv.setTextSize(12);
        String marker = "系统风险提示#&";
        // Fallback text is everything after the marker in the raw JSON string; it is kept if
        // parsing fails or no value matches.
        String substring = json.substring(json.indexOf(marker) + marker.length());
        try {
            // Any top-level primitive value containing the marker replaces the fallback with the
            // text after the marker in that value; if several match, the last one in iteration
            // order wins.
            JsonObject obj = new Gson().fromJson(json, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsString().contains(marker)) {
                    String text = value.getAsString();
                    substring = text.substring(text.indexOf(marker) + marker.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mChatTipsTv.setText(substring);
    }


    /**
     * 修改撤回消息文案，当做小灰条展示在聊天页面
     */
    private void initRevokeMsg(MessageInfo msg) {

        // Writes the tip into the message's extra, so the later extra-text path reads it. Group
        // revokes use the group name card and fall back to getFromUser when it is empty.
        if (msg.isSelf()) {
            msg.setExtra("您撤回了一条消息");
        } else {
            if (msg.isGroup()) {
                String revoker = msg.getGroupNameCard();
                if (TextUtils.isEmpty(revoker)) {
                    revoker = msg.getFromUser();
                }
                msg.setExtra(revoker + "撤回了一条消息");
            } else {
                msg.setExtra("对方撤回了一条消息");
            }
        }
    }

    private void setClickListener(View view, final MessageInfo msg, final int position) {
        if (view == null) {
            return;
        }
        // onItemClickListener is read at tap time, so a listener set after binding still gets the
        // click; if none is set, the tap is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onMessageTipClick(v, position, msg);
                }
            }
        });
    }

    //1:普通
    //2:朋友圈
    //3:卡片
    private void setViewVisibility(int flag) {
        // Turns the 1-based flag into an array index; for example, flag 2 becomes index 1, which
        // shows circle_friends_lin and hides the tip and card views. Any flag outside 1 to 3 hides
        // all three.
        flag = flag - 1;
        View[] list = {mChatTipsTv, circle_friends_lin, chatCardParent};
        for (int i = 0; i < list.length; i++) {
            View view = list[i];
            if (view == null) {
                continue;
            }
            if (i == flag) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only data containing both the "action" and "businessID" substrings is parsed into CallModel;
     * empty data or JSON that fails to parse gives null.
     */
    private CallModel getCallModel(TIMCustomElem customElem) {
        if (customElem == null) {
            return null;
        }
        TIMCustomElem elem = customElem;
        byte[] data = elem.getData();
        if (data != null && data.length > 0) {
            try {
                String json = new String(data);
                if (json.contains("action") && json.contains("businessID")) {
                    Gson gson = new Gson();
                    return gson.fromJson(json, CallModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
