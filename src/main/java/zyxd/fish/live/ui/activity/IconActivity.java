/*
 * Runs the avatar step of sign-up: the user picks and crops a photo, it is uploaded, and the
 * profile is then reported to the server before the next page opens. A tap on the upload area
 * opens the gallery, and the cropped result comes back through onActivityResult into
 * iconLocalPath. "Next" uploads that file. uploadSuccess then builds iconUrlPath from the source
 * domain, and uploadUserInfo sends a Perfect record. doUploadBaseInfoLogic picks the next screen
 * from the cached sex, verify type and login state. A male user's skip button runs uploadUserInfo
 * without any upload.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.loading.MyLoadView;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;

import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.callback.CallbackString;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.StartAppManager;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.fish.live.request.RequestOss;
import zyxd.fish.live.request.RequestUserBaseInfo;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.GlideCacheEngine;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

/**
 * Acts as its own upload, presenter-view, click and network listener, so the upload and request
 * results all come back into this instance.
 */
public class IconActivity extends BaseActivity implements UploadListener, AddInfoContract.View, View.OnClickListener, NetCallback {

    private TextView next;
    private ImageView iconIv;
    /**
     * Set only by onActivityResult; submit refuses to continue while it is empty.
     */
    private String iconLocalPath;
    /**
     * Set only in uploadSuccess, so it stays unset when the skip path reports info without an
     * upload.
     */
    private String iconUrlPath;
    private LinearLayout uploadIcon;
    private PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();
    /**
     * At most one loading view is held, because showDialog closes any previous one before making a
     * new one.
     */
    private MyLoadView loadDialog;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_icon_page_layout;
    }



    @Override
    public void start() {
    }

    @Override
    public void initView() {
        // The presenter is attached before the views are built so that its view callbacks have a
        // target.
        mPresenter.attachView(this);
        initBaseView();
        initBackView();
        StartAppManager.getInstance().init(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(int errorCode, int requestCode, String message) {
        hideLoadingDialog();
    }

    @Override
    public void uploadProgress(long currentLength, long MaxLength) {
    }

    @Override
    public void uploadSuccess(String imgName, int reuestCode) {
        // The upload reports only a file name, so the public domain is fetched before the avatar
        // URL can be built.
        RequestOss.getInstance().getSourceDomain(IconActivity.this, CacheData.INSTANCE.getMUserId(), new CallbackString() {
            @Override
            public void onCallback(String url) {
                // An empty domain ends the flow here with a toast, and no profile is reported.
                if (TextUtils.isEmpty(url)) {
                    closeDialog();
                    AppUtil.showToast(IconActivity.this, "上传头像失败，请重试");
                    return;
                }
                LogUtil.d("头像上传成功:" + iconUrlPath);
                // Example: domain "D/", user id 42 and imgName "123.png" give "D/img/42_123.png",
                // the same "img/" folder and name that uploadIcon used.
                iconUrlPath = url + "img/" + CacheData.INSTANCE.getMUserId() + "_" + imgName;
                uploadUserInfo();
            }
        });
    }

    @Override
    public void perfectInfoSuccess() {
    }

    @Override
    public void uploadFail(String error) {
        hideLoadingDialog();
        // Only the dialogs are closed here, with no toast, so the user can tap next again.
        closeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the forResult code in openAlbum; other results and cancelled picks leave the
        // current avatar as it is.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> list = SettingUtil.INSTANCE.getPicPath(selectList);
            // Only the first picked path is used, since the gallery is opened in single-selection
            // mode.
            if (list.size() != 0) {
                iconLocalPath = list.get(0);
                AppUtils.loadCircleIv(this, iconIv, iconLocalPath);
            }
        }
    }

    private void initBaseView() {
        next = (TextView) findViewById(R.id.icon_page_next);
        iconIv = (ImageView) findViewById(R.id.icon_page_icon);
        uploadIcon = findViewById(R.id.icon_page_upload);
        next.setOnClickListener(this);
        // Both views share onClick, which tells them apart by id.
        uploadIcon.setOnClickListener(this::onClick);
        TextView iconRemind = findViewById(R.id.icon_remind);
        iconRemind.setText(Html.fromHtml("上传清晰露脸头像，<font color='#FF2828'>交友成功率提高200%</font>"));
    }

    private void initBackView() {
        // The flag is reset on entry and is set back to true only by the male top-bar callback.
        Cache.getInstance(this).save("outLoginPage", false);
        int sex = CacheData.INSTANCE.getMSex();
        // Only 1 and 0 configure the top bar; any other cached sex leaves it as the layout defines
        // it.
        switch (sex) {
            case 1://男
                initBoyBackView();
                break;
            case 0://女
                initGirlBackView();
                break;
        }
    }

    private void initBoyBackView() {
        AppUtil.initBackView(this, "本人头像", 0, false, true, new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                // Both branches set these flags before the branch runs, so they also hold after a
                // plain back.
                Constants.fromMyVerify = true;
                Cache.getInstance(IconActivity.this).save("outLoginPage", true);
                if (eventType == EventType.TOP_VIEW_RIGHT_ICON) {
                    AppUtil.trackEvent(IconActivity.this, "click_JumpOverBT_InAvatarPage");
                    // 跳过
                    TrackerPoint.Singleton.INSTANCE.getInstance().
                            track("UPLOAD_AVATAR_AND_JUMP",
                                    "上传头像处点击跳过点位", false);
                    // Skipping reports the profile straight away, without a local file or upload.
                    uploadUserInfo();
                } else {
                    back();
                }
            }
        });
    }

    private void initGirlBackView() {
        // With verify type 1 no callback is given, and the local head flag is set for later steps.
        if (CacheData.INSTANCE.getVerifyType() == 1) {
            CacheData.INSTANCE.setNewVerifyGirlHeadLocal(true);
            AppUtil.initBackView(IconActivity.this, "本人头像", 0, false, true, "", "", null);
        } else {
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", new EventCallback() {
                @Override
                public void callback(EventType eventType) {
                    back();
                }
            });
        }
    }

    private void submit() {
        // A photo is required on this path; only the male skip button bypasses it.
        if (TextUtils.isEmpty(iconLocalPath)) {
            AppUtil.showToast(IconActivity.this, "请上传你的头像");
            return;
        }

        if (!TextUtils.isEmpty(iconLocalPath)) {
            // 上传头像
            showDialog();
            uploadIcon();
        } else {
            uploadUserInfo();
        }
    }

    /**
     * 显示加载框
     */
    private void showDialog() {
        try {
            // Any earlier dialog is dismissed first so it is not left showing.
            closeDialog();
            loadDialog = new MyLoadView(this);
            loadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        // Dismiss failures are caught so that a dialog which is already gone does not stop the
        // flow.
        try {
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadIcon() {
        // The name is the current time in milliseconds plus ".png", and uploadSuccess adds the
        // user id to it to form the URL.
        String imgName = System.currentTimeMillis() + ".png";
        UploadUtils.INSTANCE.upload("img/", imgName, iconLocalPath, 1, this, IconActivity.this, CacheData.INSTANCE.getMUserId());
    }

    private void uploadUserInfo() {
        // The icon is cached only when an upload produced a URL.
        if (!TextUtils.isEmpty(iconUrlPath)) {
            DataUtil.cacheIcon(this, iconUrlPath);
        }
        // The profile record combines the avatar URL with the nick, sex, invite id and a birthday
        // derived from the cached age.
        Perfect perfect = new Perfect(CacheData.INSTANCE.getMUserId(),
                iconUrlPath + "",
                CacheData.INSTANCE.getMNick(),
                CacheData.INSTANCE.getMSex(),
                AppUtils.getBirthDay(CacheData.INSTANCE.getMAge()),
                CacheData.INSTANCE.getMInviteUserId());

        RequestUserBaseInfo.getInstance().request(perfect, new CallbackIntString() {
            @Override
            public void onCallback(int code, String msg) {
                // The dialog is closed whatever the result, before the code is checked.
                closeDialog();
                if (code == 0) {
                    // 成功流程
                    doUploadBaseInfoLogic();
                } else if (code == 2) {
                    // code 为 2 时不提示
                } else {
                    AppUtil.showToast(IconActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_page_next:
                // submit runs only when updateViewTime(3000) returns true, but the two tracking
                // calls below fire on every tap.
                if (AppUtils.updateViewTime(3000)) {
                    submit();
                }
                // 下一步
                AppUtil.trackEvent(this, "click_NextStepBT_InAvatarPage");
                TrackerPoint.Singleton.INSTANCE.getInstance().
                        track("UPLOAD_AVATAR_AND_JUMP",
                                "上传头像处点击下一步点位", false);
                break;
            case R.id.icon_page_upload:
                AppUtil.trackEvent(this, "click_UploadAvatar_InAvatarPage");
                openAlbum();
                break;
        }
    }

    private void openAlbum() {
        // The gallery opens only inside the permission callback, after the camera and storage
        // checks.
        PermissionXUtil.check(this, () -> {
            try {
                boolean huaweiQ = SettingUtil.INSTANCE.isHuaweiQ();
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .compress(!huaweiQ)
                        .enableCrop(true)
                        .withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                        .forResult(188);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.showToast(this, "打开相册异常");
            }
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onSuccess(int requestCode, String msg) {
    }

    @Override
    public void onFail(int requestCode, String msg) {
        // Request failures close both loading views and show the server message.
        hideLoadingDialog();
        closeDialog();
        AppUtil.showToast(IconActivity.this, msg);
    }

    private void doUploadBaseInfoLogic() {
        LogUtil.d("上报用户基础信息成功");
        hideLoadingDialog();
        if (!TextUtils.isEmpty(iconUrlPath)) {
            CacheData.INSTANCE.setMAvatar(iconUrlPath);
        }
        // Both states are cached as 1 before any navigation, so the next screen sees this step as
        // done.
        AppUtils.cacheBaseInfoState(IconActivity.this, 1);
        AppUtils.cacheVerifyBaseState(IconActivity.this, 1);
        // Cached sex 1 goes straight home and closes this page; every other value goes through the
        // verify and login checks below.
        if (CacheData.INSTANCE.getMSex() == 1) {
            MFGT.INSTANCE.gotoHomeActivity(IconActivity.this);
            finish();
        } else {
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                int verifyState = CacheData.INSTANCE.getLoginVerifyState();
                // Example: with a cached phone number and state 0, the state becomes 6 and the
                // real-person web view opens; with no phone number it stays 0 and the login page
                // opens with mode 1.
                if (!TextUtils.isEmpty(CacheData.INSTANCE.getUserPhoneNumber()) && (verifyState == 1 || verifyState == 0)) {
                    // 已有手机号时按状态 6 处理
                    verifyState = 6;
                }
                if (verifyState == 1 || verifyState == 0) {
                    LoginManger.startActivity(this, 1, false, false,"IconActivity");
                } else if (verifyState == 6) {
                    AppUtil.gotoMyRealPersonVerifyWebView(this);
                } else {
                    // 其他情况
                    LoginManger.startActivity(IconActivity.this, 6, true);
                }
            } else {
                // With verify type other than 1, the mode is 1 for login state 1 and 2 for any
                // other state.
                if (CacheData.INSTANCE.getLoginstate() == 1) {
                    LoginManger.startActivity(IconActivity.this, 1, true);
                } else {
                    LoginManger.startActivity(IconActivity.this, 2, true);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Cached sex 1 always leaves; for anyone else, back works only when verify type is 0 and
        // is otherwise ignored.
        if (CacheData.INSTANCE.getMSex() == 1) {
            super.onBackPressed();
            back();
            return;
        }
        if (CacheData.INSTANCE.getVerifyType() == 0) {
            super.onBackPressed();
            back();
        }
    }

    private void back() {
        AppUtil.trackEvent(this, "click_ReturnBT_InAvatarPage");
        // Returns the user to the nickname step, and the true flag is passed on to
        // AppUtils.startActivity.
        AppUtils.startActivity(IconActivity.this, NickNameActivity.class, true);
    }
}
