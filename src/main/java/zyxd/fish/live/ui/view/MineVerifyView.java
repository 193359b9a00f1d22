/*
 * Builds, entirely in code, a vertical list of verification rows for phone, real-name and video or
 * real-person checks. Each row has a label on the left, and on the right a state text with an
 * arrow; the real-name and video rows also get a hidden failure-reason line underneath. The
 * constructors call initView, which creates every view and stores handles to it in WeakReference
 * fields. The update methods then read those handles and turn numeric status codes into text,
 * color, arrow visibility and a row click listener. Tapping an actionable row passes one of the
 * constants below to the inherited callback. The cached verify type from CacheData chooses both
 * the label wording and which status scheme the video row uses.
 */
package zyxd.fish.live.ui.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.utils.AppUtil;

/**
 * Relies on BaseView for callback, getWidth and getHeight. Each row gets its own anonymous click
 * listener rather than this class's onClick.
 */
public class MineVerifyView extends BaseView implements View.OnClickListener {
    /**
     * Codes passed to callback by the row listeners. PHONE, REAL_NAME, VIDEO, NEW_REAL_NAME and
     * REAL_PERSON are the ones this class sends.
     */
    public static final int PHONE = 0;//手机认证
    public static final int REAL_NAME = 1;//实名认证
    public static final int VIDEO = 2;//视频认证
    public static final int BACK = 3;
    public static final int NEW_REAL_NAME = 4;//新的实名认证
    public static final int REAL_PERSON = 5;//真人认证

    /**
     * Weak handles to views created in initView. Every referenced view is also added into this
     * view's tree, and the tree holds it strongly, so get() keeps returning it while this view
     * exists.
     */
    private WeakReference<RelativeLayout> realNameRef;
    private WeakReference<TextView> realNameTvRef;
    private WeakReference<TextView> videoTvRef;
    private WeakReference<TextView> videoErrorTvRef;
    private WeakReference<TextView> realNameErrorRef;
    private WeakReference<ImageView> videoBackRef;
    private WeakReference<ImageView> realNameBackRef;

    private WeakReference<RelativeLayout> phoneRef;
    private WeakReference<TextView> phoneTvRef;
    private WeakReference<ImageView> phoneBackRef;

    private WeakReference<RelativeLayout> videoRef;

    public MineVerifyView(Context c) {
        super(c);
        // Without status data, the phone row shows the unbound text because initView calls
        // updatePhone(null). The real-name state text stays empty, and the video row keeps its
        // default failed text.
        initView(c, null,false);
    }

    public MineVerifyView(Context c, String phone, String rnStr, String videoStr, int rn, int vd, boolean isShowVerify) {
        super(c);
        // initView must run first, because it creates the views that both update calls look up.
        // phone is applied inside initView; rn and vd are the status codes decoded by the two
        // update methods.
        initView(c, phone,isShowVerify);
        updateVideoVerifyState(videoStr, vd);
        updateRealNameVerifyState(rnStr, rn);

    }

    public MineVerifyView(Context c, AttributeSet att) {

        super(c, att);
        initView(c, null,false);
    }

    private void initView(Context c, String phone,boolean isShowVerify) {
        // Children stack top to bottom in addView order: hint, phone row, divider, real-name row,
        // real-name error line, divider, video row, video error line, divider.
        LinearLayout root = new LinearLayout(c);
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootLp);
        addView(root);

        TextView tView = new TextView(c);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(MATCH_PARENT, AppUtil.dip2px(c, 30));
        // With isShowVerify the hint banner is GONE and takes no height. Otherwise it shows the
        // earn-more hint text.
        if(isShowVerify){
            tView.setVisibility(GONE);
        }else{
            tView.setText("温馨提示：通过认证后可赚取更多收益哦");
        }
        tView.setGravity(Gravity.CENTER_VERTICAL);
        int p12 = getWidth(c, 12);
        tView.setBackgroundColor(Color.parseColor("#FFEBC1"));
        tView.setPadding(p12, 0, 0, 0);
        tView.setTextColor(Color.parseColor("#F89100"));
        tView.setLayoutParams(tlp);
        tView.setTextSize(AppUtil.getFontSize(c, 14));
        root.addView(tView);

        initPhoneView(c, root, phone);

        // Thin grey divider between rows; hr2 and hr3 below repeat it.
        RelativeLayout hr1 = new RelativeLayout(c);
        RelativeLayout.LayoutParams hp1 = new RelativeLayout.LayoutParams(MATCH_PARENT, AppUtils.dip2px(c, 1));
        hp1.topMargin = getHeight(c, 18);
        hr1.setLayoutParams(hp1);
        hr1.setBackgroundColor(Color.parseColor("#EAEAEA"));
        root.addView(hr1);



        // Real-name row. The whole row is the click target that setRealNameListener fills.
        RelativeLayout realNameLi = new RelativeLayout(c);
        realNameRef = new WeakReference<>(realNameLi);
        RelativeLayout realNameRow = realNameRef.get();
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(MATCH_PARENT, getHeight(c, 25));
        linearParams.topMargin = getHeight(c, 17);
        realNameRow.setLayoutParams(linearParams);
        root.addView(realNameRow);

        TextView realNameTv = new TextView(c);
        RelativeLayout.LayoutParams tpr = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        realNameTv.setTextSize(AppUtil.getFontSize(c, 18));
        realNameTv.setText("实名认证");
        realNameTv.setTextColor(Color.parseColor("#333333"));
        tpr.addRule(RelativeLayout.CENTER_VERTICAL);
        tpr.leftMargin = getWidth(c, 12);
        realNameTv.setLayoutParams(tpr);
        realNameRow.addView(realNameTv);

        RelativeLayout realNameLi2 = new RelativeLayout(c);
        RelativeLayout.LayoutParams rnLpr = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rnLpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rnLpr.addRule(RelativeLayout.CENTER_VERTICAL);
        rnLpr.rightMargin = getWidth(c, 12);
        realNameLi2.setLayoutParams(rnLpr);
        realNameRow.addView(realNameLi2);

        TextView realNameV = new TextView(c);
        realNameTvRef = new WeakReference<>(realNameV);
        TextView realNameVerify = realNameTvRef.get();
        RelativeLayout.LayoutParams rnl = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        realNameVerify.setTextSize(AppUtil.getFontSize(c, 16));
        // The id lets the arrow below be placed RIGHT_OF this text. The rule resolves among the
        // children of realNameLi2.
        realNameVerify.setId(R.id.realNameVerifyStateId);
        realNameVerify.setTextColor(Color.parseColor("#2DB462"));
        realNameVerify.setLayoutParams(rnl);
        realNameLi2.addView(realNameVerify);

        ImageView realNameBack = new ImageView(c);
        realNameBackRef = new WeakReference<>(realNameBack);
        ImageView realNameBackParentRef = realNameBackRef.get();
        // The arrow starts hidden, and only updateRealNameVerifyState makes it visible.
        realNameBackParentRef.setVisibility(GONE);
        RelativeLayout.LayoutParams rnlp2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rnlp2.addRule(RelativeLayout.RIGHT_OF, R.id.realNameVerifyStateId);
        rnlp2.leftMargin = getWidth(c, 5);
        rnlp2.addRule(RelativeLayout.CENTER_VERTICAL);
        realNameBackParentRef.setLayoutParams(rnlp2);
        realNameBackParentRef.setScaleType(ImageView.ScaleType.FIT_XY);
        realNameBackParentRef.setImageResource(R.mipmap.back_black_right_one);
        realNameLi2.addView(realNameBackParentRef);

        // The failure-reason line is added to root rather than to the row. When shown, it sits
        // under the row and pushes later rows down. It stays GONE until a failed state fills it.
        TextView videoTV = new TextView(c);
        realNameErrorRef = new WeakReference<>(videoTV);
        TextView realNameErrorTV = realNameErrorRef.get();
        RelativeLayout.LayoutParams videoTextLP = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        videoTextLP.leftMargin = getWidth(c, 12);
        videoTextLP.topMargin = getHeight(c, 7);
        realNameErrorTV.setVisibility(GONE);
        realNameErrorTV.setLayoutParams(videoTextLP);
        realNameErrorTV.setTextColor(Color.parseColor("#FF2E2E"));
        realNameErrorTV.setTextSize(AppUtil.getFontSize(c, 14));
        root.addView(realNameErrorTV);

        RelativeLayout hr2 = new RelativeLayout(c);
        RelativeLayout.LayoutParams hp2 = new RelativeLayout.LayoutParams(MATCH_PARENT, AppUtils.dip2px(c, 1));
        hp2.topMargin = getHeight(c, 18);
        hr2.setLayoutParams(hp2);
        hr2.setBackgroundColor(Color.parseColor("#EAEAEA"));
        root.addView(hr2);

        RelativeLayout videoLi = new RelativeLayout(c);
        videoRef = new WeakReference<>(videoLi);
        RelativeLayout videoRow = videoRef.get();
        RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(MATCH_PARENT, getHeight(c, 25));
        videoLp.topMargin = getHeight(c, 17);
        videoRow.setLayoutParams(videoLp);
        root.addView(videoRow);

        TextView videoTxt = new TextView(c);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        videoTxt.setTextSize(AppUtil.getFontSize(c, 18));
        // Verify type 1 gives the real-person label. This label is fixed at construction, while
        // updateVideoVerifyState reads the same flag again on every call.
        if(CacheData.INSTANCE.getVerifyType()==1){
            videoTxt.setText("真人认证");
        }else{
            videoTxt.setText("视频认证");
        }
        videoTxt.setTextColor(Color.parseColor("#333333"));
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlParams.leftMargin = getWidth(c, 12);
        videoTxt.setLayoutParams(rlParams);
        videoRow.addView(videoTxt);

        RelativeLayout videoLi2 = new RelativeLayout(c);
        RelativeLayout.LayoutParams vLpr = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        vLpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vLpr.addRule(RelativeLayout.CENTER_VERTICAL);
        vLpr.rightMargin = getWidth(c, 12);
        videoLi2.setLayoutParams(vLpr);
        videoRow.addView(videoLi2);

        TextView videoV = new TextView(c);
        videoTvRef = new WeakReference<>(videoV);
        TextView videoVerify = videoTvRef.get();
        RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        videoVerify.setTextSize(AppUtil.getFontSize(c, 16));
        // Default until updateVideoVerifyState runs. Unlike the real-name arrow, the video arrow
        // below starts visible.
        videoVerify.setText("未通过");
        videoVerify.setId(R.id.videoVerifyStateId);
        videoVerify.setTextColor(Color.parseColor("#FF2E2E"));
        videoVerify.setLayoutParams(vl);
        videoLi2.addView(videoVerify);

        ImageView videoBack = new ImageView(c);
        videoBackRef = new WeakReference<>(videoBack);
        ImageView vBackParentRef = videoBackRef.get();
        RelativeLayout.LayoutParams vlp2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        vlp2.addRule(RelativeLayout.RIGHT_OF, R.id.videoVerifyStateId);
        vlp2.leftMargin = getWidth(c, 5);
        vlp2.addRule(RelativeLayout.CENTER_VERTICAL);
        vBackParentRef.setLayoutParams(vlp2);
        vBackParentRef.setScaleType(ImageView.ScaleType.FIT_XY);
        vBackParentRef.setImageResource(R.mipmap.back_black_right_one);
        videoLi2.addView(vBackParentRef);

        // Video failure-reason line. Like the real-name one, it sits in root and stays GONE until
        // a failed status fills it.
        TextView videoTV2 = new TextView(c);
        videoErrorTvRef = new WeakReference<>(videoTV2);
        TextView videoErrorTV = videoErrorTvRef.get();
        RelativeLayout.LayoutParams vlp3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        vlp3.leftMargin = getWidth(c, 12);
        vlp3.topMargin = getHeight(c, 7);
        videoErrorTV.setLayoutParams(vlp3);
        videoErrorTV.setTextColor(Color.parseColor("#FF2E2E"));
        videoErrorTV.setTextSize(AppUtil.getFontSize(c, 14));
        videoErrorTV.setVisibility(GONE);
        root.addView(videoErrorTV);

        RelativeLayout hr3 = new RelativeLayout(c);
        RelativeLayout.LayoutParams hp3 = new RelativeLayout.LayoutParams(MATCH_PARENT, AppUtils.dip2px(c, 1));
        hp3.topMargin = getHeight(c, 18);
        hr3.setLayoutParams(hp3);
        hr3.setBackgroundColor(Color.parseColor("#EAEAEA"));
        root.addView(hr3);

    }

    /**
     * 初始化手机视图相关
     */
    private void initPhoneView(Context c, LinearLayout root, String phone) {
        // Phone row, built like the other rows. The updatePhone call at the end depends on
        // phoneRef, phoneTvRef and phoneBackRef all being assigned here first.
        RelativeLayout pLi = new RelativeLayout(c);
        phoneRef = new WeakReference<>(pLi);
        RelativeLayout phoneRow = phoneRef.get();
        RelativeLayout.LayoutParams pLinearParams = new RelativeLayout.LayoutParams(MATCH_PARENT, getHeight(c, 25));
        pLinearParams.topMargin = getHeight(c, 17);
        phoneRow.setLayoutParams(pLinearParams);
        root.addView(phoneRow);

        TextView phoneTv = new TextView(c);
        RelativeLayout.LayoutParams ptlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        phoneTv.setTextSize(AppUtil.getFontSize(c, 18));
        phoneTv.setText("手机认证");
        phoneTv.setTextColor(Color.parseColor("#333333"));
        ptlp.addRule(RelativeLayout.CENTER_VERTICAL);
        ptlp.leftMargin = getWidth(c, 12);
        phoneTv.setLayoutParams(ptlp);
        phoneRow.addView(phoneTv);

        RelativeLayout phoneLi2 = new RelativeLayout(c);
        RelativeLayout.LayoutParams phoneLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        phoneLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneLp.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneLp.rightMargin = getWidth(c, 12);
        phoneLi2.setLayoutParams(phoneLp);
        phoneRow.addView(phoneLi2);

        TextView phoneV = new TextView(c);
        phoneTvRef = new WeakReference<>(phoneV);
        TextView phoneVerify = phoneTvRef.get();
        RelativeLayout.LayoutParams phoneVp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        phoneVerify.setTextSize(AppUtil.getFontSize(c, 16));
        // Reuses the video state id. RIGHT_OF below resolves only among the children of phoneLi2,
        // so the arrow lines up with this text and not with the video row's.
        phoneVerify.setId(R.id.videoVerifyStateId);
        phoneVerify.setTextColor(Color.parseColor("#FF2E2E"));
        phoneVerify.setLayoutParams(phoneVp);
        phoneLi2.addView(phoneVerify);

        ImageView phoneBack = new ImageView(c);
        phoneBackRef = new WeakReference<>(phoneBack);
        ImageView pBackParentRef = phoneBackRef.get();
        RelativeLayout.LayoutParams phoneBackLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        phoneBackLp.addRule(RelativeLayout.RIGHT_OF, R.id.videoVerifyStateId);
        phoneBackLp.leftMargin = getWidth(c, 5);
        phoneBackLp.addRule(RelativeLayout.CENTER_VERTICAL);
        pBackParentRef.setLayoutParams(phoneBackLp);
        pBackParentRef.setScaleType(ImageView.ScaleType.FIT_XY);
        pBackParentRef.setImageResource(R.mipmap.back_black_right_one);
        phoneLi2.addView(pBackParentRef);
        //设置手机号码
        updatePhone(phone);
    }

    /**
     * Empty, and this view never registers itself as a listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 更新手机号码
     */
    public void updateNumber(String s) {
        // Shows s exactly as given, without the masking updatePhone applies. Color, arrow and
        // listener are left as they were. An empty or null s keeps the current text.
        if (!TextUtils.isEmpty(s) && phoneTvRef != null) {
            TextView phoneV = phoneTvRef.get();
            if (phoneV != null) {
                phoneV.setText(s);
            }
        }
    }

    /**
     * 更改手机格式
     */
    private String getPhone(String phone) {
        // A value containing '#' is replaced by its second '#'-separated segment. An 11-character
        // result is masked in the middle: "86#13800001111" gives "13800001111", and substring(0,3)
        // plus "****" plus substring(7,11) gives "138****1111". Any other length returns "", as
        // does empty input.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.contains("#")) {
                String[] split = phone.split("#");
                phone = split[1];
            }
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            } else {
                return "";
            }
            return phone;
        }
        return "";
    }

    /**
     * 更新实名认证状态
     */
    public void updateRealNameVerifyState(String realNameStr, int realName) {
        // The defaults give empty red text with a hidden arrow, and each branch overrides them.
        // Only codes 0 and 3 attach the row listener. Code 0 is grey, 1 green, 2 orange and 3 red.
        // Any unknown code leaves the text empty and red but shows the arrow.
        String realNameStatus = "";
        String realNameColor = "#FF2E2E";
        //0未认证，1已认证，2审核中，3未通过
        int visibility = View.GONE;
        if (realName == 0) {//未认证
            realNameStatus = "未认证";
            realNameColor = "#999999";
            visibility = View.VISIBLE;
            setRealNameListener();
        } else if (realName == 1) {//审核成功
            // With verify type 1, a verified row shows the cached real name instead of the fixed
            // verified label.
            if(CacheData.INSTANCE.getVerifyType()==1){
                realNameStatus=CacheData.INSTANCE.getRealName();
            }else{
                realNameStatus = "已认证";
            }
            realNameColor = "#2DB462";
        } else if (realName == 2) {//审核中
            realNameStatus = "审核中";
            realNameColor = "#FF9907";
        } else if (realName == 3) {//审核失败
            realNameStatus = "未通过";
            visibility = View.VISIBLE;
            // The listener and the reason line are only ever set, never cleared, in this method. A
            // later call with code 1 or 2 keeps a listener or reason line attached by an earlier
            // call.
            setRealNameListener();
            if (realNameErrorRef != null) {
                TextView realNameErrorTV = realNameErrorRef.get();
                if (realNameErrorTV != null) {
                    realNameErrorTV.setText("失败原因：" + realNameStr);
                    realNameErrorTV.setVisibility(View.VISIBLE);
                }
            }
        } else {
            visibility = View.VISIBLE;
        }
        // Text and color are applied after the branch, so every call overwrites the previous state
        // text, even for an unknown code.
        if (realNameTvRef != null) {
            TextView realNameTV = realNameTvRef.get();
            if (null != realNameTV) {
                realNameTV.setText(realNameStatus);
                realNameTV.setTextColor(Color.parseColor(realNameColor));
            }
        }
        if (realNameBackRef != null) {
            ImageView realNameBack = realNameBackRef.get();
            if (null != realNameBack) {
                realNameBack.setVisibility(visibility);
            }
        }
    }

    /**
     * 更新手机认证状态
     */
    public void updatePhone(String phone) {
        if (phoneTvRef != null) {
            TextView phoneTv = phoneTvRef.get();
            // An empty or null phone shows the unbound text in grey with the arrow. The row then
            // reports PHONE through callback when tapped.
            if (TextUtils.isEmpty(phone)) {
                phoneTv.setText("未绑定");
                if (phoneBackRef != null) {
                    phoneBackRef.get().setVisibility(View.VISIBLE);
                }
                phoneTv.setTextColor(Color.parseColor("#999999"));
                if (phoneRef != null) {
                    phoneRef.get().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //手机号码绑定
                            callback(PHONE);
                        }
                    });
                }
            } else {
                // A bound phone removes the row listener and hides the arrow, then shows the
                // masked number in green. A number that getPhone cannot format shows as empty
                // green text.
                if (phoneRef != null) {
                    phoneRef.get().setOnClickListener(null);
                }
                if (phoneBackRef != null) {
                    phoneBackRef.get().setVisibility(View.GONE);
                }
                phoneTv.setVisibility(View.VISIBLE);
                phoneTv.setText(getPhone(phone));
                phoneTv.setTextColor(Color.parseColor("#2DB462"));
            }
        }
    }

    /**
     * 更新视频认证状态
     */
    public void updateVideoVerifyState(String videoStr, int status) {
        String videoText = "";
        String videoColor = "#2DB462";
        //未知状态显示空文字和箭头
        int visibility = View.GONE;
        // Verify type 1 uses three states and has no review state, so 2 means failed. The other
        // scheme uses 2 for under review and 3 for failed. For example, status 2 shows the failed
        // text in red with the reason under type 1, but the under-review text in orange otherwise.
        if(CacheData.INSTANCE.getVerifyType()==1){//真人
            if (status == 0) {//未认证
                videoText = "未认证";
                videoColor = "#999999";
                visibility = View.VISIBLE;
                // Tapping then reports REAL_PERSON, while setVideoListener reports VIDEO on the
                // same row. A view holds one click listener, so whichever ran last decides.
                setRealPersonListener();
            } else if (status == 1) {//审核成功
                videoText = "已通过";
                videoColor = "#2DB462";
            } else if (status == 2) {//审核失败
                videoText = "未通过";
                videoColor = "#FF2E2E";
                visibility = View.VISIBLE;
                setRealPersonListener();
                if (videoErrorTvRef != null) {
                    TextView videoErrorTV = videoErrorTvRef.get();
                    if (videoErrorTV != null) {
                        videoErrorTV.setText("失败原因：" + videoStr);
                        videoErrorTV.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Unknown code: empty text in red with the arrow shown and no listener attached.
                // The else branch of the other scheme below does the same.
                videoColor = "#FF2E2E";
                visibility = View.VISIBLE;
            }
        }else{
            if (status == 0) {//未认证
                videoText = "未认证";
                videoColor = "#999999";
                visibility = View.VISIBLE;
                setVideoListener();
            } else if (status == 1) {//审核成功
                videoText = "已认证";
                videoColor = "#2DB462";
            } else if (status == 2) {//审核中
                videoText = "审核中";
                videoColor = "#FF9907";
            } else if (status == 3) {//审核失败
                videoText = "未通过";
                videoColor = "#FF2E2E";
                visibility = View.VISIBLE;
                setVideoListener();
                if (videoErrorTvRef != null) {
                    TextView videoErrorTV = videoErrorTvRef.get();
                    if (videoErrorTV != null) {
                        videoErrorTV.setText("失败原因：" + videoStr);
                        videoErrorTV.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                videoColor = "#FF2E2E";
                visibility = View.VISIBLE;
            }
        }

        // As in the real-name update, text and color are always rewritten after the branch, while
        // any earlier listener and reason line are kept.
        if (videoTvRef != null) {
            TextView videoTv = videoTvRef.get();
            if (null != videoTv) {
                videoTv.setText(videoText);
                videoTv.setTextColor(Color.parseColor(videoColor));
            }
        }
        if (videoBackRef != null) {
            ImageView videoBack = videoBackRef.get();
            if (null != videoBack) {
                videoBack.setVisibility(visibility);
            }
        }
    }

    /**
     * 添加视频认证监听事件
     */
    private void setVideoListener() {
        if (videoRef != null) {
            RelativeLayout row = videoRef.get();
            if (row != null) {
                // Replaces any listener already on the video row, including one set by
                // setRealPersonListener.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //视频认证
                        callback(VIDEO);
                    }
                });
            }
        }
    }

    /**
     * 添加实名认证监听事件
     */
    private void setRealNameListener() {
        if (realNameRef != null) {
            RelativeLayout row = realNameRef.get();
            if (row != null) {
                // The verify type is read at tap time, not when the listener is attached. If the
                // cached value changes in between, the code sent changes with it.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //实名认证
                        if(CacheData.INSTANCE.getVerifyType()==1){
                            callback(NEW_REAL_NAME);
                        }else{
                            callback(REAL_NAME);
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加真人认证监听事件
     */
    private void setRealPersonListener() {
        if (videoRef != null) {
            RelativeLayout row = videoRef.get();
            if (row != null) {
                // Replaces any listener on the video row, including one set by setVideoListener.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //真人认证
                        callback(REAL_PERSON);
                    }
                });
            }
        }
    }

    private void setPhoneListener() {
        if (phoneRef != null) {
            RelativeLayout row = phoneRef.get();
            if (row != null) {
                // Opens the login flow directly through LoginManger, using the current activity
                // from ZyBaseAgent. This differs from updatePhone's listener, which reports PHONE
                // through callback.
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //手机号码绑定
                        LoginManger.startActivity(ZyBaseAgent.getActivity(), 1, true);
                    }
                });
            }
        }
    }
}
