/*
 * Shows the signed-in user's own profile as a read-only preview and sends each section's taps to
 * the matching edit, moments or album page. onCreate works out the viewer's own id and the profile
 * id from the intent, sizes the header and requests the profile; onResume requests it again, so
 * the page refreshes after returning from an editor. A successful response flows through
 * initUserInfoValue, which fills every section in turn, mostly through PersonaHomeManager. The
 * voice-signature toggle and onPause share isPlay and voiceTime, while showDialog carries an
 * EventBus event over to the next onResume.
 */
package zyxd.fish.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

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
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.calltolog;
import zyxd.fish.live.manager.EditDataManager;
import zyxd.fish.live.manager.EditInfoClickManager;
import zyxd.fish.live.manager.PersonaHomeManager;
import zyxd.fish.live.request.RequestPersonHome;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MFGT;

/**
 * 预览个人主页
 */
public class PersonaHomePage3Own extends AppCompatActivity {
    /**
     * userId is the profile shown, read from the "userId" extra; myId is the viewer's own id,
     * resolved in initBaseData.
     */
    private long userId, myId;
    /**
     * voiceTime is copied from the response so onPause can tell whether a voice signature exists
     * (greater than zero) and stop it.
     */
    private int followStatues, voiceTime;
    /**
     * Tracks whether the voice signature is playing, so each tap on the voice bar flips between
     * play and stop.
     */
    private boolean isPlay;
    private LinkedHashMap<String, String> detailList = new LinkedHashMap<>();//资料
    /**
     * Set by the EventBus handler at the end and cleared by onResume, so the refuse dialog is
     * shown once per event.
     */
    private boolean showDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persona_home_layout);
        // Registered here and unregistered in onDestroy, so calltolog events reach Opengift_ only
        // while the activity exists.
        EventBus.getDefault().register(this);
        GlideUtil.clear(this);
        ZyBaseAgent.cacheActivity(this);
        AppUtils.setTransBg(this);
        back();
        // Order matters: ids must be resolved before requestData uses myId and userId.
        initBaseData();
        initTopView();
        requestData();
    }

    private void requestData() {
        // On success the payload is cast to PersonaRespond, so the request must deliver that type;
        // failures only show a toast with the message and error code.
        RequestPersonHome.getInstance().request(this, myId, userId, new RequestCallback() {
            @Override
            public void onFail(String msg, int errCode, int flag) {
                AppUtil.showToast(PersonaHomePage3Own.this, "网络异常：" + msg + " " + errCode);
            }

            @Override
            public void onSuccess(Object data, String msg, int errCode, int flag) {
                initUserInfoValue((PersonaRespond) data, myId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("pageHome onResume");
        // Registered again on resume so ZyBaseAgent.getActivity(), used by jumpToDynamicMinePage,
        // returns this page after another page has been on top.
        ZyBaseAgent.cacheActivity(this);
        // The flag is cleared before the dialog is built, so a second resume without a new event
        // shows nothing.
        if (this.showDialog) {
            this.showDialog = false;
            LogUtil.d("禁止弹窗 personHome");
            YuJDialog dialog = new YuJDialog(this, R.layout.dialg_refuse_view);
            dialog.setOnClick(R.id.btn_surec, v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
        // Runs on every resume; on first launch this follows the request already sent from
        // onCreate.
        requestData();
    }

    private long getSavedUserId() {
        // Returns 0 when no id has been stored, which initBaseData treats as "not signed in".
        return this.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE).getLong("user_id", 0L);
    }

    /**
     * Resolves myId from the in-memory cache, then falls back to shared preferences and writes the
     * stored value back into the cache. When both give 0 a toast is shown and the method returns
     * early, so userId stays 0 and the chat and up/next buttons stay visible, though onCreate
     * still goes on to request data.
     */
    private void initBaseData() {
        myId = CacheData.INSTANCE.getMUserId();
        if (myId == 0) {
            myId = getSavedUserId();
            if (myId == 0) {
                AppUtil.showToast(PersonaHomePage3Own.this, "应用异常，请退出重新登录！");
                return;
            } else {
                DataUtil.cacheUserId(PersonaHomePage3Own.this, myId);
            }
        }
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("userId", 0);
            TextView tvId = findViewById(R.id.personaId);
            tvId.setText("ID：" + userId);
        }

        // Chat and previous/next user controls make no sense on one's own profile, so they are
        // hidden.
        findViewById(R.id.personChatView).setVisibility(View.GONE);
        findViewById(R.id.up_user).setVisibility(View.GONE);
        findViewById(R.id.next_user).setVisibility(View.GONE);


    }

    /**
     * A ban value of 1 shows the forbid view and fills nothing else. Otherwise followStatues takes
     * the response's age-group value and Constants.addBlackState its rank before the sections
     * load; like() runs after the assignment so updateLike receives the fresh value.
     */
    private void initUserInfoValue(PersonaRespond respond, long myId) {
        //黑名
        if (respond.getBan() == 1) {
            new DialogHelper().showForbidView(PersonaHomePage3Own.this, "");
            return;
        }
        followStatues = respond.getAgeGroup();
        Constants.addBlackState = respond.getRank();
        initVoiceView();
        like();
        editInfo();
        initDynamic(respond);
        initAlbum(respond);
        initVoiceSign(respond);
        PersonaHomeManager.getInstance().loadBaseInfoView(PersonaHomePage3Own.this, respond, userId, myId);
        PersonaHomeManager.getInstance().loadCharacterHobby(PersonaHomePage3Own.this, respond);
        loadDetailInfo(respond, myId, userId);
    }

    /**
     * Runs at most once per install: the "showIconRemind" flag is saved before the avatar check,
     * so a default avatar is not nagged about again. The upload prompt appears only when the
     * stored icon is empty or contains "default.png".
     */
    private void initIconRemind() {
        Cache cache = Cache.getInstance(PersonaHomePage3Own.this);
        if (cache.get("showIconRemind", false)) {
            return;
        }

        //自定义弹窗
        String icon = DataUtil.getIcon(PersonaHomePage3Own.this);
        LogUtil.d("当前用户的头像icon:" + icon);
        boolean showDialog = TextUtils.isEmpty(icon) || icon.contains("default.png");
        Cache.getInstance(PersonaHomePage3Own.this).save("showIconRemind", true);
        if (showDialog) {
            YuJDialog dialog = new YuJDialog(PersonaHomePage3Own.this, R.layout.dialog_upload_icon_view);

            dialog.setOnClick(R.id.uploadIconClose, v -> {
                AppUtil.trackEvent(PersonaHomePage3Own.this, "click_Close_InPromptBox_InPH");
                dialog.dismiss();
            });
            dialog.setOnClick(R.id.uploadIcon, v -> {
                AppUtil.trackEvent(PersonaHomePage3Own.this, "click_UploadAvatar_InPromptBox_InPH");
                // Editor state is reset before opening it, the same as in jumpToEditInfoPage.
                EditDataManager.getInstance().reset(PersonaHomePage3Own.this);
                MFGT.INSTANCE.gotoEditActivity(PersonaHomePage3Own.this);
                dialog.dismiss();
            });
            dialog.show();
        }

    }

    /**
     * An empty voice signature shows the record button and goes straight to the avatar prompt.
     * Otherwise it shows the playable bar with its length; the avatar prompt then waits until the
     * first-time voice reminder is dismissed.
     */
    private void initVoiceSign(PersonaRespond respond) {
        LinearLayout top = findViewById(R.id.personVoceBg);
        LinearLayout linearLayout = findViewById(R.id.personRecordVoiceView);
        int voiceTime = respond.getVoiceTime();
        this.voiceTime = voiceTime;
        String voiceSign = respond.getVoiceSign();
        if (TextUtils.isEmpty(voiceSign)) {
            top.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(v -> {
                AppUtils.startActivity(PersonaHomePage3Own.this, SoundSignActivity.class, false);
                AppUtil.trackEvent(PersonaHomePage3Own.this, "click_RecordVoiceSignatureBT_InMainStateHP");
            });
            //初始化弹窗
            initIconRemind();
        } else {
            top.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            ImageView voiceStop = findViewById(R.id.personaVoicePause);
            GifImageView voicePlay = findViewById(R.id.personaVoicePlay);
            @SuppressLint({"CutPasteId", "LocalSuppress"})
            TextView voiceLength = findViewById(R.id.personaVoiceLength);
            // Length is shown with a double-apostrophe seconds mark, e.g. 12 gives 12''.
            voiceLength.setText(voiceTime + "''");
            voicePlay.setVisibility(View.GONE);
            voiceStop.setVisibility(View.VISIBLE);
            top.setOnClickListener(v -> {
                // Play and stop both swap the GIF and pause icon by hand before handing the views
                // to EditInfoClickManager.
                if (!isPlay) {
                    isPlay = true;
                    voicePlay.setVisibility(View.VISIBLE);
                    voiceStop.setVisibility(View.GONE);
                    AppUtil.trackEvent(PersonaHomePage3Own.this, "click_VoiceSignature_InPH");
                    EditInfoClickManager.getInstance().playVoice(PersonaHomePage3Own.this, voiceLength, voiceTime, voicePlay, voiceStop, voiceSign);
                } else {
                    isPlay = false;
                    voicePlay.setVisibility(View.GONE);
                    voiceStop.setVisibility(View.VISIBLE);
                    AppUtil.trackEvent(PersonaHomePage3Own.this, "click_VoiceSignature_InPH_stop");
                    EditInfoClickManager.getInstance().stopVoice(voiceLength, voiceTime);
                }
            });

            Cache voiceCache = Cache.getInstance(PersonaHomePage3Own.this);
            boolean hasPlayed = voiceCache.get("personVoiceRemind", false);
            // Auto-play needs both the reminder already seen and the response's voicePlay equal to
            // 1. On the very first visit hasPlayed is false, so the overlay appears instead of
            // playback.
            if (hasPlayed && respond.getVoicePlay() == 1) {
                isPlay = true;
                voicePlay.setVisibility(View.VISIBLE);
                voiceStop.setVisibility(View.GONE);
                EditInfoClickManager.getInstance().playVoice(PersonaHomePage3Own.this, voiceLength, voiceTime, voicePlay, voiceStop, voiceSign);
            }
            if (!hasPlayed) {
                // Saved right away, so the overlay appears only once even if the user leaves
                // without tapping it.
                voiceCache.save("personVoiceRemind", true);
                FrameLayout frameLayout = findViewById(R.id.remindParent);
                frameLayout.setVisibility(View.VISIBLE);
                TextView voiceTimeV2 = findViewById(R.id.remindVoiceLength);
                voiceTimeV2.setText(voiceTime + "''");
                frameLayout.setOnTouchListener((v, event) -> true);
                TextView remindIKnow = findViewById(R.id.remindIKnow);
                remindIKnow.setOnClickListener(v -> {
                    frameLayout.setVisibility(View.GONE);
                    // Chains the avatar prompt after the voice reminder so two dialogs never
                    // appear together.
                    initIconRemind();
                });
            }

        }
    }

    private void initTopView() {
        RelativeLayout top = findViewById(R.id.personaTopView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) top.getLayoutParams();
        // Height is status bar plus title bar plus 20dp converted to pixels, so the header clears
        // the transparent status bar set in onCreate.
        layoutParams.height = AppUtils.getStatusBarHeight(PersonaHomePage3Own.this)
                + AppUtils.getTitleBarHeight(PersonaHomePage3Own.this) + AppUtils.dip2px(20);
        top.setLayoutParams(layoutParams);
    }

    /**
     * Non-empty moments show thumbnails, and tapping them opens the moments page with source 1,
     * which records no tracking event. With no moments only the add button shows. The section
     * parent and "more" view always use source 0, which does record one.
     */
    private void initDynamic(PersonaRespond respond) {
        List<DynamicInfo> dynamicList = respond.getDynamics();
        LinearLayout parent = findViewById(R.id.personaDynamicContainer);
        LinearLayout container = findViewById(R.id.dynamicPicContainer);
        ImageView dynamicAdd = findViewById(R.id.dynamicPicAdd);
        TextView title = findViewById(R.id.personaDynamicTitle);
        RelativeLayout moreView = findViewById(R.id.personaDynamicMy);
        title.setText("我的动态");
        parent.setVisibility(View.VISIBLE);
        if (dynamicList != null && dynamicList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            dynamicAdd.setVisibility(View.GONE);
            PersonaHomeManager.getInstance().loadDynamicOwn(PersonaHomePage3Own.this, dynamicList);
            container.setOnClickListener(v -> {
                jumpToDynamicMinePage(1);
            });
        } else {
            container.setVisibility(View.GONE);
            dynamicAdd.setVisibility(View.VISIBLE);
            dynamicAdd.setOnClickListener(v -> jumpToDynamicMinePage(0));
        }
        parent.setOnClickListener(v -> jumpToDynamicMinePage(0));
        moreView.setOnClickListener(v -> jumpToDynamicMinePage(0));
    }

    /**
     * The album area shows thumbnails when photos exist and the add button otherwise. The banner
     * and the album click handlers are set up in both cases.
     */
    private void initAlbum(PersonaRespond respond) {
        LogUtil.d("个人预览相册数据：" + respond.getPhotos());
        List<String> albumList = respond.getPhotos();

        findViewById(R.id.personaDynamicParent).setVisibility(View.VISIBLE);
        LinearLayout parent = findViewById(R.id.personaAlbumContainer);
        ImageView dynamicAdd = findViewById(R.id.dynamicAlbumAdd);
        LinearLayout container = findViewById(R.id.dynamicAlbumContainer);
        parent.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.personaAlbumTitle);
        title.setText("我的相册");

        if (albumList != null && albumList.size() > 0) {
            LogUtil.d("相册图片：" + albumList.size());
            dynamicAdd.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            PersonaHomeManager.getInstance().loadAlbumView(PersonaHomePage3Own.this, albumList);
            loadBanner(respond);
        } else {
            dynamicAdd.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
        loadBanner(respond);
        album(albumList);
    }

    /**
     * Builds the banner with the video cover first, then the label, then the photos. With label L,
     * video V and photos [p1, p2]: L is inserted at 0 giving [L], V at 0 giving [V, L], then the
     * photos are appended giving [V, L, p1, p2].
     */
    private void loadBanner(PersonaRespond respond) {
        String voiceSign = respond.getLabel();
        String videoUrl = respond.getVideoCover();
        List<String> bannerList = new ArrayList<>();
        List<String> albumList = respond.getPhotos();
        if (!AppUtils.isEmpty(voiceSign)) {
            bannerList.add(0, voiceSign);
        }
        boolean hasVideo = false;
        if (!AppUtils.isEmpty(videoUrl)) {
            hasVideo = true;
            bannerList.add(0, videoUrl);
        }
        if (albumList != null && albumList.size() > 0) {
            bannerList.addAll(albumList);
        }

        List<String> urlList = new ArrayList<>();
        for (String url : bannerList) {
            // Every entry except one equal to the video URL goes through getUrlPath; the video URL
            // is passed as stored. hasVideo tells the manager that the first item is a video.
            if (!url.equals(videoUrl)) {
                url = AppUtil.getUrlPath(PersonaHomePage3Own.this, url);
            }
            urlList.add(url);
        }
        PersonaHomeManager.getInstance().loadBanner(PersonaHomePage3Own.this, urlList, hasVideo, CacheData.INSTANCE.getMSex(), voiceSign);
    }

    /**
     * Shows the edit icon and "my details" title; the header tap opens the editor with source 1.
     * The final argument 1 is passed to PersonaHomeManager.loadDetailInfo as given.
     */
    private void loadDetailInfo(PersonaRespond respond, long myId, long userId) {
        RelativeLayout moreView = findViewById(R.id.personaDetailEditView);
        ImageView imageView = findViewById(R.id.personaDetailEdit);
        imageView.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.personaDetailTitle);
        title.setText("我的资料");
        moreView.setOnClickListener(v -> {
            jumpToEditInfoPage(1);
        });
        PersonaHomeManager.getInstance().loadDetailInfo(PersonaHomePage3Own.this, respond, myId, userId, 1);
    }

    private void back() {
        LinearLayout back = findViewById(R.id.personaBack);
        // The back button goes through resetRes, the same cleanup as the system back key.
        back.setOnClickListener(v -> {
            //初始化资源
            resetRes();
        });
    }

    private void editInfo() {
        ImageView editMore = findViewById(R.id.personaMore);
        ImageView edit = findViewById(R.id.personaEdit);
        // The "more" menu used on other users' pages is hidden and replaced by the edit button.
        editMore.setVisibility(View.GONE);
        edit.setVisibility(View.VISIBLE);
        edit.setOnClickListener(v -> jumpToEditInfoPage(0));
    }

    /**
     * Passes userId and the given nickname as a map of extras to DynamicPersonPage.
     */
    private void startDynamicPage(String nickName) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("nickName", nickName);
        AppUtils.startActivity(PersonaHomePage3Own.this, DynamicPersonPage.class, map, false);
    }

    /**
     * Photo paths are converted once here and captured by the click handler. The list is stored on
     * PersonaHomeManager just before AlbumActivity starts, and resetRes clears it when leaving.
     */
    private void album(List<String> albumList) {
        if (albumList != null && albumList.size() > 0) {
            List<String> viewList = new ArrayList<>();
            for (String url : albumList) {
                url = AppUtil.getUrlPath(PersonaHomePage3Own.this, url);
                viewList.add(url);
            }
            LinearLayout albumContainer = findViewById(R.id.dynamicAlbumContainer);
            albumContainer.setOnClickListener(v -> {
                PersonaHomeManager.getInstance().setAlbumList(viewList);
                AppUtils.startActivity(PersonaHomePage3Own.this, AlbumActivity.class, false);
            });
        } else {
            ImageView dynamicAlbumAdd = findViewById(R.id.dynamicAlbumAdd);
            dynamicAlbumAdd.setOnClickListener(v -> jumpToEditInfoPage(2));
        }
        // The whole album section opens the editor with source 2, whether or not photos exist.
        LinearLayout personAlbumContainer = findViewById(R.id.personaAlbumContainer);
        personAlbumContainer.setOnClickListener(v -> jumpToEditInfoPage(2));
    }

    private void jumpToDynamicMinePage(int source) {
        LogUtil.d("个人预览页动态--跳转我的动态页");
        // Starts from whatever activity ZyBaseAgent holds, which this page sets in onCreate and
        // onResume. Source 0 comes from add or "more" taps and is tracked; source 1 comes from
        // thumbnail taps and is not.
        AppUtils.startActivity(ZyBaseAgent.getActivity(), DynamicMinePage.class, false);
        if (source == 0) {
            AppUtil.trackEvent(PersonaHomePage3Own.this, "click_AddMonmentBT_InMainStateHP");
        }
    }

    /**
     * Resets edit state, then opens the editor. Source 0 is the edit button, 1 the details header
     * and 2 the album; any other value opens the editor without a tracking event.
     */
    private void jumpToEditInfoPage(int source) {
        LogUtil.d("个人预览", "跳转编辑资料页面");
        EditDataManager.getInstance().reset(PersonaHomePage3Own.this);
        MFGT.INSTANCE.gotoEditActivity(PersonaHomePage3Own.this);
        if (source == 0) {
            AppUtil.trackEvent(PersonaHomePage3Own.this, "click_EditBT_InMainStateHP");
        } else if (source == 1) {
            AppUtil.trackEvent(PersonaHomePage3Own.this, "click_MoreInfoBT_InMainStateHP");
        } else if (source == 2) {
            AppUtil.trackEvent(PersonaHomePage3Own.this, "click_AddPhotoAlbumBT_InMainStateHP");
        }
    }

    private void like() {
        // The callback writes the returned status back into followStatues, so later reads see the
        // latest value.
        PersonaHomeManager.getInstance().updateLike(PersonaHomePage3Own.this, myId, userId, followStatues, status -> followStatues = status);
    }

    private void initVoiceView() {
        // The video cover entry is shown only when the cached sex is 0; otherwise it stays as the
        // layout defines it.
        if (CacheData.INSTANCE.getMSex() == 0) {
            LinearLayout personVideoPhotoView = findViewById(R.id.personVideoPhotoView);
            personVideoPhotoView.setVisibility(View.VISIBLE);
            personVideoPhotoView.setOnClickListener(v -> {
                AppUtil.jumpToVideoCoverPage(PersonaHomePage3Own.this);
            });
        }
    }

    @Override
    public void onBackPressed() {
        // resetRes runs after the default back handling, clearing page state and the shared album
        // list before finishing.
        super.onBackPressed();
        //初始化资源
        resetRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");
        // Stops playback only when a voice signature exists and the global playVoice flag is set.
        // The icons are reset to the paused state before stopVoice restores the length label.
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView voiceStop = findViewById(R.id.personaVoicePause);
            GifImageView voicePlay = findViewById(R.id.personaVoicePlay);
            voiceStop.setVisibility(View.VISIBLE);
            voicePlay.setVisibility(View.GONE);
            TextView voiceLength = findViewById(R.id.personaVoiceLength);
            EditInfoClickManager.getInstance().stopVoice(voiceLength, voiceTime);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the detail map and shared album list and zeroes userId before finishing, so
     * PersonaHomeManager keeps no album from this page.
     */
    private void resetRes() {
        if (detailList != null) {
            detailList.clear();
            detailList = null;
        }
        userId = 0;
        PersonaHomeManager.getInstance().clearAlbumList();
        finish();
    }

    /**
     * Delivered on the main thread. It only sets the flag; the dialog waits for the next onResume
     * so it is shown while the page is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(calltolog calltolog) {
        this.showDialog = true;
        LogUtil.d("pageHome Opengift_");
    }
}
