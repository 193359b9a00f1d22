/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the chat's input, built in code: the text box and its send button (which hands a
 * text MessageInfo to the message handler), the emoji and "more" buttons (the more panel holds
 * the added actions), the voice button (held to record: AudioPlayer records, and a recording
 * of a second or more goes to the message handler as a voice MessageInfo), gift and photo
 * buttons, the voice-greeting choice shown for a first chat,
 * and the recharge prompt. mCurrentState: -1 none, 0 keyboard, 2 emoji, 3 more panel.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    public int mCurrentState = -1;
    public TextView chat_voice_check;

    private final EditText inputText;
    private final Button sendButton;
    private final Button emojiButton;
    private final Button giftButton;
    private final Button photoButton;
    private final TextView payView;
    private final LinearLayout firstChatRow;
    private final LinearLayout morePanel;
    private MessageHandler messageHandler;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstChatRow = new LinearLayout(context);
        chat_voice_check = new TextView(context);
        firstChatRow.addView(chat_voice_check);
        firstChatRow.setVisibility(GONE);
        addView(firstChatRow);

        LinearLayout row = new LinearLayout(context);
        emojiButton = new Button(context);
        emojiButton.setText("☺");
        inputText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        Button moreButton = new Button(context);
        moreButton.setText("+");
        row.addView(emojiButton);
        row.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(sendButton);
        row.addView(moreButton);
        Button voiceButton = new Button(context);
        voiceButton.setText("按住说话");
        row.addView(voiceButton);
        addView(row);

        payView = new TextView(context);
        payView.setText("余额不足，去充值");
        payView.setVisibility(GONE);
        addView(payView);

        LinearLayout tools = new LinearLayout(context);
        giftButton = new Button(context);
        giftButton.setText("礼物");
        photoButton = new Button(context);
        photoButton.setText("图片");
        tools.addView(giftButton);
        tools.addView(photoButton);
        addView(tools);

        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        addView(morePanel);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                if (text.trim().isEmpty() || messageHandler == null) {
                    return;
                }
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                inputText.setText("");
            }
        });
        voiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            if (success && messageHandler != null) {
                                messageHandler.sendMessage(MessageInfoUtil.buildAudioMessage(
                                        AudioPlayer.getInstance().getPath(), AudioPlayer.getInstance().getDuration()));
                            }
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Lifting the finger and a system cancel both stop the recording, and a
                    // successful recording is then sent. Moves are ignored, so there is no
                    // slide-away-to-cancel gesture as in TUIKit.
                    AudioPlayer.getInstance().stopRecord();
                }
                return true;
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == 3) {
                    morePanel.setVisibility(GONE);
                    mCurrentState = -1;
                } else {
                    showInputMoreLayout();
                }
            }
        });
        inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    morePanel.setVisibility(GONE);
                    mCurrentState = 0;
                }
            }
        });
    }

    public EditText getInputText() {
        return inputText;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
        inputText.clearFocus();
        if (mCurrentState == 0) {
            mCurrentState = -1;
        }
    }

    public void addAction(final InputMoreActionUnit action) {
        Button b = new Button(getContext());
        try {
            b.setText(action.getTitleId() == 0 ? "" : getResources().getString(action.getTitleId()));
        } catch (Resources.NotFoundException e) {
            b.setText("");
        }
        if (action.getIconResId() != 0) {
            try {
                b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            } catch (Resources.NotFoundException ignored) {
                // no picture for it
            }
        }
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(v);
                }
            }
        });
        morePanel.addView(b);
    }

    public void showInputMoreLayout() {
        hideSoftInput();
        morePanel.setVisibility(VISIBLE);
        mCurrentState = 3;
    }

    /** The emoji button's listener. */
    public void setEnmoj(OnClickListener listener) {
        emojiButton.setOnClickListener(listener);
    }

    /** Opens the emoji state, or closes it when open; true when open. */
    public boolean isEnmojPd() {
        if (mCurrentState == 2) {
            mCurrentState = -1;
        } else {
            hideSoftInput();
            morePanel.setVisibility(GONE);
            mCurrentState = 2;
        }
        return mCurrentState == 2;
    }

    /** Shows the recharge prompt in place of the send button. */
    public void tvpay(OnClickListener listener) {
        payView.setOnClickListener(listener);
        payView.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
    }

    /** Hides the recharge prompt. */
    public void tvpay2() {
        payView.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
    }

    /** Shows the voice-greeting choice of a first chat (true) or hides it. */
    public void firstchatmsg(boolean first) {
        firstChatRow.setVisibility(first ? VISIBLE : GONE);
    }

    public void sendgift(OnClickListener listener) {
        giftButton.setOnClickListener(listener);
    }

    public void setphoto(OnClickListener listener) {
        photoButton.setOnClickListener(listener);
    }
}
