/*
 * Edits the signed-in user's profile, covering avatar, nickname, signature and birthday, and sends
 * the changes to the server through EditInfoPresenter. Gender, birthday and signature arrive as
 * intent extras; nickname and current avatar come from the base activity. A picked avatar goes
 * from the gallery result into mAvatarPath. On save, a local file is uploaded first, and
 * uploadSuccess turns mAvatarPath into a remote URL before submitting. The page closes on success,
 * or straight away when nothing was changed.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.App;
import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.event.UpdateInfo;
import zyxd.fish.live.mvp.contract.EditInfoContract;
import zyxd.fish.live.mvp.presenter.EditInfoPresenter;
import zyxd.fish.live.ui.view.DatePickerView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CustomToast;
import zyxd.fish.live.utils.GlideCacheEngine;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.ImageLoader;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

/**
 * 编辑我的资料页
 */
public class EditMyInfoActivity extends BaseActivity implements View.OnClickListener, EditInfoContract.View,
        UploadListener {

    private static String TAG = "EditMyInfoActivity";
    private ImageView ivAvatar, ivBoyIcon, ivGirlIcon, ivGenderBoyIcon, ivGenderGirlIcon;
    private TextView tvBoy, tvGirl, tvSubmit, tvBirthDay;
    private LinearLayout birthDayContainer;
    private EditText edtNick, edtSign;
    /**
     * Hex text colours for the gender labels: the selected boy label, the selected girl label, and
     * the unselected label.
     */
    private String checkBoyColor = "#6E3AF9";
    private String checkGirlColor = "#D137AC";
    private String unCheckColor = "#666666";

    private EditInfoPresenter mPresenter = new EditInfoPresenter();

    /**
     * These snapshots of the intent values are compared in perfectUserInfo to detect an unchanged
     * form. The gender value defaults to 0 when the extra is absent.
     */
    private String mSign = "";
    private String mBirthday = "";
    private int mSex = 0;
    /**
     * The value is empty until an image is picked, then holds a local file path, and after a
     * successful upload holds a URL starting with "http". saveInfo branches on these three states.
     */
    private String mAvatarPath = "";

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.edit_user_info_photo);
        ivAvatar.setOnClickListener(this);

        ivBoyIcon = findViewById(R.id.edit_user_info_boy_icon);
        ivBoyIcon.setOnClickListener(this);
        ivGirlIcon = findViewById(R.id.edit_user_info_girl_icon);
        ivGirlIcon.setOnClickListener(this);

        ivGenderBoyIcon = findViewById(R.id.edit_user_info_gender_boy_icon);
        ivGenderGirlIcon = findViewById(R.id.edit_user_info_gender_girl_icon);

        tvBoy = findViewById(R.id.edit_user_info_tv_boy);
        tvGirl = findViewById(R.id.edit_user_info_tv_girl);

        tvSubmit = findViewById(R.id.edit_user_info_submit);
        tvSubmit.setOnClickListener(this);

        tvBirthDay = findViewById(R.id.tv_user_info_tv_birthday);

        edtNick = findViewById(R.id.edit_user_info_nick_input);
        edtSign = findViewById(R.id.edit_user_info_sign_input);

        birthDayContainer = findViewById(R.id.edit_user_info_birthday_container);
        birthDayContainer.setOnClickListener(this);

        // The presenter is attached before any click can reach modifyUserInfo, so its results come
        // back to this view.
        mPresenter.attachView(this);

        ImageLoader.INSTANCE.loadCircle(this, getMAvatar(), ivAvatar);

        edtNick.setText(getMNick());
        // The limit watcher is added after the nickname is set, so a stored nickname longer than
        // 20 characters is only trimmed once the user edits it.
        setMaxLength(edtNick, 20);
        initUserInfo();
        initBackView();
    }

    private void initBackView() {
        AppUtil.initBackView(this, "编辑信息", 0, false, null);
    }

    /**
     * A gender extra of 0 selects the girl styling and any other value selects the boy styling.
     * The picked gender is only displayed here and is never changed on this page.
     */
    private void initUserInfo() {
        mSex = getIntent().getIntExtra("user_sex", 0);
        mBirthday = getIntent().getStringExtra("user_birthday");
        mSign = getIntent().getStringExtra("user_sign");
        if (mSex == 0) {
            updateGirlState();
        } else {
            updateBoyState();
        }
        // When no birthday was passed, the label keeps the text from the layout.
        if (!TextUtils.isEmpty(mBirthday)) {
            tvBirthDay.setText(mBirthday);
        }
        edtSign.setText(mSign);
    }

    private void updateBoyState() {
        tvBoy.setTextColor(Color.parseColor(checkBoyColor));
        ivBoyIcon.setImageResource(R.mipmap.boy_check_photo_icon);
        ivGenderBoyIcon.setImageResource(R.mipmap.boy_check_icon);
        tvGirl.setTextColor(Color.parseColor(unCheckColor));
        ivGirlIcon.setImageResource(R.mipmap.girl_uncheck_photo_icon);
        ivGenderGirlIcon.setImageResource(R.mipmap.girl_uncheck_icon);
    }

    private void updateGirlState() {
        tvBoy.setTextColor(Color.parseColor(unCheckColor));
        ivBoyIcon.setImageResource(R.mipmap.boy_uncheck_photo_icon);
        ivGenderBoyIcon.setImageResource(R.mipmap.boy_uncheck_icon);
        tvGirl.setTextColor(Color.parseColor(checkGirlColor));
        ivGirlIcon.setImageResource(R.mipmap.girl_check_photo_icon);
        ivGenderGirlIcon.setImageResource(R.mipmap.girl_check_icon);
    }

    @Override
    public void onClick(View v) {
        ivAvatar = findViewById(R.id.edit_user_info_photo);
        ivBoyIcon = findViewById(R.id.edit_user_info_boy_icon);
        ivGirlIcon = findViewById(R.id.edit_user_info_girl_icon);
        ivGenderBoyIcon = findViewById(R.id.edit_user_info_gender_boy_icon);
        ivGenderGirlIcon = findViewById(R.id.edit_user_info_gender_girl_icon);
        tvBoy = findViewById(R.id.edit_user_info_tv_boy);
        tvGirl = findViewById(R.id.edit_user_info_tv_girl);
        tvSubmit = findViewById(R.id.edit_user_info_submit);
        tvBirthDay = findViewById(R.id.tv_user_info_tv_birthday);
        edtNick = findViewById(R.id.edit_user_info_nick_input);
        edtSign = findViewById(R.id.edit_user_info_sign_input);
        birthDayContainer = findViewById(R.id.edit_user_info_birthday_container);
        // Tapping the icon of the gender not held only shows a toast. The gender styling is never
        // switched from here.
        switch (v.getId()) {
            case R.id.edit_user_info_boy_icon:
                if (mSex == 0) {
                    AppUtil.showToast(this, "亲，性别不能修改哦");
                }
                break;
            case R.id.edit_user_info_girl_icon:
                if (mSex == 1) {
                    AppUtil.showToast(this, "亲，性别不能修改哦");
                }
                break;
            case R.id.edit_user_info_photo:
                openAlbum();
                break;
            case R.id.edit_user_info_submit:
                saveInfo();
                break;

            case R.id.edit_user_info_birthday_container:
                showSelectionDay();
                break;
            default:
                break;
        }
    }

    private void openAlbum() {
        boolean b = SettingUtil.INSTANCE.isHuaweiQ();
        // Compression is turned off when SettingUtil.isHuaweiQ() returns true. Cropping is fixed
        // at an 876:1000 ratio, and the result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(!b)
                .enableCrop(true)
                .withAspectRatio(876, 1000)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * With no picked avatar, or an avatar already uploaded (an "http" URL), the profile is
     * submitted at once. A local path is uploaded first, and the submit then continues in
     * uploadSuccess.
     */
    private void saveInfo() {
        //没有修改头像直接保存
        if (TextUtils.isEmpty(mAvatarPath)) {
            perfectUserInfo();
        } else if (mAvatarPath.startsWith("http")) {//修改头像
            perfectUserInfo();
        } else {//修改头像，图片不是网络图片，走上传
            showLoading();
            // The upload name is the current time in milliseconds plus ".png". The activity passes
            // itself both as context and as the UploadListener that receives the result.
            UploadUtils.INSTANCE.upload("img/", (System.currentTimeMillis() + ".png"), mAvatarPath, 1, this, this, getMUserId());
        }
    }

    /**
     * The date picker is laid over the whole screen as a full-size content view. Its callback
     * writes the formatted date into the birthday label and removes the overlay again, so the
     * birthday is only saved on submit.
     */
    private void showSelectionDay() {
        DatePickerView dateView = new DatePickerView(this, tvBirthDay);
        dateView.setDateCallback(new DatePickerView.DateCallback() {
            @Override
            public void OnCallback(int[] data, int check) {
                tvBirthDay.setText(dateView.combinationTime(data));
                AppUtils.removeView(EditMyInfoActivity.this, dateView, null);
            }
        });
        addContentView(dateView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置输入框文字最大长度
     */
    private void setMaxLength(EditText editText, int maxLength) {
        // Only onTextChanged acts. Calling setText inside it fires the watcher again, but the text
        // is then at most maxLength long, so it stops after one pass.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                int length = editable.length();
                // For example, pasting into a field that reaches 23 characters cuts it to the
                // first 20 and moves the cursor to the end.
                if (length > maxLength) {
                    String str = editable.substring(0, maxLength);
                    editText.setText(str);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the current form values and either closes the page, rejects an empty nickname, or
     * sends one ModifyUserInfo request. The trailing fields are always passed as empty strings and
     * -1.
     */
    private void perfectUserInfo() {
        int sex = AppUtils.getMyGender(this);
        String nick = AppUtils.getEditText(edtNick);
        String birthday = AppUtils.getStringByTv(tvBirthDay);
        String sign = AppUtils.getEditText(edtSign);
        // Gender is not part of this check, so leaving nickname, signature, birthday and avatar
        // untouched closes the page without a request.
        if (sign.equals(mSign) && birthday.equals(mBirthday) &&
                getMNick().equals(nick) && TextUtils.isEmpty(mAvatarPath)) {
            finish();
            return;
        }
        // The empty-nickname check runs only after the unchanged check, so an untouched form never
        // shows this toast.
        if (TextUtils.isEmpty(nick)) {
            new CustomToast(App.Companion.getContext(), getString(R.string.tv_nick_can_not_empty)).show();
            return;
        }
        mSex = sex;
        mBirthday = birthday;
        // With a picked avatar (by now an uploaded URL) that value is sent. Otherwise the current
        // avatar from getMAvatar() is sent again, so the avatar field is never empty.
        if (!TextUtils.isEmpty(mAvatarPath)) {
            mPresenter.modifyUserInfo(
                    new ModifyUserInfo(
                            getMUserId(),
                            nick,
                            mAvatarPath,
                            mSex,
                            mBirthday,
                            sign,
                            "",
                            -1,
                            -1,
                            "",
                            "",
                            "",
                            ""));
        } else {
            mPresenter.modifyUserInfo(
                    new ModifyUserInfo(
                            getMUserId(),
                            nick,
                            getMAvatar(),
                            mSex,
                            mBirthday,
                            sign,
                            "",
                            -1,
                            -1,
                            "",
                            "",
                            "",
                            ""));
        }
    }

    /**
     * Only a successful gallery pick is handled. The first returned path becomes the pending
     * avatar and is shown as a circle right away, before any upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    List<String> path = SettingUtil.INSTANCE.getPicPath(mSelectList);
                    // When the list of paths is empty, the previous avatar state is kept.
                    if (path.size() != 0) {
                        Log.i(TAG, "select avatar == " + path.get(0));
                        mAvatarPath = path.get(0);
                        ivAvatar.setAdjustViewBounds(true);
                        AppUtils.loadCircleIv(this, ivAvatar, mAvatarPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posting UpdateInfo lets other EventBus subscribers refresh the profile before this page
     * closes.
     */
    @Override
    public void modifyUserInfoSuccess() {
        EventBus.getDefault().post(new UpdateInfo());
        new CustomToast(App.Companion.getContext(), "保存成功").show();
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Error codes and the message are passed on unchanged to SettingUtil.dealWithError.
     */
    @Override
    public void showError(int i, int j, String mag) {
        SettingUtil.INSTANCE.dealWithError(i, j, this, mag);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_info_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void uploadProgress(long progress, long total) {

    }

    /**
     * Builds the stored URL from the OSS base path, or from a fixed default base when none is set,
     * then "img/", the user id, "_" and the returned name. For example, a base B with user 42 and
     * name "123.png" gives B + "img/42_123.png". Because this value starts with "http", saveInfo
     * skips the upload on a later save.
     */
    @Override
    public void uploadSuccess(String i1, int i) {
        hideLoading();
        if (TextUtils.isEmpty(getMOssPath())) {
            mAvatarPath = "https://media.app.example/img/" + getMUserId() + "_" + i1;
        } else {
            mAvatarPath = getMOssPath() + "img/" + getMUserId() + "_" + i1;
        }
        perfectUserInfo();
    }

    /**
     * mAvatarPath still holds the local path after a failure, so pressing submit again retries the
     * upload.
     */
    @Override
    public void uploadFail(String s) {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
