/*
 * Collects a new user's avatar, gender, nickname and birthday, uploads the avatar, then submits
 * the profile and sends the user on to the next screen. Tapping the icon checks permissions and
 * opens a single-image picker, and onActivityResult stores the chosen file in localPicPath.
 * doSubmit validates the form, raises the showDialog guard with a 5-second timeout and starts the
 * upload. uploadSuccess builds serverPicUrl and calls perfectUserInfo, which sends a Perfect
 * request through the presenter. The success callbacks cache the avatar and nickname, mark the
 * base info as done, and route by gender.
 */
package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;

import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.fish.live.ui.view.DatePickerView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.GlideCacheEngine;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.ImageLoader;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

public class UserBaseInfoActivity extends BaseActivity implements UploadListener, AddInfoContract.View, NetCallback {

    /**
     * localPicPath is set only in onActivityResult; serverPicUrl is set only in uploadSuccess and
     * is read again when the avatar is cached after success.
     */
    private String localPicPath, serverPicUrl;
    /**
     * -1 means no gender chosen yet, and doSubmit refuses to submit in that case; doGenderEvent
     * sets 0 or 1.
     */
    private int genderFlag = -1;
    /**
     * Guards against double submission: doSubmit sets it, and every failure or success callback,
     * hideLoading, or the 5-second timeout clears it.
     */
    private boolean showDialog = false;

    /**
     * Created with the activity but attached only in initView; perfectUserInfo also registers this
     * activity as its NetCallback.
     */
    private PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();
    private String picpath = "";

    private Context mContext;

    private void initBackView() {
        // Marks that the user is on this page; backLastPage flips the same key to true before
        // leaving.
        Cache.getInstance(UserBaseInfoActivity.this).save("outLoginPage", false);
        // The title-bar back arrow goes through backLastPage, the same as the system back key.
        AppUtil.initBackView(this, "完善信息", 0, true, new EventCallback() {
            @Override
            public void callback(EventType type) {
                backLastPage();
            }
        });
    }

    private void initIcon() {
        ImageView baseInfoIcon = findViewById(R.id.baseInfoIcon);
        baseInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUploadPhoto();
            }
        });
    }

    private void initBoy() {
        LinearLayout baseInfoBoyClick = findViewById(R.id.baseInfoBoyClick);
        baseInfoBoyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGenderEvent(1);
            }
        });
    }

    private void initGirl() {
        LinearLayout baseInfoGirlClick = findViewById(R.id.baseInfoGirlClick);
        baseInfoGirlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGenderEvent(0);
            }
        });
    }

    private void initBirthday() {
        RelativeLayout baseInfoBirthdayClick = findViewById(R.id.baseInfoBirthdayClick);
        baseInfoBirthdayClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDaySelection((TextView) findViewById(R.id.baseInfoBirthday));
            }
        });
    }

    private void initSubmit() {
        TextView baseInfoSubmit = findViewById(R.id.baseInfoSubmit);
        baseInfoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    /**
     * The picker is overlaid on the whole content area with -1, -1 (match parent) and is removed
     * by its own callback.
     */
    private void showBirthDaySelection(final TextView textView) {
        final DatePickerView dateView = new DatePickerView(this, textView);
        dateView.setDateCallback(new DatePickerView.DateCallback() {
            @Override
            public void OnCallback(int[] str, int flag) {
                // The chosen date is written only when flag is 4; a null array restores the prompt
                // text, which contains no "-", so getBirthDayInfo then returns null and doSubmit
                // blocks.
                if (flag == 4) {
                    textView.setText(dateView.combinationTime(str));
                }
                if (str == null) {
                    textView.setText("请选择您的生日");
                }
                // Runs for every callback, so the overlay closes whatever was chosen.
                AppUtils.removeView(UserBaseInfoActivity.this, dateView, null);
            }
        });
        addContentView(dateView, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Stores the choice before repainting; a value other than 0 or 1 would still update genderFlag
     * but leave both options drawn as they were.
     */
    private void doGenderEvent(int flag) {
        genderFlag = flag;
        TextView baseInfoBoyTv = findViewById(R.id.baseInfoBoyTv);
        ImageView baseInfoBoyIcon = findViewById(R.id.baseInfoBoyIcon);
        ImageView baseInfoBoyPhoto = findViewById(R.id.baseInfoBoyPhoto);

        TextView baseInfoGirlTv = findViewById(R.id.baseInfoGirlTv);
        ImageView baseInfoGirlIcon = findViewById(R.id.baseInfoGirlIcon);
        ImageView baseInfoGirlPhoto = findViewById(R.id.baseInfoGirlPhoto);

        if (flag == 0) {
            // 女
            baseInfoBoyTv.setTextColor(Color.parseColor("#666666"));
            baseInfoBoyIcon.setBackgroundResource(R.mipmap.boy_uncheck_icon);
            baseInfoBoyPhoto.setBackgroundResource(R.mipmap.boy_uncheck_photo_icon);

            baseInfoGirlTv.setTextColor(Color.parseColor("#D137AC"));
            baseInfoGirlIcon.setBackgroundResource(R.mipmap.girl_check_icon);
            baseInfoGirlPhoto.setBackgroundResource(R.mipmap.girl_check_photo_icon);
        } else if (flag == 1) {
            // 男
            baseInfoBoyTv.setTextColor(Color.parseColor("#6E3AF9"));
            baseInfoBoyIcon.setBackgroundResource(R.mipmap.boy_check_icon);
            baseInfoBoyPhoto.setBackgroundResource(R.mipmap.boy_check_photo_icon);

            baseInfoGirlTv.setTextColor(Color.parseColor("#666666"));
            baseInfoGirlIcon.setBackgroundResource(R.mipmap.girl_uncheck_icon);
            baseInfoGirlPhoto.setBackgroundResource(R.mipmap.girl_uncheck_photo_icon);
        }
    }

    /**
     * The picker opens only after PermissionXUtil grants camera and storage access; the result
     * comes back through onActivityResult under CHOOSE_REQUEST.
     */
    private void doUploadPhoto() {
        //申请相机和存储权限
        PermissionXUtil.check(UserBaseInfoActivity.this, () -> {
            //更改华为Q的图片选择方式
            boolean sysVersion = SettingUtil.INSTANCE.isHuaweiQ();
            PictureSelector.create(UserBaseInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(!sysVersion)
                    .enableCrop(true)
                    .withAspectRatio(876, 1000)  // 裁剪宽/高比例
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks run in this order: avatar, gender, nickname, birthday. The first one that fails shows
     * a toast and stops. A null birthday counts as empty here.
     */
    private void doSubmit() {
        if (TextUtils.isEmpty(localPicPath)) {
            AppUtil.showToast(UserBaseInfoActivity.this, "请上传头像");
            return;
        }
        if (genderFlag == -1) {
            AppUtil.showToast(UserBaseInfoActivity.this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(getNickName())) {
            AppUtil.showToast(UserBaseInfoActivity.this, "请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(getBirthDayInfo())) {
            AppUtil.showToast(UserBaseInfoActivity.this, "请填写生日信息");
            return;
        }

        // Ignores repeated taps while an upload or request is still pending.
        if (showDialog) {
            return;
        }
        showDialog = true;
        showLoading();
        //超时重置
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5000 ms, this clears the guard and the loading dialog only if no callback
                // has done so first; it does not stop the upload itself.
                if (showDialog) {
                    showDialog = false;
                    hideLoadingDialog();
                }
            }
        }, 5000);
        // Each submit gets a new millisecond-based file name. UploadUtils puts it under the img/
        // prefix with type 1 and the cached user id, and reports back through uploadSuccess or
        // uploadFail on this activity.
        String iconPath = System.currentTimeMillis() + ".png";

        LogUtil.d("上传头像：头像名称:" + iconPath + " 图像路径:" + localPicPath
                + " 用户id:" + CacheData.INSTANCE.getMUserId());
        //上传到OSS服务器
        UploadUtils.INSTANCE.upload("img/", iconPath, localPicPath, 1,
                this, UserBaseInfoActivity.this, CacheData.INSTANCE.getMUserId());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_base_info_layout;
    }

    @Override
    public void initData() {
    }

    /**
     * Wires every click handler before attaching the presenter, then limits the nickname field to
     * 10 characters.
     */
    @Override
    public void initView() {
        initIcon();
        initBoy();
        initGirl();
        initBirthday();
        initSubmit();
        initBackView();
        mContext = this;
        mPresenter.attachView(this);

        EditText editText = findViewById(R.id.baseInfoNickNameInput);
        setMaxLength(editText);
    }

    /**
     * A null field is skipped. Otherwise any text longer than 10 characters is cut back in
     * onTextChanged.
     */
    private void setMaxLength(EditText mEdit) {
        if (mEdit == null) {
            return;
        }
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editable = charSequence.toString();
                // For example, pasting 12 characters keeps the first 10 and moves the cursor to
                // the end. The setText call fires this listener again, but at length 10, so it
                // stops there.
                if (editable.length() > 10) {
                    String str = editable.substring(0, 10);
                    mEdit.setText(str);
                    mEdit.requestFocus();
                    //新字符串的长度
                    mEdit.setSelection(mEdit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under CHOOSE_REQUEST is handled. A cancel, or an empty path list,
        // keeps the earlier localPicPath.
        if (resultCode == RESULT_OK) {
            // 图片选择
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                ImageView baseInfoIcon = findViewById(R.id.baseInfoIcon);

                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                List<String> pathList = SettingUtil.INSTANCE.getPicPath(mediaList);
                if (pathList.size() != 0) {
                    // Only the first path is used, matching single selection, and it is shown as a
                    // circular preview.
                    localPicPath = pathList.get(0);
                    ImageLoader.INSTANCE.loadCircle(this, localPicPath, baseInfoIcon);
                }
            }
        }
    }

    @Override
    public void uploadProgress(long uploaded, long total) {

    }

    /**
     * The avatar URL is base + "img/" + userId + "_" + remoteUrl. The base is the cached OSS path
     * when it is non-empty, and the source domain otherwise. For example, user 42 with remoteUrl
     * a.png gives <base>img/42_a.png.
     */
    @Override
    public void uploadSuccess(String remoteUrl, int type) {
        LogUtil.d("上传头像成功:" + remoteUrl + " type:" + type);
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMOssPath())) {
            serverPicUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication())
                    + "img/" + CacheData.INSTANCE.getMUserId() + "_" + remoteUrl;
        } else {
            serverPicUrl = CacheData.INSTANCE.getMOssPath() + "img/"
                    + CacheData.INSTANCE.getMUserId() + "_" + remoteUrl;
        }
        // The profile is sent only after a successful upload, so uploadFail never reaches the
        // server request.
        perfectUserInfo();
    }

    /**
     * Caches the gender before the request. The Perfect request carries the user id, the avatar
     * URL, the nickname, the gender, the birthday and an empty final field.
     */
    private void perfectUserInfo() {
        CacheData.INSTANCE.setMSex(genderFlag);
        CacheData.INSTANCE.setMSex(genderFlag);
        LogUtil.d("上传基本信息:" + CacheData.INSTANCE.getMUserId() + " 头像链接：" + serverPicUrl
                + " 昵称:" + getNickName() + " 性别:" + genderFlag + " 生日信息:" + getBirthDayInfo());
        mPresenter.setNetCallback(UserBaseInfoActivity.this);
        mPresenter.perfectInfo(new Perfect(CacheData.INSTANCE.getMUserId(), serverPicUrl, getNickName(),
                genderFlag, getBirthDayInfo(), ""));
    }

    /**
     * Reads the field on every call, so callers get the text as it is at that moment.
     */
    private String getNickName() {
        EditText baseInfoNickNameInput = findViewById(R.id.baseInfoNickNameInput);
        String s = AppUtil.getEditText(baseInfoNickNameInput);
        return s;
    }

    /**
     * Returns "" for an empty field, the text if it contains "-", and null otherwise, such as when
     * the prompt text is still shown.
     */
    private String getBirthDayInfo() {
        TextView myBaseInfoBirthday = findViewById(R.id.baseInfoBirthday);
        String data = AppUtils.getStringByTv(myBaseInfoBirthday);
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            if (data.contains("-")) {
                return data;
            }
        }
        return null;
    }


    /**
     * Only resets the guard and the dialog, with no toast, so the user can tap submit again.
     */
    @Override
    public void uploadFail(String msg) {
        showDialog = false;
        hideLoadingDialog();
    }

    /**
     * On success the avatar is cached only if a URL exists, the base-info state is stored as 1,
     * and the nickname is cached. Gender 1 goes home and finishes this activity. Any other gender
     * opens LoginManger screen 1 or 2, depending on the cached login state.
     */
    @Override
    public void perfectInfoSuccess() {
        showDialog = false;
        hideLoadingDialog();
        if (!TextUtils.isEmpty(serverPicUrl)) {
            CacheData.INSTANCE.setMAvatar(serverPicUrl);
        }

        AppUtils.cacheBaseInfoState(UserBaseInfoActivity.this, 1);
        CacheData.INSTANCE.setMNick(getNickName());

        if (genderFlag == 1) {
            MFGT.INSTANCE.gotoHomeActivity(UserBaseInfoActivity.this);
            finish();
        } else {
            if (CacheData.INSTANCE.getLoginstate() == 1) {
                LoginManger.startActivity(this, 1, true);
            } else {
                LoginManger.startActivity(this, 2, true);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Also clears the submit guard, so hiding the loading dialog from the presenter side
     * re-enables submit.
     */
    @Override
    public void hideLoading() {
        showDialog = false;
        hideLoadingDialog();
    }

    /**
     * Resets the guard and the dialog before SettingUtil decides how to present the error.
     */
    @Override
    public void showError(int isShow, int type, String msg) {
        showDialog = false;
        hideLoadingDialog();
        SettingUtil.INSTANCE.dealWithError(isShow, type, this, msg);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then backLastPage opens the LoginManger
        // screen.
        super.onBackPressed();
        backLastPage();
    }

    /**
     * Shows the server's result text as a toast after resetting the guard.
     */
    @Override
    public void onFail(int postion, String result) {
        showDialog = false;
        LogUtil.d("新增用户信息失败");
        hideLoadingDialog();
        AppUtil.showToast(UserBaseInfoActivity.this, result);
    }

    /**
     * Does the same follow-up as perfectInfoSuccess, so both presenter success paths route the
     * user the same way.
     */
    @Override
    public void onSuccess(int postion, String result) {
        showDialog = false;
        LogUtil.d("新增用户信息成功");
        hideLoadingDialog();

        if (!TextUtils.isEmpty(serverPicUrl)) {
            CacheData.INSTANCE.setMAvatar(serverPicUrl);
        }

        AppUtils.cacheBaseInfoState(UserBaseInfoActivity.this, 1);
        CacheData.INSTANCE.setMNick(getNickName());

        if (genderFlag == 1) {
            MFGT.INSTANCE.gotoHomeActivity(UserBaseInfoActivity.this);
            finish();
        } else {
            if (CacheData.INSTANCE.getLoginstate() == 1) {
                LoginManger.startActivity(this, 1, true);
            } else {
                LoginManger.startActivity(this, 2, true);
            }
        }
    }

    /**
     * 回到上一页
     */
    private void backLastPage() {
        // Sets the shared verify flag and marks outLoginPage true before opening LoginManger
        // screen 9.
        Constants.fromMyVerify = true;
        Cache.getInstance(UserBaseInfoActivity.this).save("outLoginPage", true);
        LoginManger.startActivity(this, 9, true);
    }

}
