/*
 * Shows a rating screen after a call. The other party's name and avatar come from intent extras.
 * start() asks FindPresenter for the call's details using the caller and receiver ids, and the
 * reply fills the duration and coin lines plus two groups of tag labels, smile and angry, laid out
 * three to a row. If that request fails, built-in labels are shown and the duration and coin lines
 * are never set. Tapping a label marks it selected and keeps a weak reference per group; submit
 * sends the selected text with recorderId and closes the screen on success.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.CommentInfoRequest;
import com.callenia.baselibrary.bean.CommentInfoResponds;
import com.callenia.baselibrary.bean.CommentResult;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;

/**
 * Implements OnClickListener itself so every tag label in both groups shares one handler through
 * this::onClick.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the details response and sent with the comment; start() resets it, so it stays 0 if
     * no response arrives.
     */
    private long recorderId = 0;
    /**
     * Replaced wholesale by the response's list, which may be null, so every reader checks for
     * null first.
     */
    private List<String> smileList = new ArrayList<>();
    private List<String> angryList = new ArrayList<>();
    /**
     * Weak references to the currently selected label in each group; null means nothing is chosen
     * in that group.
     */
    private WeakReference<TextView> smileCheck;
    private WeakReference<TextView> angryCheck;
    private boolean submitIng = false;

    @Override
    public void initView() {
        initIcon();
        initBackView();
        initSubmit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Nothing is launched while the window flag is set; otherwise the call flag wins over the
        // answer flag, so at most one activity starts.
        if (CacheData.INSTANCE.getIswindow()) {
            return;
        }
        if (CacheData.INSTANCE.getIscall()) {
            Intent call = new Intent(this, CallActivity.class);
            startActivity(call);
        } else if (CacheData.INSTANCE.getIsanswer()) {
            Intent answer = new Intent(this, AnswerActivity.class);
            startActivity(answer);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_layout;
    }

    /**
     * Any commentType other than 0 (voice) or 1 (video) leaves the prefix empty. Only the value is
     * wrapped in a #333333 font tag, so Html.fromHtml colors it while the label keeps the view's
     * own color.
     */
    private void initBaseInfo(String time, String coins) {
        int commentType = getIntent().getIntExtra("commentType", 0);
        TextView mTimeTv = findViewById(R.id.commentTime);
        TextView mCoinTv = findViewById(R.id.commentCoins);
        StringBuilder typeStr = new StringBuilder();
        if (commentType == 0) {
            typeStr.append("语音");
        } else if (commentType == 1) {
            typeStr.append("视频");
        }
        String timeStr = typeStr + "通话时长：" + "<font color='#333333'>" + time + "</font>";
        String coinsStr = "本次通话消耗：" + "<font color='#333333'>" + coins + "金币</font>";
        mTimeTv.setText(Html.fromHtml(timeStr));
        mCoinTv.setText(Html.fromHtml(coinsStr));
    }

    private void initSubmit() {
        TextView mSubmitTv = findViewById(R.id.commentSubmit);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smile selection is read first and the angry one only if that gives empty
                // text; since an angry tap nulls smileCheck, the group tapped last is the one
                // submitted.
                String commentText = "";
                if (smileCheck != null) {
                    commentText = AppUtils.getStringByTv(smileCheck.get());
                }
                if (angryCheck != null) {
                    if (TextUtils.isEmpty(commentText)) {
                        commentText = AppUtils.getStringByTv(angryCheck.get());
                    }
                }
                // With no selection a toast asks for one and nothing is sent.
                if (TextUtils.isEmpty(commentText)) {
                    AppUtil.showToast(CommentActivity.this, "请选择一个评价");
                    return;
                }
                if (submitIng) {
                    return;
                }
                submitComment(commentText);
            }
        });
    }

    private void initBackView() {
        AppUtil.initBackView(this, "通话评价", 0, false, null);
    }

    private void initIcon() {
        String commentName = getIntent().getStringExtra("commentUserName");
        TextView mNameTv = findViewById(R.id.commentName);
        mNameTv.setText(commentName);
        String commentIcon = getIntent().getStringExtra("commentIconUrl");
        ImageView mIconIv = findViewById(R.id.commentIcon);
        mIconIv.setAdjustViewBounds(true);
        AppUtils.loadCircleIv(this, mIconIv, commentIcon);
    }

    private void submitComment(String comment) {
        // Builds the request from the cached user id, recorderId and the chosen text. On failure
        // only a log line is written and the screen stays open for another try; on success a toast
        // is shown and the activity finishes.
        CommentResult result = new CommentResult(CacheData.INSTANCE.getMUserId(), recorderId, comment, "");
        FindPresenter presenter = new FindPresenter();
        presenter.submitCommentInfo(this, result, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int event) {
                submitIng = false;
                LogUtil.d("评价提交失败");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int event) {
                submitIng = false;
                AppUtil.showToast(CommentActivity.this, "提交成功，感谢您的评价");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {
        // Reset before the request so a failed load submits with 0; missing id extras also default
        // to 0.
        recorderId = 0;
        long callerId = getIntent().getLongExtra("commentCallerId", 0);
        long receiverId = getIntent().getLongExtra("commentReceiverId", 0);
        FindPresenter presenter = new FindPresenter();
        presenter.requestCommentInfo(this, new CommentInfoRequest(callerId, receiverId), new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int event) {
                LogUtil.d("评价获取信息失败");
                // Fallback of three smile and two angry labels so the user can still rate.
                if (smileList != null) {
                    smileList.clear();
                    smileList.add("小鸟依人");
                    smileList.add("幽默风趣");
                    smileList.add("善解人意");
                    initSmileComment();
                }
                if (angryList != null) {
                    angryList.clear();
                    angryList.add("聊天敷衍");
                    angryList.add("让人反感");
                    initAngryComment();
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int event) {
                LogUtil.d("评价获取信息成功：" + obj.toString());
                // A success whose payload is not a CommentInfoResponds is only logged and changes
                // nothing on screen.
                if (obj instanceof CommentInfoResponds) {
                    initData((CommentInfoResponds) obj);
                }
            }
        });
    }

    private void initData(CommentInfoResponds data) {
        if (data == null) {
            return;
        }
        recorderId = data.getA();
        initBaseInfo(getTimeInfo(data.getB()), String.valueOf(data.getC()));
        // The old lists are cleared, then replaced by the response's lists; a null list leaves its
        // container empty once re-rendered.
        if (smileList != null) {
            smileList.clear();
        }
        if (angryList != null) {
            angryList.clear();
        }
        smileList = data.getD();
        angryList = data.getE();
        initSmileComment();
        initAngryComment();
    }

    private void initSmileComment() {
        LinearLayout mCommentContainer = findViewById(R.id.smileContainer);
        // Existing rows are removed first so each call rebuilds the group from scratch instead of
        // stacking rows.
        mCommentContainer.removeAllViews();
        if (smileList == null || smileList.size() <= 0) {
            return;
        }
        // Each loop pass fills one row of three starting at index; the for-each only supplies
        // passes, and a pass returns once index reaches the size. With 5 labels, pass one shows 0
        // to 2, pass two shows 3 and 4, then index reaches 5 and the third slot is blanked. With 6
        // labels, pass three starts at 6 and returns at once.
        int index = -1;//初始角标
        int maxIndex = smileList.size();//角标个数
        for (String info : smileList) {
            index++;
            if (index >= maxIndex) {
                return;
            }
            View view = View.inflate(this, R.layout.comment_item_view, null);
            mCommentContainer.addView(view);
            TextView oneTv = view.findViewById(R.id.commentOneTv);
            TextView twoTv = view.findViewById(R.id.commentTwoTv);
            TextView threeTv = view.findViewById(R.id.commentThreeTv);
            oneTv.setVisibility(View.VISIBLE);
            oneTv.setText(smileList.get(index));
            oneTv.setTag("smile");
            oneTv.setOnClickListener(this::onClick);
            updateUnCheck(oneTv);
            index++;
            if (index >= maxIndex) {
                // Unused slots get the blank style and receive no tag or click listener here.
                updateUnVisible(twoTv);
                updateUnVisible(threeTv);
                return;
            }
            twoTv.setTag("smile");
            twoTv.setVisibility(View.VISIBLE);
            twoTv.setText(smileList.get(index));
            twoTv.setOnClickListener(this::onClick);
            updateUnCheck(twoTv);
            index++;
            if (index >= maxIndex) {
                updateUnVisible(threeTv);
                return;
            }
            threeTv.setTag("smile");
            threeTv.setVisibility(View.VISIBLE);
            threeTv.setText(smileList.get(index));
            threeTv.setOnClickListener(this::onClick);
            updateUnCheck(threeTv);
        }
    }

    /**
     * Same row-of-three layout as initSmileComment, tagging each shown label "angry" so onClick
     * routes it to the angry group.
     */
    private void initAngryComment() {
        LinearLayout mCommentContainer = findViewById(R.id.angryContainer);
        mCommentContainer.removeAllViews();
        if (angryList == null || angryList.size() <= 0) {
            return;
        }
        int index = -1;//初始角标
        int maxIndex = angryList.size();//角标个数
        for (String info : angryList) {
            index++;
            if (index >= maxIndex) {
                return;
            }
            View view = View.inflate(this, R.layout.comment_item_view, null);
            mCommentContainer.addView(view);
            TextView oneTv = view.findViewById(R.id.commentOneTv);
            TextView twoTv = view.findViewById(R.id.commentTwoTv);
            TextView threeTv = view.findViewById(R.id.commentThreeTv);
            oneTv.setVisibility(View.VISIBLE);
            oneTv.setText(angryList.get(index));
            oneTv.setTag("angry");
            oneTv.setOnClickListener(this::onClick);
            updateUnCheck(oneTv);
            index++;
            if (index >= maxIndex) {
                updateUnVisible(twoTv);
                updateUnVisible(threeTv);
                return;
            }
            twoTv.setTag("angry");
            twoTv.setVisibility(View.VISIBLE);
            twoTv.setText(angryList.get(index));
            twoTv.setOnClickListener(this::onClick);
            updateUnCheck(twoTv);
            index++;
            if (index >= maxIndex) {
                updateUnVisible(threeTv);
                return;
            }
            threeTv.setTag("angry");
            threeTv.setVisibility(View.VISIBLE);
            threeTv.setText(angryList.get(index));
            threeTv.setOnClickListener(this::onClick);
            updateUnCheck(threeTv);
        }
    }

    /**
     * Formats a count of seconds as [HH:]MM:SS, with the hour part only when nonzero and unpadded
     * from 10 up. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour 2 minutes, so
     * "01:02:05"; 125 gives "02:05".
     */
    private String getTimeInfo(long time) {
        long minute = time / 60;
        long seconds = time % 60;
        int hour = 0;
        if (minute >= 60) {
            hour = (int) (minute / 60);
            minute = (int) (minute % 60);
        }
        String timeStr = "";
        if (hour > 0) {
            if (hour < 10) {
                timeStr = timeStr + "0" + hour + ":";
            } else {
                timeStr = timeStr + hour + ":";
            }
        }
        if (minute < 10) {
            timeStr = timeStr + "0" + minute + ":";
        } else {
            timeStr = timeStr + minute + ":";
        }
        if (seconds < 10) {
            timeStr = timeStr + "0" + seconds;
        } else {
            timeStr = timeStr + seconds;
        }
        return timeStr;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged "smile" or "angry" are handled. A smile tap restyles the angry choice
        // as unchecked but keeps angryCheck; an angry tap also drops smileCheck, which is what
        // lets submit pick the latest group.
        if (v.getTag() instanceof String) {
            String tag = (String) v.getTag();
            if (tag.equals("smile")) {
                if (angryCheck != null) {
                    updateUnCheck(angryCheck.get());
                }
                updateSmile((TextView) v);
            } else if (tag.equals("angry")) {
                if (smileCheck != null) {
                    updateUnCheck(smileCheck.get());
                    smileCheck = null;
                }
                updateAngry((TextView) v);
            }
        }
    }

    private void updateSmile(TextView textView) {
        // The previous selection is restyled and dropped before the new one is checked, so at most
        // one label per group looks selected; if the old view was already collected, the stale
        // reference is simply overwritten below.
        if (smileCheck != null) {
            if (smileCheck.get() != null) {
                updateUnCheck(smileCheck.get());
                smileCheck.clear();
                smileCheck = null;
            }
        }
        updateCheck(textView);
        smileCheck = new WeakReference<>(textView);
    }

    /**
     * Same single-selection rule as updateSmile, applied to the angry group.
     */
    private void updateAngry(TextView textView) {
        if (angryCheck != null) {
            if (angryCheck.get() != null) {
                updateUnCheck(angryCheck.get());
                angryCheck.clear();
                angryCheck = null;
            }
        }
        updateCheck(textView);
        angryCheck = new WeakReference<>(textView);
    }

    /**
     * 刷新选中状态
     */
    private void updateCheck(TextView textView) {
        // Uses #6E3AF9 for both the text and the second color given to setCornerBg; the value 56
        // is shared by all three styles.
        textView.setTextColor(Color.parseColor("#6E3AF9"));
        CornerViewUtil.setCornerBg(textView, "#ffffff", "#6E3AF9", 56);
    }

    /**
     * 刷新未选中状态
     */
    private void updateUnCheck(TextView textView) {
        textView.setTextColor(Color.parseColor("#999999"));
        CornerViewUtil.setCornerBg(textView, "#ffffff", "#979797", 56);
    }

    /**
     * 刷新背景透明
     */
    private void updateUnVisible(TextView textView) {
        // Text and both corner colors are all #ffffff, unlike the gray unchecked style.
        textView.setTextColor(Color.parseColor("#ffffff"));
        CornerViewUtil.setCornerBg(textView, "#ffffff", "#ffffff", 56);
    }

}
