/*
 * Renders custom chat messages whose first element carries JSON, and shows each as a call record,
 * a gift card or a contact-exchange prompt inside the message content frame. layoutVariableViews
 * asks getLastMsgContent for a CallModel. It then uses businessID, action and the sender side to
 * size the frame and pick one of three panels through setViewVisibility, and fills icons and text
 * from a nested Signalling or gift payload. layoutViews stores the bound message and position so
 * that addMessageContentView can later redo the base layout before swapping in a custom view.
 * addMessageItemView and addMessageContentView both clear the default views first with hideAll or
 * by hiding frame children.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.Signalling;
import com.callenia.baselibrary.bean.chatgiftMsg;
import com.callenia.baselibrary.bean.giftMsgBean;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.CallModel;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

/**
 * Holder for custom-element messages; it owns three alternative panels (cust_lin1 to cust_lin3),
 * and layoutVariableViews shows exactly one of them for each message it can parse.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {


    /**
     * Written by the call-record logic, then made visible and styled at the end of
     * layoutVariableViews whenever a CallModel was parsed.
     */
    private TextView msgBodyText;//消息的文字内容

    /**
     * Link text in the contact panel; its click listener is attached on every bind, even for
     * messages that are not parsed, and forwards the bound view, position and message to
     * onItemClickListener.onMessagechatClick.
     */
    private TextView tv_cust_next;

    private ImageView giftimg;//礼物图片

    private TextView giftname;//礼物名称

    private TextView giftnum;//礼物价值

    private ImageView iconTypeLeft;//左侧音频type icon

    private ImageView iconTypeRight;//右侧视频type icon

    /**
     * Prompt text of the contact panel; doContact sets both its wording and its colour.
     */
    private TextView tv_cust3;//第三级提示语

    private LinearLayout cust_lin1;//第一级布局：单纯文本类型

    private LinearLayout cust_lin2;//第二级布局：礼物

    private LinearLayout cust_lin3;//第三级布局：联系方式交换

    /**
     * Message from the last layoutViews call, kept so addMessageContentView can rerun the base
     * layout; it stays null until layoutViews has run once.
     */
    private MessageInfo mMessageInfo;

    /**
     * Position from the last layoutViews call, used together with mMessageInfo.
     */
    private int mPosition;


    /**
     * Only hands the item view to the base holder; every view field stays null until
     * initVariableViews assigns it.
     */
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Every id looked up in initVariableViews must exist in this layout, or the matching field
        // is null.
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {

        // A missing id leaves a null field; setViewVisibility skips null panels, but the other
        // views are used directly without a null check.
        tv_cust_next = rootView.findViewById(R.id.tv_cust_next);

        tv_cust3 = rootView.findViewById(R.id.tv_cust3);

        //单纯文本类型
        cust_lin1 = rootView.findViewById(R.id.cust_lin1);

        //礼物
        cust_lin2 = rootView.findViewById(R.id.cust_lin2);

        //联系方式交换
        cust_lin3 = rootView.findViewById(R.id.cust_lin3);

        //礼物图片
        giftimg = rootView.findViewById(R.id.giftimg);

        //礼物名称
        giftname = rootView.findViewById(R.id.giftname);

        giftnum = rootView.findViewById(R.id.giftnum);

        iconTypeLeft = rootView.findViewById(R.id.iv_msg_type_left);

        iconTypeRight = rootView.findViewById(R.id.iv_msg_type_right);

        msgBodyText = rootView.findViewById(R.id.msg_body_tv);

    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        // Stored before the base layout runs, so addMessageContentView always reuses the latest
        // message and position.
        this.mMessageInfo = msg;
        this.mPosition = position;
        super.layoutViews(msg, position);
    }

    /**
     * 解析一条 Message 返回 CallModel，如果不是 CallModel，则返回空
     */
    private CallModel getLastMsgContent(TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        // The cast assumes element 0 is a custom element, so this method is meant only for custom
        // messages.
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);

        if (elem == null) {
            return null;
        }

        // new String(byte[]) decodes with the platform default charset.
        String content = new String(elem.getData());


        Log.i("getLastMsgContent", "content = " + content);


        // For example, {"businessID":"chatGift","action":8,...} passes and is parsed, while plain
        // text such as "hello" gives null.
        if (content.contains("action") && content.contains("businessID")) {
            CallModel callModel;
            callModel = new Gson().fromJson(content, CallModel.class);
            return callModel;
        }
        return null;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {

        // The listener below is wired before the null check, so the link stays clickable even when
        // no CallModel is found.
        CallModel callModel = getLastMsgContent(msg.getTIMMessage());

        tv_cust_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onMessagechatClick(view, position, msg);
            }
        });
        // Returning here leaves the panels, frame height, texts and font styling exactly as they
        // were before this call.
        if (callModel == null) {
            return;
        }


        //actionType：1-发起通话；2-已取消；3-已接听；4-已拒绝；5-未接通


        if (msg.isSelf()) {

            // Action 8 gets a 220-pixel frame with the gift background and panel 2; any other
            // action gets a 160-pixel frame and panel 1.
            if (callModel.getAction() == 8) {

                ViewGroup.LayoutParams para = msgContentFrame.getLayoutParams();
                para.height = 220;
                msgContentFrame.setLayoutParams(para);

                msgContentFrame.setBackgroundResource(R.drawable.chat_giftbg);
                setViewVisibility(2);


            } else {
                LogUtil.d("消息内容：2");

                ViewGroup.LayoutParams para = msgContentFrame.getLayoutParams();
                para.height = 160;
                msgContentFrame.setLayoutParams(para);

                setViewVisibility(1);
            }


            // Any businessID other than chatGift is treated as a call record, whose data field is
            // itself a JSON string parsed into Signalling.
            if (!callModel.getBusinessID().equals("chatGift")) {
                LogUtil.d("消息内容：3");


                Gson gson = new Gson();
                // Gson returns null for a null string, so missing data gives a null Signalling;
                // the two catch blocks below then absorb the failures and the bind carries on.
                Signalling signalling = gson.fromJson(callModel.getData(), Signalling.class);

                // Icon choice: call_type 1 or 3 picks the phone drawable and any other value picks
                // the video drawable. In this branch msg.isSelf() is true, so only the right-hand
                // icon is shown.
                try {
                    //图标
                    if (signalling.getCall_type() == 1 || signalling.getCall_type() == 3) {

                        if (msg.isSelf()) {
                            iconTypeLeft.setVisibility(View.GONE);
                            iconTypeRight.setVisibility(View.VISIBLE);
                            iconTypeRight.setImageResource(R.drawable.phone_right_icon);
                        } else {
                            iconTypeLeft.setVisibility(View.VISIBLE);
                            iconTypeRight.setVisibility(View.GONE);
                            iconTypeLeft.setImageResource(R.drawable.action_sound_cancel);

                        }
                    } else {

                        if (msg.isSelf()) {
                            iconTypeLeft.setVisibility(View.GONE);
                            iconTypeRight.setVisibility(View.VISIBLE);
                            iconTypeRight.setImageResource(R.drawable.video_right_icon);
                        } else {
                            iconTypeLeft.setVisibility(View.VISIBLE);
                            iconTypeRight.setVisibility(View.GONE);
                            iconTypeLeft.setImageResource(R.drawable.action_self_cancel);


                        }
                    }
                } catch (Exception e) {
                    // Printed and ignored so that the text step below still runs.
                    e.printStackTrace();
                }


                //文字
                try {
                    // Text chosen by actionType. A duration is shown only when Signalling's
                    // toString output contains the field name call_end and call_end is non-zero;
                    // for example, call_end 75 shows 通话时长： followed by formatSecondsTo00(75). An
                    // actionType outside 1 to 5 leaves the previous text in place.
                    if (callModel.getActionType() == 1) {
                        if (signalling.toString().indexOf("call_end") != -1) {
                            if (signalling.getCall_end() != 0) {


                                Log.i("strangtest3", DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));
                                msgBodyText.setText("通话时长：" + DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));

                            } else {
                                msgBodyText.setText("发起通话");
                            }
                        } else {
                            msgBodyText.setText("发起通话");
                        }
                    } else if (callModel.getActionType() == 5) {
                        if (signalling.toString().indexOf("call_end") != -1) {
                            if (signalling.getCall_end() != 0) {
                                Log.i("strangtest3", DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));
                                msgBodyText.setText("通话时长：" + DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));

                            } else {
                                if (msg.isSelf()) {
                                    msgBodyText.setText("未接通");
                                } else {
                                    msgBodyText.setText("对方无应答");
                                }
                            }
                        } else {
                            if (msg.isSelf()) {
                                msgBodyText.setText("未接通");
                            } else {
                                msgBodyText.setText("对方无应答");
                            }
                        }
                    } else if (callModel.getActionType() == 4) {

                        if (msg.isSelf()) {
                            msgBodyText.setText("已拒绝");
                        } else {
                            msgBodyText.setText("对方已拒绝");
                        }
                    } else if (callModel.getActionType() == 2) {

                        if (msg.isSelf()) {
                            msgBodyText.setText("已取消");
                        } else {
                            msgBodyText.setText("对方已取消");
                        }

                    } else if (callModel.getActionType() == 3) {
                        if (msg.isSelf()) {
                            msgBodyText.setText("已接听");
                        } else {
                            msgBodyText.setText("对方已接听");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For chatGift only action 8 fills the gift panel; any other action just keeps the
                // 160-pixel frame and panel 1 set above.
                if (callModel.getAction() == 8) {
                    if (msg != null) {
                        TIMMessage giftmsg = msg.getTIMMessage();
                        if (giftmsg != null) {
                            TIMElem elem = giftmsg.getElement(0);
                            if (elem != null) {
                                TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                                // The raw element bytes are parsed again, this time as
                                // giftMsgBean; its videoGift field holds a second JSON string that
                                // is parsed into chatgiftMsg. None of this is inside a try, so a
                                // malformed gift payload throws out of the bind.
                                String content = new String(timCustomElem.getData());


                                //解析礼物消息
                                giftMsgBean giftmsgobject = new Gson().fromJson(content, giftMsgBean.class);
                                chatgiftMsg giftjson = new Gson().fromJson(giftmsgobject.getVideoGift(), chatgiftMsg.class);

                                Log.e("msgcallmodel", giftjson.getData().toString());

                                // The image address is built by plain concatenation, giftUrl +
                                // giftId + ".png"; a base ending in a slash with id 12 becomes
                                // that base followed by 12.png.
                                GlideEngine.loadImage(giftimg, giftjson.getData().getGiftUrl() + giftjson.getData().getGiftId() + ".png", null);

                                giftname.setText("送你" + giftjson.getData().getGiftName());
                                giftnum.setText("价值" + giftjson.getData().getGiftPrice() + "钻石");

                            }
                        }
                    }
                }
            }
        } else {
            //非自己发送的消息
            if (callModel.getBusinessID().equals("chatcontact")) {

                //非自己发送的消息 -- 交换联系方式
                doContact(msg, callModel);

            } else {


                //非自己发送的消息



                if (callModel.getAction() == 8) {

                    // Receiving side: businessID chatcontact has already gone to doContact, and
                    // all other IDs get the same frame sizing and panel choice as the sender's
                    // branch.
                    ViewGroup.LayoutParams para = msgContentFrame.getLayoutParams();
                    para.height = 220;
                    msgContentFrame.setLayoutParams(para);

                    msgContentFrame.setBackgroundResource(R.drawable.chat_giftbg);

                    setViewVisibility(2);

                } else {
                    ViewGroup.LayoutParams para = msgContentFrame.getLayoutParams();
                    para.height = 160;
                    msgContentFrame.setLayoutParams(para);

                    setViewVisibility(1);
                }


                // Same call-record handling as the sender's branch, but with the other-party
                // wording.
                if (!callModel.getBusinessID().equals("chatGift")) {

                    Gson gson = new Gson();
                    Signalling signalling = gson.fromJson(callModel.getData(), Signalling.class);


                    // Here msg.isSelf() is false, so only the left icon is set, using the
                    // action_sound_cancel or action_self_cancel drawable.
                    try {
                        //图标
                        if (signalling.getCall_type() == 1 || signalling.getCall_type() == 3) {

                            if (msg.isSelf()) {
                                iconTypeLeft.setVisibility(View.GONE);
                                iconTypeRight.setVisibility(View.VISIBLE);
                                iconTypeRight.setImageResource(R.drawable.phone_right_icon);
                            } else {
                                iconTypeLeft.setVisibility(View.VISIBLE);
                                iconTypeRight.setVisibility(View.GONE);
                                iconTypeLeft.setImageResource(R.drawable.action_sound_cancel);

                            }
                        } else {

                            if (msg.isSelf()) {
                                iconTypeLeft.setVisibility(View.GONE);
                                iconTypeRight.setVisibility(View.VISIBLE);
                                iconTypeRight.setImageResource(R.drawable.video_right_icon);
                            } else {
                                iconTypeLeft.setVisibility(View.VISIBLE);
                                iconTypeRight.setVisibility(View.GONE);
                                iconTypeLeft.setImageResource(R.drawable.action_self_cancel);


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //文字
                    try {
                        // Same actionType mapping as above; the receiving side gets the 对方
                        // wording, and 对方无应答 for actionType 5 when no duration is available.
                        if (callModel.getActionType() == 1) {
                            if (signalling.toString().indexOf("call_end") != -1) {
                                if (signalling.getCall_end() != 0) {

                                    Log.i("strangtest3", DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));
                                    msgBodyText.setText("通话时长：" + DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));
                                } else {
                                    msgBodyText.setText("发起通话");
                                }
                            } else {
                                msgBodyText.setText("发起通话");
                            }
                        } else if (callModel.getActionType() == 5) {
                            if (signalling.toString().indexOf("call_end") != -1) {
                                if (signalling.getCall_end() != 0) {
                                    Log.i("strangtest3", DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));
                                    msgBodyText.setText("通话时长：" + DateTimeUtil.formatSecondsTo00(signalling.getCall_end()));

                                } else {
                                    if (msg.isSelf()) {
                                        msgBodyText.setText("未接通");
                                    } else {
                                        msgBodyText.setText("对方无应答");
                                    }
                                }
                            } else {
                                if (msg.isSelf()) {
                                    msgBodyText.setText("未接通");
                                } else {
                                    msgBodyText.setText("对方无应答");
                                }
                            }
                        } else if (callModel.getActionType() == 4) {

                            if (msg.isSelf()) {
                                msgBodyText.setText("已拒绝");
                            } else {
                                msgBodyText.setText("对方已拒绝");
                            }
                        } else if (callModel.getActionType() == 2) {

                            if (msg.isSelf()) {
                                msgBodyText.setText("已取消");
                            } else {
                                msgBodyText.setText("对方已取消");
                            }

                        } else if (callModel.getActionType() == 3) {
                            if (msg.isSelf()) {
                                msgBodyText.setText("已接听");
                            } else {
                                msgBodyText.setText("对方已接听");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Same two-level gift parsing as the sender's branch, also without exception
                    // handling.
                    if (callModel.getAction() == 8) {
                        if (msg != null) {
                            TIMMessage giftmsg = msg.getTIMMessage();
                            if (giftmsg != null) {
                                TIMElem elem = giftmsg.getElement(0);
                                if (elem != null) {
                                    TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                                    String content = new String(timCustomElem.getData());


                                    //解析礼物消息
                                    giftMsgBean giftmsgobject = new Gson().fromJson(content, giftMsgBean.class);
                                    chatgiftMsg giftjson = new Gson().fromJson(giftmsgobject.getVideoGift(), chatgiftMsg.class);

                                    Log.e("msgcallmodel", giftjson.getData().toString());

                                    GlideEngine.loadImage(giftimg, giftjson.getData().getGiftUrl() + giftjson.getData().getGiftId() + ".png", null);

                                    giftname.setText("送你" + giftjson.getData().getGiftName());
                                    giftnum.setText("价值" + giftjson.getData().getGiftPrice() + "钻石");

                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached for every parsed CallModel, including gift and contact messages.
        msgBodyText.setVisibility(View.VISIBLE);

        // A size or colour of 0 in properties means no override, so the layout's own value is
        // kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            // Logs the final body text; it has no effect on the display.
            LogUtil.d("免费发送消息条数:" + msgBodyText.getText().toString());


            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

    /**
     * Used only from the receiving branch, so the prompt here is always black. Sets a 350-pixel
     * frame and shows panel 3. Actions 9, 10 and 11 each set a prompt and a link label, and any
     * other action leaves both texts unchanged.
     */
    private void doContact(MessageInfo msg, CallModel callModel) {
        ViewGroup.LayoutParams para = msgContentFrame.getLayoutParams();
        para.height = 350;
        msgContentFrame.setLayoutParams(para);

        Log.e("chatcontact", "交换联系方式消息：" + callModel.getAction());
        setViewVisibility(3);
        if (msg.isSelf()) {
            tv_cust3.setTextColor(Color.WHITE);
        } else {
            tv_cust3.setTextColor(Color.BLACK);
        }
        if (callModel.getAction() == 9) {

            tv_cust3.setText("我想和你交换联系方式，发现你还没填写哦");

            tv_cust_next.setText("去填写>");

        } else if (callModel.getAction() == 10) {
            tv_cust3.setText("我发起了交换联系方式请求");

            tv_cust_next.setText("同意交换>");
        } else if (callModel.getAction() == 11) {

            tv_cust3.setText("这是我的联系方式哦，很高兴认识你");

            tv_cust_next.setText("查看联系方式>");
        }
    }

    /**
     * Casts rootView to RelativeLayout and hides every direct child, so the root layout must be a
     * RelativeLayout.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 完全自定义一个 item 布局的时候，需要实现此方法讲自定义的 item 布局填充到 container 中
     */
    @Override
    public void addMessageItemView(View view) {
        // Removing the view before adding it keeps it from being attached twice and makes it the
        // last child of the root.
        hideAll();
        if (view != null) {

            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    /**
     * 对一个消息的 customElem，可以使用一个自定义的 view 来显示
     */
    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Reruns the base layout with the stored message and position, so layoutViews must have
        // run first or both are still null and 0.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            // Hides the frame's default children so the supplied view takes their place; removing
            // before adding keeps it attached once and puts it last.
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }


    /**
     * Maps code 1, 2 or 3 to index code - 1; for example, code 2 shows cust_lin2 and hides
     * cust_lin1 and cust_lin3. A code outside 1 to 3 hides all three, and null panels are skipped.
     */
    private void setViewVisibility(int code) {
        LinearLayout[] layouts = new LinearLayout[]{cust_lin1, cust_lin2, cust_lin3};
        int targetIndex = code - 1;
        for (int i = 0; i < layouts.length; i++) {
            LinearLayout layout = layouts[i];
            if (layout != null) {
                if (i == targetIndex) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }

    }
}
