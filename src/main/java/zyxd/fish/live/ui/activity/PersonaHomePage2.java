/*
 * Shows another user's profile page (or the viewer's own) and wires every action on it. onCreate
 * reads the viewer and target ids, then requests the profile; initUserInfoValue fills the views
 * and binds the voice, video, text, like, block, album and dynamic handlers from the response.
 * Voice and video calls pass through four gates in order: the target's switch, busy status, a coin
 * check and an intimacy check. When the cached gender flag is 1, previous/next buttons walk a
 * user-id list held in CacheData as JSON with a current index and a size. resetRes clears that
 * list when the page is left through back, while paging keeps it.
 */
package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.IntimacyInfo;
import com.callenia.baselibrary.bean.IntimacyRequest;
import com.callenia.baselibrary.bean.NextUserList;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.bean.maplocation;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.calltolog;
import zyxd.fish.live.manager.EditDataManager;
import zyxd.fish.live.manager.EditInfoClickManager;
import zyxd.fish.live.manager.PersonaHomeManager;
import zyxd.fish.live.mvp.contract.FindContract;
import zyxd.fish.live.mvp.presenter.ChatPresenter;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestOnlineOne;
import zyxd.fish.live.request.RequestPersonHome;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MFGT;

public class PersonaHomePage2 extends AppCompatActivity  implements FindContract.View{

    /**
     * myGender comes from CacheData; userGender is set to its opposite (0 gives 1, anything else
     * gives 0) in initBaseData.
     */
    private int myGender, userGender;
    private String genderTag;
    /**
     * Profile owner's id, read from the "userId" intent extra in initBaseData; it stays 0 if the
     * extra is missing and is zeroed again in resetRes.
     */
    private long userId;
    /**
     * isPlay flips on each tap of the voice-sign box so the next tap stops playback; showDialog is
     * set by the calltolog event and consumed once in onResume.
     */
    private boolean isPlay, showDialog;// 语音是否正在播放
    /**
     * Seconds of the voice signature from the response; onPause only tries to stop playback when
     * this is above zero.
     */
    private int voiceTime;//语音存在的话播放用

    /**
     * Attached to this activity in onCreate, so its getNextUserList result comes back through
     * getNextUserListSuccess.
     */
    FindPresenter findPresenter = new FindPresenter();
    /**
     * Like state passed to PersonaHomeManager.updateLike; it is filled from the response's
     * age-group value and then updated through the callback in like().
     */
    private int followStatues;
    /**
     * Viewer's own id, from CacheData or, as a fallback, the preferences file.
     */
    private long myId;
    private android.widget.Button next_user;

    /**
     * Id picked from the cached navigation list by the previous/next buttons before opening that
     * user's page.
     */
    private long otherid;
    //存放详情中所有信息的list
    private LinkedHashMap<String, String> detailList = new LinkedHashMap<>();

    /**
     * Call order matters: back and initBaseData must run before requestData, because the request
     * uses the myId and userId that initBaseData fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persona_home_layout);
        // Attach before getNextUserList is called below, so its result can reach
        // getNextUserListSuccess on this activity.
        findPresenter.attachView(this);
        // Registration is paired with the unregister in onDestroy; it lets the calltolog event
        // reach Opengift_.
        EventBus.getDefault().register(this);

        GlideUtil.clear(this);
        ZyBaseAgent.cacheActivity(this);
        AppUtils.setTransBg(this);
        // The id list is fetched only when the cached gender flag is 1 and no list is cached yet.
        // A list cached by an earlier page is reused while paging, because only resetRes empties
        // it.
        if (CacheData.INSTANCE.getMSex()==1){

            if ("".equals(CacheData.INSTANCE.getUseranim_msg())){
                Test test = new Test(getCachedUserId());
                findPresenter.getNextUserList(test);

                // The result of this online-user request is ignored on success and only logged on
                // failure.
                RequestOnlineUserBean requestBean = new RequestOnlineUserBean(getCachedUserId(), 1, 1);
                RequestOnlineOne.getInstance().request(this, requestBean, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o, String msg, int code, int requestCode) {


                    }

                    @Override
                    public void onFail(String msg, int code, int requestCode) {
                        Log.e("persona",msg);
                    }
                });

            }

        }
        back();
        initBaseData();
        initTopView();
        requestData();

        //下一个用户
        findViewById(R.id.next_user).setOnClickListener(v -> {
            // Taps within one second of the last one are ignored, so a double tap cannot skip two
            // users.
            if (AppUtils.updateViewTime(1000)){

                // Advances the shared index first and then reads it back from preferences.
                // Example: index 0 and ids [7, 8, 9] gives index 1, so the page for user 8 opens
                // with the upward push animation.
                CacheData.INSTANCE.setUseranim_num(CacheData.INSTANCE.getUseranim_num()+1);
                NextUserList nextuserlits = new Gson().fromJson(CacheData.INSTANCE.getUseranim_msg(), NextUserList.class);
                if(nextuserlits!=null){
                    // The list is not bounds-checked here; the button is hidden when the index
                    // reaches page size minus one, so a tap normally stays in range.
                    otherid=  (long) nextuserlits.getUserIds().get(getCachedAnimNum());
                    finish();
                    MFGT.INSTANCE.gotoUserInfoActivity(this, otherid);
                    finish();
                    overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                }
            }



            AppUtil.trackEvent(this, "click_NextBT_InHP");
        });

        //上一个用户
        findViewById(R.id.up_user).setOnClickListener(v -> {
            // Mirror of the next button: the index goes down by one before the lookup. Example:
            // index 2 and ids [7, 8, 9] opens user 8 with the reverse animation pair.
            if (AppUtils.updateViewTime(1000)){
                CacheData.INSTANCE.setUseranim_num(CacheData.INSTANCE.getUseranim_num()-1);
                NextUserList nextuserlits = new Gson().fromJson(CacheData.INSTANCE.getUseranim_msg(), NextUserList.class);
                if(nextuserlits!=null){
                    otherid=  (long) nextuserlits.getUserIds().get(getCachedAnimNum());
                    finish();
                    MFGT.INSTANCE.gotoUserInfoActivity(this, otherid);
                    finish();
                    overridePendingTransition(R.anim.push_up_in2,
                            R.anim.push_up_out2);
                }

            }

            AppUtil.trackEvent(this, "click_PreviousBT_InHP");
        });


        // Paging controls are shown only for the gender flag 1; every other value hides both
        // buttons.
        if (CacheData.INSTANCE.getMSex()==1){

            findViewById(R.id.next_user).setVisibility(View.VISIBLE);
            findViewById(R.id.up_user).setVisibility(View.VISIBLE);


            // Previous is hidden at index 0 or below, including the -1 set when a fresh list
            // arrives.
            if (CacheData.INSTANCE.getUseranim_num()<1){
                findViewById(R.id.up_user).setVisibility(View.GONE);
            }else {
                findViewById(R.id.up_user).setVisibility(View.VISIBLE);

            }
            // Next is hidden on the last entry. Example: page size 3 hides it when the index is 2
            // or more.
            if (CacheData.INSTANCE.getUseranim_num()>=CacheData.INSTANCE.getUseranim_page()-1){
                findViewById(R.id.next_user).setVisibility(View.GONE);
            }else {
                findViewById(R.id.next_user).setVisibility(View.VISIBLE);
            }
        }else{
            findViewById(R.id.next_user).setVisibility(View.GONE);
            findViewById(R.id.up_user).setVisibility(View.GONE);
        }
    }

    /**
     * 请求资料
     */
    private void requestData() {
        // Sends the viewer id and the profile id; a successful response is cast to PersonaRespond
        // and handed to initUserInfoValue, which builds the whole page.
        RequestPersonHome.getInstance().request(this, myId, userId, new RequestCallback() {
            @Override
            public void onSuccess(Object bean, String msg, int requestCode, int sdk_flag) {
                PersonaRespond respond = (PersonaRespond) bean;
                initUserInfoValue(respond, myId);
            }

            @Override
            public void onFail(String msg, int code, int requestCode) {
                // On failure the page stays unfilled and only a network-error toast with the
                // message and code is shown.
                AppUtil.showToast(PersonaHomePage2.this, "网络异常：" + msg + " " + code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("pageHome onResume");
        ZyBaseAgent.cacheActivity(this);
        // A calltolog event received while the page was in the background shows the refuse dialog
        // one time on return; the flag is cleared first so later resumes do not show it again.
        if (showDialog) {
            showDialog = false;
            LogUtil.d("禁止弹窗 personHome");
            YuJDialog dialog = new YuJDialog(this, R.layout.dialg_refuse_view);
            dialog.setOnClick(R.id.btn_surec, v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * 读取本地缓存的用户id
     *
     * @return id
     */
    private long getCachedUserId() {
        // Fallback source for the viewer id, used when CacheData has none; it returns 0 if the key
        // was never written.
        SharedPreferences pref = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return pref.getLong("user_id", 0);
    }

    private int getCachedAnimNum() {
        SharedPreferences pref = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        // Index used by the previous/next buttons, read from the same preferences file under the
        // key useranim_num with a default of 0.
        return pref.getInt("useranim_num", 0);
    }

    /**
     * Sets the gender-based title prefix used in the album, dynamic and detail titles, resolves
     * the viewer id, reads the profile id, and hides the chat and like areas on the viewer's own
     * page.
     */
    private void initBaseData() {
        myGender = CacheData.INSTANCE.getMSex();
        // Gender 0 shows the male prefix "他的"; any other value shows the female prefix "她的". The
        // target's gender is taken to be the opposite of the viewer's.
        if (myGender == 0) {
            userGender = 1;
            genderTag = "他的";
        } else {
            userGender = 0;
            genderTag = "她的";
        }
        LogUtil.d("用户的性别：" + myGender);

        myId = CacheData.INSTANCE.getMUserId();
        // When both CacheData and preferences give 0, a toast asks the user to log in again and
        // the method returns early. userId is then never read and the chat and like areas keep
        // their layout visibility.
        if (myId == 0) {
            myId = getCachedUserId();
            if (myId != 0) {
                DataUtil.cacheUserId(this, myId);//缓存用户信息
            } else {
                AppUtil.showToast(this, "应用异常，请退出重新登录！");
                return;
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            ((TextView) findViewById(R.id.personaId)).setText("ID：" + userId);
        }
        // Viewing one's own page replaces the gender prefix with "我的" (mine).
        if (myId == userId) { //是本人
            genderTag = "我的";
        }

        View personChatView = findViewById(R.id.personChatView);
        View personaHomeLikeParent = findViewById(R.id.personaHomeLikeParent);//喜欢
        if (userId == myId) {//是本人
            personChatView.setVisibility(View.GONE);
            personaHomeLikeParent.setVisibility(View.GONE);
        } else {
            personChatView.setVisibility(View.VISIBLE);
            personaHomeLikeParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载资料页所有数据
     *
     * @param respond 页面数据
     */
    private void initUserInfoValue(PersonaRespond respond, long myId) {
        // A banned profile only shows the forbid view; no buttons or content are bound.
        if (respond.getBan() == 1) {// 被封禁的用户直接显示封禁页面
            new DialogHelper().showForbidView(this, "");
            return;
        }
        // These must be set before like() and more() run below, because those handlers read the
        // follow state and rank.
        followStatues = respond.getAgeGroup();
        Constants.addBlackState = respond.getRank();
        String occupation = respond.getOccupation();
        // The occupation field carries the two call switches as "voice#video". Example: "1#0"
        // allows voice and blocks video.
        String[] chatSwitch = splitSwitch(occupation);
        chatByVoice(respond, chatSwitch[0]);//语音聊天
        chatByVideo(respond, chatSwitch[1]);//视频聊天
        chatByText(respond.getAvatarUrl());//文字聊天
        like();//取消喜欢，添加喜欢
        more(respond);//拉黑操作
        initDynamic(respond);//动态
        initAlbum(respond);//相册
        // The avatar URL is passed on as the value sent under "nickName" to the dynamic page.
        dynamic(respond.getAvatarUrl());//如果没有动态或者相册，也要注册点击事件
        initVoiceSign(respond);//语音签名

        PersonaHomeManager.getInstance().loadBaseInfoView(this, respond, userId, myId);//基础信息
        PersonaHomeManager.getInstance().loadCharacterHobby(this, respond);//性格爱好
        loadDetailInfo(respond, myId, userId);
    }

    /**
     * 首次使用时，没有头像则显示上传头像提示弹窗
     */
    private void initIconRemind() {
        // Runs at most once per install: the flag is saved before the dialog is shown, so even a
        // dismissed prompt never appears again.
        if (Cache.getInstance(this).get("showIconRemind", false)) {
            return;
        }

        String icon = DataUtil.getIcon(this);
        LogUtil.d("当前用户的头像icon:" + icon);
        // An empty icon, or one whose path contains "default.png", counts as having no avatar.
        boolean noIcon = TextUtils.isEmpty(icon) || icon.contains("default.png");
        Cache.getInstance(this).save("showIconRemind", true);

        if (noIcon) {//没有头像显示弹窗
            YuJDialog dialog = new YuJDialog(this, R.layout.dialog_upload_icon_view);
            dialog.setOnClick(R.id.uploadIconClose, view -> {
                AppUtil.trackEvent(PersonaHomePage2.this, "click_Close_InPromptBox_InPH");
                dialog.dismiss();
            });
            dialog.setOnClick(R.id.uploadIcon, view -> {
                AppUtil.trackEvent(PersonaHomePage2.this, "click_UploadAvatar_InPromptBox_InPH");
                EditDataManager.getInstance().reset(this);
                MFGT.INSTANCE.gotoEditActivity(this);
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * 默认播放一次语音
     * 加载语音签名背景框、时长、语音播放按钮
     * 首次使用，显示播放语音的提示弹窗
     *
     * @param respond 页面数据
     */
    private void initVoiceSign(PersonaRespond respond) {
        // Shows the voice-signature player and its one-time hint overlay. The avatar prompt is
        // chained after it: it runs at once when there is no voice sign, or after the hint is
        // dismissed.
        LinearLayout personVoceBg = findViewById(R.id.personVoceBg);
        voiceTime = respond.getVoiceTime();
        String voiceSign = respond.getVoiceSign();
        // With no voice signature the player box is hidden and the avatar prompt check runs right
        // away.
        if (TextUtils.isEmpty(voiceSign)) {
            personVoceBg.setVisibility(View.GONE);
            initIconRemind();
            return;
        } else {
            personVoceBg.setVisibility(View.VISIBLE);
        }

        ImageView personaVoicePause = findViewById(R.id.personaVoicePause);
        GifImageView personaVoicePlay = findViewById(R.id.personaVoicePlay);
        TextView personaVoiceLength = findViewById(R.id.personaVoiceLength);
        personaVoiceLength.setText(voiceTime + "''");
        personaVoicePlay.setVisibility(View.GONE);
        personaVoicePause.setVisibility(View.VISIBLE);

        // Tapping toggles between playing and stopped. The GIF and the pause icon are swapped so
        // that exactly one of them shows.
        personVoceBg.setOnClickListener(v -> {
            if (!isPlay) {
                isPlay = true;
                personaVoicePlay.setVisibility(View.VISIBLE);
                personaVoicePause.setVisibility(View.GONE);
                AppUtil.trackEvent(this, "click_VoiceSignature_InPH");
                EditInfoClickManager.getInstance().playVoice(this, personaVoiceLength, voiceTime, personaVoicePlay, personaVoicePause, voiceSign);
            } else {
                isPlay = false;
                personaVoicePlay.setVisibility(View.GONE);
                personaVoicePause.setVisibility(View.VISIBLE);
                AppUtil.trackEvent(this, "click_VoiceSignature_InPH_stop");
                EditInfoClickManager.getInstance().stopVoice(personaVoiceLength, voiceTime);
            }
        });

        boolean playVoiceRemind = Cache.getInstance(this).get("personVoiceRemind", false);
        // Auto-play happens only when the hint has already been seen and the response's voicePlay
        // flag is 1, so the first visit shows the hint instead of sound.
        if (playVoiceRemind && respond.getVoicePlay() == 1) {
            isPlay = true;
            personaVoicePlay.setVisibility(View.VISIBLE);
            personaVoicePause.setVisibility(View.GONE);
            EditInfoClickManager.getInstance().playVoice(this, personaVoiceLength, voiceTime, personaVoicePlay, personaVoicePause, voiceSign);
        }

        // First visit: the flag is saved at once, so the hint overlay appears only this one time.
        if (!playVoiceRemind) {
            Cache.getInstance(this).save("personVoiceRemind", true);
            FrameLayout remindParent = findViewById(R.id.remindParent);
            remindParent.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.remindVoiceLength)).setText(voiceTime + "''");

            remindParent.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps taps from reaching the page below the hint
                    // overlay.
                    return true;//屏蔽下层事件
                }
            });

            TextView remindIKnow = findViewById(R.id.remindIKnow);
            remindIKnow.setOnClickListener(v -> {
                remindParent.setVisibility(View.GONE);
                initIconRemind();
            });
        }
    }

    /**
     * 顶部视图高度：状态栏+标题栏
     */
    private void initTopView() {
        RelativeLayout layout = findViewById(R.id.personaTopView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // Height equals status bar plus title bar plus 20dp. The cast to FrameLayout.LayoutParams
        // requires that personaTopView sits inside a FrameLayout.
        params.height = AppUtils.getStatusBarHeight(this) + AppUtils.getTitleBarHeight(this) + AppUtils.dip2px(20);
        layout.setLayoutParams(params);
    }

    /**
     * 加载动态
     *
     * @param respond 页面数据
     */
    private void initDynamic(PersonaRespond respond) {
        List<DynamicInfo> dynamicList = respond.getDynamics();
        TextView personaDynamicTitle = findViewById(R.id.personaDynamicTitle);
        personaDynamicTitle.setText(genderTag + "动态");
        PersonaHomeManager.getInstance().loadDynamic(this, dynamicList);//添加动态
    }

    /**
     * 处理相册，并注册跳转相册页面
     *
     * @param respond 页面数据
     */
    private void initAlbum(PersonaRespond respond) {
        List<String> photoList = respond.getPhotos();
        List<DynamicInfo> dyList = respond.getDynamics();
        // The shared dynamic/album section is visible when there is at least one photo or at least
        // one dynamic, and hidden only when both lists are null or empty.
        if (photoList == null || photoList.size() == 0) {
            if (dyList == null || dyList.size() == 0) {
                findViewById(R.id.personaDynamicParent).setVisibility(View.GONE);
            } else {
                findViewById(R.id.personaDynamicParent).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.personaDynamicParent).setVisibility(View.VISIBLE);
        }

        /*
         * 设置相册
         */
        LinearLayout dynamicAlbumContainer = findViewById(R.id.personaAlbumContainer);//相册
        // Without photos the album container is hidden and the album click handlers are not bound,
        // but the banner is still built in both branches.
        if (photoList != null && photoList.size() > 0) {
            LogUtil.d("相册图片：" + photoList.size());
            TextView personaAlbumTitle = findViewById(R.id.personaAlbumTitle);
            personaAlbumTitle.setText(genderTag + "相册");
            dynamicAlbumContainer.setVisibility(View.VISIBLE);
            PersonaHomeManager.getInstance().loadAlbumView(this, photoList);//添加相册图片
            album(photoList);//跳转相册页
            loadBanner(respond);
        } else {
            loadBanner(respond);
            dynamicAlbumContainer.setVisibility(View.GONE);
        }
    }

    /**
     * banner设置
     * @param respond 页面数据
     */
    private void loadBanner(PersonaRespond respond) {
        // Builds the banner list with the video cover first, then the header image, then the
        // photos. Both front inserts use index 0, so the cover, added second, ends up ahead of the
        // header.
        String labelBanner = respond.getLabel();
        String videoCover = respond.getVideoCover();
        List<String> bannerList = new ArrayList<>();
        List<String> dynamicList = respond.getPhotos();

        boolean hasVideo = false;
        if (!AppUtils.isEmpty(labelBanner)) {
            bannerList.add(0, labelBanner);//插入头图
        }
        if (!AppUtils.isEmpty(videoCover)) {
            bannerList.add(0, videoCover);//插入视频封面
            hasVideo = true;
        }
        if (dynamicList != null && dynamicList.size() > 0) {
            bannerList.addAll(dynamicList);//插入相册图片
        }

        List<String> bannerImgList = new ArrayList<>();
        // Every entry except the one equal to the video cover is turned into a full path by
        // getUrlPath. Example: cover v, label a, photos [p] give [v, url(a), url(p)]. A photo
        // string identical to the cover would also be left as is.
        for (String s : bannerList) {
            if (!s.equals(videoCover)) {
                s = AppUtil.getUrlPath(this, s);//不是视频封面进行拼接
            }
            bannerImgList.add(s);//banner赋值
        }
        PersonaHomeManager.getInstance().loadBanner(this, bannerImgList, hasVideo, myGender, labelBanner);
    }

    /**
     * 加载页面详情所有数据
     *
     * @param respond 页面数据
     * @param myId    我的id
     * @param userId  ta的id
     */
    private void loadDetailInfo(PersonaRespond respond, long myId, long userId) {
        //设置她的/他的资料title
        TextView personaDetailTitle = findViewById(R.id.personaDetailTitle);
        personaDetailTitle.setText(genderTag + "资料");
        // The final 0 argument is passed through unchanged to PersonaHomeManager.loadDetailInfo.
        PersonaHomeManager.getInstance().loadDetailInfo(this, respond, myId, userId, 0);
    }

    /**
     * 头部返回按钮操作
     */
    private void back() {
        LinearLayout personaBack = findViewById(R.id.personaBack);
        // Back goes through resetRes rather than a plain finish, so the cached navigation list and
        // the album list are cleared.
        personaBack.setOnClickListener(view -> resetRes());
    }

    /**
     * 操作添加黑名单
     *
     * @param respond 页面数据
     */
    private void more(PersonaRespond respond) {
        ImageView personaMore = findViewById(R.id.personaMore);
        personaMore.setOnClickListener(view -> {
            // Rank 0 is tracked as adding to the blacklist and any other rank as removing; the
            // toggle itself is done by addBlackList.
            if (respond.getRank() == 0) {//添加拉黑
                AppUtil.trackEvent(PersonaHomePage2.this, "click_AddToBlacklist_InMsgPage");
            } else {
                AppUtil.trackEvent(PersonaHomePage2.this, "click_RemoveBlacklist_InPersonalHomepage");
            }
            PersonaHomeManager.getInstance().addBlackList(PersonaHomePage2.this, myId, userId, respond);
        });
    }

    /**
     * 跳转动态页面
     * 动态按钮和动态文字按钮
     *
     * @param nickName 昵称
     */
    private void dynamic(String nickName) {
        ((LinearLayout) findViewById(R.id.dynamicPicContainer)).setOnClickListener(v -> startDynamicPage(nickName));
        ((LinearLayout) findViewById(R.id.personaDynamicContainer)).setOnClickListener(v -> startDynamicPage(nickName));//点击动态跳转
    }

    /**
     * 跳转动态页面
     *
     * @param nickName 昵称
     */
    private void startDynamicPage(String nickName) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("nickName", nickName);
        AppUtils.startActivity(PersonaHomePage2.this, DynamicPersonPage.class, param, false);
    }

    /**
     * 历史相册图片
     * 跳转相册页面
     *
     * @param photoList 相册图片
     */
    private void album(List<String> photoList) {
        // Photo paths are converted once, here, and the same list is handed to PersonaHomeManager
        // each time either album container is tapped, just before AlbumActivity starts.
        List<String> albumList = new ArrayList<>();
        for (String value : photoList) {
            String imgPath = AppUtil.getUrlPath(this, value);
            albumList.add(imgPath);
        }
        ((LinearLayout) findViewById(R.id.dynamicAlbumContainer)).setOnClickListener(v -> {
            PersonaHomeManager.getInstance().setAlbumList(albumList);
            AppUtils.startActivity(this, AlbumActivity.class, false);
        });
        ((LinearLayout) findViewById(R.id.personaAlbumContainer)).setOnClickListener(v -> {//相册点击
            PersonaHomeManager.getInstance().setAlbumList(albumList);
            AppUtils.startActivity(this, AlbumActivity.class, false);
        });
    }

    /**
     * 喜欢操作
     */
    private void like() {
        // The manager receives the current follow state, and its callback writes the new state
        // back to followStatues, so repeated taps see the latest value.
        PersonaHomeManager.getInstance().updateLike(this, myId, userId, followStatues, i -> followStatues = i);
    }

    /**
     * 文字聊天操作
     *
     * @param chatName 聊天名称
     */
    private void chatByText(String chatName) {
        LinearLayout personaChatButton = findViewById(R.id.personaChatButton);
        personaChatButton.setOnClickListener(v -> {
            // Opens a one-to-one (C2C) chat whose id is the profile's userId as a string.
            ChatInfo info = new ChatInfo();
            info.setId(String.valueOf(userId));
            info.setChatName(chatName);
            info.setType(TIMConversationType.C2C);
            MFGT.INSTANCE.gotoChatActivity(this, info);
        });
    }

    /**
     * 开关设置
     *
     * @param ioSwitch 开关数值
     * @return 开关数组
     */
    private String[] splitSwitch(String ioSwitch) {
        // An empty value, or one without "#", enables both voice and video by returning {"1",
        // "1"}.
        if (TextUtils.isEmpty(ioSwitch) || !ioSwitch.contains("#")) {
            return new String[]{"1", "1"};
        } else {
            return ioSwitch.split("#");
        }
    }

    /**
     * 语音聊天操作
     *
     * @param info 页面数据
     */
    private void chatByVoice(PersonaRespond info, String chatSwitch) {
        LinearLayout personaVoiceButton = findViewById(R.id.personaVoiceButton);
        // callVoice is passed as the action for the permission check on microphone and storage.
        personaVoiceButton.setOnClickListener(v -> PermissionXUtil.check(this, () -> callVoice(info, chatSwitch), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * 语音聊天请求逻辑
     *
     * @param info 页面数据
     */
    private void callVoice(PersonaRespond info, String chatSwitch) {
        AppUtil.trackEvent(PersonaHomePage2.this, "click_VoiceCallBT_inDatingPopUp");
        // Gates run in order and stop at the first failure: a "0" voice switch, then a busy status
        // of 1 or 3, then coins, then intimacy.
        if ("0".equals(chatSwitch)) {
            AppUtil.showToast(PersonaHomePage2.this, "对方暂时不方便接听语音电话");
            return;
        }

        int status = info.getSta();
        LogUtil.d("用户当前的状态:" + status);
        if (status == 1 || status == 3) {
            AppUtil.showToast(PersonaHomePage2.this, "对方正在手机电话中，请稍后再试");
        } else {
            // The follow-count value is used as the voice call price, both for the coin check here
            // and for the call screen later.
            checkMoney(info.getFollowCount(), new MsgCallback() {
                @Override
                public void onUpdate(int status) {
                    checkIntimacy(info, 1);
                }
            });
        }
    }

    /**
     * 视频聊天操作
     *
     * @param info 页面数据
     */
    private void chatByVideo(PersonaRespond info, String chatSwitch) {
        LinearLayout personaVideoButton = findViewById(R.id.personaVideoButton);
        // Video needs camera and microphone; callVideo is the action passed for that check.
        personaVideoButton.setOnClickListener(v -> PermissionXUtil.check(this, () -> callVideo(info, chatSwitch), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    /**
     * 视频聊天请求逻辑
     *
     * @param info 页面数据
     */
    private void callVideo(PersonaRespond info, String chatSwitch) {
        AppUtil.trackEvent(PersonaHomePage2.this, "click_DatingBT_inPersonalHomepage");
        if ("0".equals(chatSwitch)) {
            AppUtil.showToast(PersonaHomePage2.this, "对方暂时不方便接听视频电话");
            return;
        }

        int status = info.getSta();
        LogUtil.d("用户当前的状态:" + status);
        if (status == 1 || status == 3) {
            AppUtil.showToast(PersonaHomePage2.this, "对方正在手机电话中，请稍后再试");
        } else {
            // The fans-count value is used as the video call price; the flow otherwise matches
            // callVoice with type 2.
            checkMoney(info.getFansCount(), new MsgCallback() {
                @Override
                public void onUpdate(int status) {
                    checkIntimacy(info, 2);
                }
            });
        }
    }

    /**
     * 校验语音/视频聊天的金币
     *
     * @param chatType 通话价格
     */
    private void checkMoney(int chatType, MsgCallback callback) {
        // Gender 0 skips the wallet request and passes straight on to the intimacy check.
        if (myGender == 0) {//该性别无需校验金币，直接通过
            callback.onUpdate(1);
            return;
        }

        FindPresenter presenter = new FindPresenter();
        // This local UserId shadows the userId field inside this method; the request uses the
        // viewer's own myId.
        UserId userId = new UserId(myId);
        presenter.getUserPackage(this, userId, new RequestCallback() {
            @Override
            public void onSuccess(Object bean, String msg, int code, int extra) {
                UserMoney details = (UserMoney) bean;
                LogUtil.d("当前用户钱包信息:" + details.toString());
                int giftCoins = details.getLimit();
                int rewardCoins = details.getCount();
                long balance = details.getBalance();

                AppUtils.cacheMyMoney(PersonaHomePage2.this, balance);//缓存金币余额
                // Passes when limit plus balance covers the price. Example: limit 20, balance 30,
                // price 40 passes since 50 is at least 40. If that fails but count alone covers
                // the price, a gift-coin notice is shown instead.
                if ((giftCoins + balance) >= chatType) {
                    callback.onUpdate(1);//进入下一步亲密度判断
                } else if (rewardCoins >= chatType) {
                    new DialogHelper().showPresentCoinsDialog(PersonaHomePage2.this, "赠送金币无法使用语音通话\n充值金币可无限制使用");
                } else {//余额不足
                    new DialogHelper().showPresentCoinsDialog(PersonaHomePage2.this, "您的金币不足哦");
                }
            }

            @Override
            public void onFail(String msg, int code, int errorCode) {
                // On failure the callback is never invoked, so no call is started.
                AppUtil.showToast(PersonaHomePage2.this, "网络异常，请重试");
            }
        });
    }

    /**
     * 校验语音/视频聊天亲密度
     *
     * @param info 页面数据、targetId等
     * @param type 1-语音 2-视频
     */
    private void checkIntimacy(PersonaRespond info, int type) {
        ChatPresenter presenter = new ChatPresenter();
        IntimacyRequest request = new IntimacyRequest(myId, userId);
        presenter.getIntimacy(request, new RequestCallback() {
            @Override
            public void onSuccess(Object bean, String msg, int code, int extra) {
                IntimacyInfo entity = (IntimacyInfo) bean;
                long currentIntimacy = entity.getA();
                long needIntimacy = entity.getB();
                LogUtil.d("当前亲密度：" + currentIntimacy + " " + needIntimacy);
                // Example: current 5 and needed 10 shows the unlock dialog naming 10; current 10
                // or more opens the call screen.
                if (currentIntimacy < needIntimacy) {
                    String tipStr = "亲密度达" + needIntimacy + "解锁语音视频通话功能哦\n，快去和ta聊天或送礼物增加亲密度吧";
                    new DialogHelper().showintimacySoundVideoDialog(PersonaHomePage2.this, tipStr, "0");
                } else {
                    // Type 1 starts a voice call priced by the follow count; any other type starts
                    // a video call priced by the fans count.
                    if (type == 1) {
                        MFGT.INSTANCE.gotoCallActivity(PersonaHomePage2.this, info.getLabel(), info.getAvatarUrl(), userId, 1, info.getFollowCount(), info.getAge(), "");
                    } else {
                        MFGT.INSTANCE.gotoCallActivity(PersonaHomePage2.this, info.getLabel(), info.getAvatarUrl(), userId, 2, info.getFansCount(), info.getAge(), "");
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, int extra) {
                AppUtil.showToast(PersonaHomePage2.this, "网络异常，请重试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; resetRes then clears the shared navigation and
        // album state.
        super.onBackPressed();
        resetRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");
        // When playback is active, leaving the page stops it and restores the pause icon. The
        // views are looked up again because no references are kept in fields.
        if (voiceTime > 0) {
            if (Constants.playVoice) {
                ImageView personaVoicePause = findViewById(R.id.personaVoicePause);
                GifImageView personaVoicePlay = findViewById(R.id.personaVoicePlay);
                personaVoicePause.setVisibility(View.VISIBLE);
                personaVoicePlay.setVisibility(View.GONE);
                EditInfoClickManager.getInstance().stopVoice((TextView) findViewById(R.id.personaVoiceLength), voiceTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the shared state this page uses: the detail map, the cached id list, its index and
     * size, and the manager's album list. It then finishes. It runs only on back, not on
     * previous/next navigation.
     */
    private void resetRes() {
        if (detailList != null) {
            detailList.clear();
            detailList = null;
        }
        CacheData.INSTANCE.setUseranim_msg("");
        CacheData.INSTANCE.setUseranim_num(0);
        CacheData.INSTANCE.setUseranim_page(0);

        userId = 0;
        PersonaHomeManager.getInstance().clearAlbumList();
        finish();
    }

    /**
     * Only records the event; the dialog itself is shown in onResume, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(calltolog chatgift) {
        showDialog = true;
        LogUtil.d("pageHome Opengift_");
    }


    /**
     * No loading indicator is used on this page; this and the other empty FindContract.View
     * callbacks below do nothing.
     */
    @Override
    public void showLoading() {


    }

    @Override
    public void getLocationSuccess(maplocation entity) {

    }

    @Override
    public void getNextUserListSuccess(NextUserList entity) {
        // Caches the fetched id list as JSON with index -1 and size equal to the id count, so the
        // first Next tap moves to index 0.
        NextUserList nextUserList = entity;
        Log.e("nextuserid", "1111111111   " + nextUserList.getUserIds().size());
        CacheData.INSTANCE.setUseranim_num(-1);
        CacheData.INSTANCE.setUseranim_msg(new Gson().toJson(nextUserList));
        CacheData.INSTANCE.setUseranim_page(nextUserList.getUserIds().size());
        Log.e("getNextUserList", CacheData.INSTANCE.getUseranim_msg());
        // With index -1, Next stays visible whenever the list has at least one id; an empty list
        // gives -1 >= -1 and hides it.
        if (CacheData.INSTANCE.getUseranim_num()>=CacheData.INSTANCE.getUseranim_page()-1){
            findViewById(R.id.next_user).setVisibility(View.GONE);
        }else {
            findViewById(R.id.next_user).setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void hideLoading() {


    }

    @Override
    public void showError(int errorMsg, int errorCode, String msg) {
    }

    @Override
    public void startFilter(int resultCode, int vipShowSwitch) {


    }

    @Override
    public void getCheckInSuccess(com.callenia.baselibrary.bean.CheckIn checkInfo) {
    }

    @Override
    public void updateFollowStatus(int currentFollowStatus) {
    }

    @Override
    public void getbannerListSuccess(com.callenia.baselibrary.bean.bannerList list, int total) {
    }

    @Override
    public void getOnlineUserListSuccess(com.callenia.baselibrary.bean.OnlineUserList onlineUserList) {
    }

}
