/*
 * Screen for editing the signed-in user's nickname, signature, birthday and avatar, with gender
 * shown but locked. initView attaches the presenter, binds every view the handlers use and seeds
 * the fields from intent extras and the stored nick and avatar, so it must run before any click
 * arrives. The finish button uploads a locally picked avatar through UploadUtils first, and
 * uploadSuccess then calls perfectUserInfo. perfectUserInfo either closes the screen when nothing
 * changed or sends a ModifyUserInfo through EditInfoPresenter, whose success callback posts
 * UpdateInfo and closes. Birthdays come from three wheel pickers inside a collapsible layout or
 * from a DatePickerView overlay.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.widget.UMExpandLayout;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.App;
import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.event.UpdateInfo;
import zyxd.fish.live.mvp.contract.EditInfoContract;
import zyxd.fish.live.mvp.presenter.EditInfoPresenter;
import zyxd.fish.live.ui.view.DatePickerView;
import zyxd.fish.live.utils.CustomToast;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.GlideCacheEngine;
import zyxd.fish.live.utils.GlideEngine;
import zyxd.fish.live.utils.ImageLoader;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener, EditInfoContract.View, UploadListener {
    /**
     * Labels backing the three wheels; each entry carries a unit suffix (年, 月, 日) that updateDay
     * and getDate strip before parsing.
     */
    private List<String> listYear = new ArrayList<>();
    private List<String> listMonth = new ArrayList<>();
    private List<String> listDay = new ArrayList<>();
    /**
     * Last year and month parsed from the wheels by updateDay; the month is 1-based here, unlike
     * currentMonth.
     */
    private int selectYear = 0, selectMonth = 0;
    private WheelView<String> wv_year, wv_month, wv_day;
    private EditInfoPresenter mPresenter = new EditInfoPresenter();
    private RadioButton rbMan, rbWoman;
    private EditText etNick, mTvSign;
    private UMExpandLayout mExpandLayout;
    private TextView mTvBirthday;
    /**
     * Today's date from initCurrentDate; currentMonth is the 0-based Calendar month.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * Original signature and birthday from the intent, kept so perfectUserInfo can tell whether
     * anything changed.
     */
    private String mSign = "";
    private String mBirthday = "";
    /**
     * Original gender from the intent: 0 for female, anything else is treated as male.
     */
    private int mSex = 0;
    private ImageView ivAvatar;
    /**
     * Empty until the user picks an image; then a local file path, replaced by a remote URL once
     * the upload succeeds.
     */
    private String mAvatarPath = "";

    private LinearLayout lin_nv, lin_nan;
    private TextView text_nv, text_nan;
    private ImageView img_nv, img_nan;
    private TextView time_cancel, time_next;
    private Context mContext;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Attach first so presenter callbacks reach this view.
        mPresenter.attachView(this);
        mContext = this;
        time_cancel = (TextView) findViewById(R.id.time_cancel);
        time_next = (TextView) findViewById(R.id.time_next);
        img_nan = (ImageView) findViewById(R.id.img_nan);
        img_nv = (ImageView) findViewById(R.id.img_nv);
        text_nan = (TextView) findViewById(R.id.text_nan);
        text_nv = (TextView) findViewById(R.id.text_nv);
        lin_nan = (LinearLayout) findViewById(R.id.lin_nan);
        lin_nv = (LinearLayout) findViewById(R.id.lin_nv);
        mTvBirthday = findViewById(R.id.tv_birthday);
        mTvSign = findViewById(R.id.et_sign);
        wv_day = findViewById(R.id.wv_day);
        wv_year = findViewById(R.id.wv_year);
        wv_month = findViewById(R.id.wv_month);
        etNick = findViewById(R.id.et_nick);
        rbMan = findViewById(R.id.radio_man);
        ivAvatar = findViewById(zyxd.fish.yidui.R.id.iv_avatar);
        rbWoman = findViewById(R.id.radio_woman);
        mExpandLayout = findViewById(R.id.layout_date_select);


        findViewById(R.id.layout_date).setOnClickListener(this);
        findViewById(zyxd.fish.yidui.R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.upload_avatar_area).setOnClickListener(this);
        lin_nan.setOnClickListener(this);
        lin_nv.setOnClickListener(this);
        time_cancel.setOnClickListener(this);
        time_next.setOnClickListener(this);
        // The wheel picker starts hidden; only time_cancel, time_next or a wheel item click
        // collapse it again.
        mExpandLayout.collapse();
        initDatePicker();
        ImageLoader.INSTANCE.loadCircle(this, getMAvatar(), ivAvatar);
        etNick.setText(getMNick());
        // Caps the nickname at 20 characters on every edit, including pasted text.
        setMaxLength(etNick, 20);
        initUserInfo();
        initBackView();
    }

    private void initBackView()
    {
        RelativeLayout topViewBack = (RelativeLayout) findViewById(zyxd.fish.yidui.R.id.topViewBack);
        topViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView topViewTitle = (TextView)findViewById(zyxd.fish.yidui.R.id.topViewTitle);
        topViewTitle.setText("编辑信息");
    }

    @Override
    public void start() {
    }

    /**
     * Same unchanged-or-not test as perfectUserInfo, but on a change it shows the give-up-editing
     * dialog instead of saving.
     */
    private void checkIsEdit() {
        int isMan = 0;
        if (rbMan.isChecked()) {
            isMan = 1;
        }
        String nick = etNick.getText().toString();
        String birth = mTvBirthday.getText().toString();
        String sign = mTvSign.getText().toString();
        Log.i(TAG, "sign1" + sign.equals(mSign));
        Log.i(TAG, "sign12" + sign);
        Log.i(TAG, "sign13" + mSign);
        Log.i(TAG, "sign2" + birth.equals(mBirthday));
        Log.i(TAG, "sign3" + (mSex == isMan));
        Log.i(TAG, "sign4" + (getMNick().equals(nick)));
        Log.i(TAG, "sign5" + (TextUtils.isEmpty(mAvatarPath)));

        // 未作修改
        if (sign.equals(mSign) &&
                birth.equals(mBirthday) &&
                mSex == isMan &&
                getMNick().equals(nick) &&
                TextUtils.isEmpty(mAvatarPath)) {
            finish();
        } else {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showGiveUpEditDialog(this);
        }
    }

    /**
     * Truncates on the fly instead of using an InputFilter; the text set here has exactly length
     * characters, so the re-entrant onTextChanged call skips the branch and does not loop.
     */
    private void setMaxLength(final EditText editText, final int length) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int len = text.length();

                if (len > length) {
                    editText.setText(text.substring(0, length));
                    editText.requestFocus();
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // truncated text.
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化赋值
     */
    private void initUserInfo() {
        // A missing extra gives 0, so such a user is shown as female.
        mSex = getIntent().getIntExtra("user_sex", 0);
        Log.i("initUserInfo", "mSex= " + mSex);
        mBirthday = getIntent().getStringExtra("user_birthday");
        mSign = getIntent().getStringExtra("user_sign");

        // Gender 0 highlights the female option and leaves rbMan unchecked; rbMan's state is what
        // perfectUserInfo later reads as the chosen gender.
        if (mSex == 0) {
            sexfalg = 0;
            rbMan.setChecked(false);
            img_nv.setImageResource(R.mipmap.sex_nv1);
            img_nan.setImageResource(R.mipmap.sex_nan);
            text_nv.setTextColor(0xff575091);
            text_nan.setTextColor(0xff5c5c5c);
        } else {
            sexfalg = 1;
            rbMan.setChecked(true);
            img_nan.setImageResource(R.mipmap.sex_nan1);
            img_nv.setImageResource(R.mipmap.sex_nv);
            text_nv.setTextColor(0xff5c5c5c);
            text_nan.setTextColor(0xff575091);
        }

        // Without a stored birthday the layout's default label stays in mTvBirthday, which then
        // differs from mBirthday.
        if (!TextUtils.isEmpty(mBirthday)) {
            mTvBirthday.setText(mBirthday);
        }

        mTvSign.setText(mSign);
    }

    int sexfalg = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_date:
                // The overlay is added on top of the content and removes itself from its callback
                // once a date is chosen.
                final DatePickerView dateView = new DatePickerView(this, mTvBirthday);
                dateView.setDateCallback(new DatePickerView.DateCallback() {

                    @Override
                    public void OnCallback(int[] res, int result) {
                        mTvBirthday.setText(dateView.combinationTime(res));
                        AppUtils.removeView(EditInfoActivity.this, dateView, null);
                    }
                });
                addContentView(dateView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                break;
            case zyxd.fish.yidui.R.id.btn_finish:
                // Remote URLs and an unchanged avatar go straight to saving; only a local file is
                // uploaded, and uploadSuccess resumes the save.
                if (TextUtils.isEmpty(mAvatarPath)) {
                    perfectUserInfo();
                } else {
                    if (mAvatarPath.startsWith("http")) {
                        // 说明是网络图，不需要上传
                        perfectUserInfo();
                    } else {
                        showLoading();
                        // The file is named from the current millisecond time with a .png suffix
                        // and stored under img/; this activity receives the upload callbacks.
                        UploadUtils.INSTANCE.upload("img/", System.currentTimeMillis() + ".png", mAvatarPath, 1, this, this, getMUserId());
                    }
                }
                break;
            case R.id.upload_avatar_area:
                // When isHuaweiQ returns true, compression is turned off for the picker.
                boolean isHw = SettingUtil.INSTANCE.isHuaweiQ();
                // Single-image gallery pick with a crop at an 876 by 1000 ratio; the result comes
                // back in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(!isHw)
                        .enableCrop(true)
                        .withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // Both gender options only show a toast, so gender can never be changed on this
            // screen.
            case R.id.lin_nv:
                Toast.makeText(mContext, "亲，性别不能修改哦~", Toast.LENGTH_SHORT).show();

                break;
            case R.id.lin_nan:
                Toast.makeText(mContext, "亲，性别不能修改哦~", Toast.LENGTH_SHORT).show();
                break;
            case R.id.time_cancel:
                mExpandLayout.collapse();
                break;
            case R.id.time_next:
                // Confirms the wheels' current selection as the birthday text.
                mTvBirthday.setText(getDate());
                mExpandLayout.collapse();
                break;
        }
    }

    /**
     * 完善个人信息
     */
    private void perfectUserInfo() {
        // Gender is read back from rbMan, which only initUserInfo sets, so isMan normally equals
        // mSex.
        int isMan = 0;
        if (rbMan.isChecked()) {
            isMan = 1;
        }

        String nick = etNick.getText().toString();
        String birth = mTvBirthday.getText().toString();
        String sign = mTvSign.getText().toString();

        // 未作修改
        if (sign.equals(mSign) &&
                birth.equals(mBirthday) &&
                mSex == isMan &&
                getMNick().equals(nick) &&
                TextUtils.isEmpty(mAvatarPath)) {
            finish();
            return;
        }

        // An empty nickname blocks saving with a toast and leaves the screen open.
        if (TextUtils.isEmpty(nick)) {
            new CustomToast(App.Companion.getContext(), getString(R.string.tv_nick_can_not_empty)).show();
            return;
        }

        // The new values are recorded before the request is sent, so a later unchanged check
        // compares against what was submitted.
        mSex = isMan;
        mBirthday = birth;

        // With a new avatar, mAvatarPath holds the remote URL at this point; otherwise the
        // currently stored avatar is resent.
        if (!TextUtils.isEmpty(mAvatarPath)) {
            mPresenter.modifyUserInfo(new ModifyUserInfo(getMUserId(), nick, mAvatarPath, mSex, mBirthday, sign, "", -1, -1, "","","",""));
        } else {
            mPresenter.modifyUserInfo(new ModifyUserInfo(getMUserId(), nick, getMAvatar(), mSex, mBirthday, sign, "", -1, -1, "","","",""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> list = SettingUtil.INSTANCE.getPicPath(selectList);
            if (list.size() != 0) {
                Log.i(TAG, "select avatar == " + list.get(0));
                mAvatarPath = list.get(0);
                ImageLoader.INSTANCE.loadCircle(this, mAvatarPath, ivAvatar);
            }
        }
    }

    @Override
    public void modifyUserInfoSuccess() {
        // Other screens subscribed to UpdateInfo refresh their copy of the profile before this one
        // closes.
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

    @Override
    public void showError(int retCode, int code, String msg) {
        SettingUtil.INSTANCE.dealWithError(retCode, code, this, msg);
    }

    /**
     * Order matters: the current date must be known before the year, month and day lists are
     * built, and the lists must be filled before the wheels are bound.
     */
    private void initDatePicker() {
        initCurrentDate();
        initYear();
        initMonth();
        initDay();
        initDatePickerUi();
    }

    /**
     * Shared look for all three wheels: white text at 14, 16 when selected, three visible rows;
     * tapping any row commits the whole date and closes the picker.
     */
    private void setDateStyle(WheelView<String> wv) {
        wv.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        wv.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.white);
        style.textColor = getResources().getColor(R.color.white);
        style.textSize = 14;
        style.selectedTextSize = 16;
        wv.setStyle(style);
        wv.setWheelSize(3);
        wv.setWheelClickable(true);
        wv.setVisibility(View.VISIBLE);

        wv.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String text) {
                mTvBirthday.setText(getDate());
                mExpandLayout.collapse();
            }
        });
    }

    private void initDatePickerUi() {
        wv_year.setWheelData(listYear);  // 数据集合绑定到控件
        // Years run from 70 to 18 years back, 53 entries; index size - 18 = 35 selects the year 35
        // years before the current one.
        wv_year.setSelection(listYear.size() - 18);
        setDateStyle(wv_year);

        wv_month.setWheelData(listMonth);
        // currentMonth is 0-based, which matches the index into listMonth whose first entry is
        // 01月.
        wv_month.setSelection(currentMonth);
        setDateStyle(wv_month);

        // Only a month change rebuilds the day list; changing the year alone does not.
        wv_month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                updateDay();
            }
        });

        wv_day.setWheelData(listDay);
        // currentDay is 1-based, so subtracting one gives the wheel index of today's day.
        wv_day.setSelection(currentDay - 1);
        setDateStyle(wv_day);
    }

    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // The date is read in the GMT+8 zone regardless of device settings.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
        Log.i("Time", "year=" + currentYear + ",month=" + currentMonth + ",day=" + currentDay);
    }

    private void initYear() {
        int endYear = currentYear - 70;

        // Inclusive on both ends: currentYear - 70 through currentYear - 18.
        for (int i = endYear; i <= currentYear - 18; i++) {
            listYear.add(i + "年");
        }
    }

    private void initMonth() {
        for (int i = 1; i <= 12; i++) {
            listMonth.add(String.format("%02d", i) + "月");
        }
    }

    private void initDay() {
        // Calendar months are 0-based and getDay expects 1-based, hence the + 1.
        int day = getDay(currentYear, currentMonth + 1);
        for (int i = 1; i <= day; i++) {
            listDay.add(String.format("%02d", i) + "日");
        }
    }

    /**
     * Parses the selected year and month from their labels, rebuilds listDay for that month's
     * length and rebinds it to the day wheel.
     */
    private void updateDay() {
        selectYear = Integer.parseInt(wv_year.getSelectionItem().replace("年", ""));
        selectMonth = Integer.parseInt(wv_month.getSelectionItem().replace("月", ""));
        int day = getDay(selectYear, selectMonth);
        listDay.clear();
        for (int i = 1; i <= day; i++) {
            listDay.add(String.format("%02d", i) + "日");
        }
        wv_day.setWheelData(listDay);
    }

    //获取月天数
    private int getDay(int year, int month) {
        // February returns 29 when the year divisible by 4, otherwise 28; any month outside 1 to
        // 12 falls through to 30.
        boolean isLeap = (year % 4 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeap ? 29 : 28;
        }
        return 30;
    }

    /**
     * Joins the three selections after stripping their suffixes, e.g. a year label, 03月 and 07日
     * give the year, then -03-07; month and day keep their two-digit padding.
     */
    public String getDate() {
        String y = wv_year.getSelectionItem().replace("年", "");
        String m = wv_month.getSelectionItem().replace("月", "");
        String d = wv_day.getSelectionItem().replace("日", "");
        return y + "-" + m + "-" + d;
    }

    private static String TAG = "EditInfoActivity";

    @Override
    public void uploadSuccess(String name, int ossType) {
        hideLoading();
        // The remote URL is built from the OSS base path, or a fixed base when none is set, plus
        // img/, the user id and the uploaded file name.
        if (TextUtils.isEmpty(getMOssPath())) {
            mAvatarPath = "https://oss.example/img/" + getMUserId() + "_" + name;
        } else {
            mAvatarPath = getMOssPath() + "img/" + getMUserId() + "_" + name;
        }
        // mAvatarPath is now non-empty, so the save request goes out with the new URL.
        perfectUserInfo();
    }

    @Override
    public void uploadProgress(long currentSize, long totalSize) {
    }

    @Override
    public void uploadFail(String msg) {
        // The local path is kept, so tapping finish again retries the upload.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running expand or collapse animation and drops the reference.
        if (mExpandLayout != null) {
            mExpandLayout.clearAnimation();
            mExpandLayout = null;
        }
    }
}
