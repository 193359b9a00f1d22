/*
 * Collects a nickname and birthday during profile setup and uploads them before moving on to
 * IconActivity. Everything runs off the shared CacheData singleton: its sex value picks the
 * greeting, hides random-name generation and chooses which invite or promote field is shown.
 * onResume refills the name from the DataUtil cache, falling back to a random name from the
 * server, and refills the age from CacheData. The next button stores the invite or promote code,
 * checks both fields, caches them and sends a Perfect object to RequestUserBaseInfo. Both back
 * paths return to GenderActivity.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.request.RequestNickName;
import zyxd.fish.live.request.RequestUserBaseInfo;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.view.DialogAgeView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;

// 昵称
public class NickNameActivity extends BaseActivity {

    @Override
    public void start() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nick_name_layout;
    }

    @Override
    public void initView() {
        // Listeners and visibility are set up once here, while the field values are refilled in
        // onResume each time the screen returns.
        initTt();
    }

    private void initTt() {
        initHelloTt();
        initRandomView();
        initTtBackView();
        View ttContainerTwo = findViewById(R.id.nickNameContainerTwo);
        ttContainerTwo.setVisibility(View.VISIBLE);
        ImageView genRandom = findViewById(R.id.nickNameRefresh);
        final RelativeLayout container = findViewById(R.id.nickNameTtBirthClick);
        final TextView birthTv = findViewById(R.id.nickNameBirthTtTv);
        TextView nextTt = findViewById(R.id.nickNameNextTt);
        TextView genName = findViewById(R.id.nickGenName);
        final EditText etName = findViewById(R.id.nickNameTtTv);
        // The refresh icon and the generate text share one path, and each click only acts when
        // updateViewTime(1000) returns true.
        genRandom.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
            }
        });
        container.setOnClickListener(v -> {
            etName.setCursorVisible(false);
            AppUtil.trackEvent(NickNameActivity.this, "clickAgeBT");
            // The keyboard is closed and the name cursor hidden before the birthday dialog opens,
            // so the picker replaces text input.
            AppUtils.closeKeyBord(NickNameActivity.this, container);
            selectBirthDay(birthTv);
        });

        // 点击下一步
        nextTt.setOnClickListener(v -> {
            TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_NICKNAME_AND_AGE", "填写昵称和生日点位", false);
            AppUtil.trackEvent(NickNameActivity.this, "click_NextStepBT_InNicknamePage");
            // Order matters: the sex-0 invite field is read first, and the promote code is written
            // afterwards, so it overwrites the invite ID when both apply.
            if (CacheData.INSTANCE.getMSex() == 0) {
                EditText et1 = findViewById(R.id.nick_name_invite_input1);
                String content = AppUtil.getEditText(et1);
                CacheData.INSTANCE.setMInviteUserId(content);
            }
            if (InitConfig.isPromote()) {
                EditText et1 = findViewById(R.id.promoteInputTwo);
                String content = AppUtil.getEditText(et1);
                // In promote mode an empty code blocks the upload entirely, before the nickname or
                // birthday are checked.
                if (TextUtils.isEmpty(content)) {
                    AppUtil.showToast(NickNameActivity.this, "请填写推广码");
                    return;
                }
                CacheData.INSTANCE.setMInviteUserId(content);
            }
            uploadInfo();
        });
        genName.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
            }
        });
        etName.setOnClickListener(v -> {
            etName.setCursorVisible(true);
            AppUtil.trackEvent(NickNameActivity.this, "clickUsernameInputBox");
            LogUtil.d("点击昵称输入按钮");
        });
        initInviteTwo();
    }

    private void initInviteTwo() {
        // Promote mode returns early, so the sex-0 invite row stays hidden even when sex is 0.
        if (InitConfig.isPromote()) {
            LinearLayout promoteTwoParent = findViewById(R.id.promoteTwoParent);
            promoteTwoParent.setVisibility(View.VISIBLE);
            return;
        }
        if (CacheData.INSTANCE.getMSex() == 0) {
            RelativeLayout nickNameInviteTwo = findViewById(R.id.nickNameInviteTwo);
            nickNameInviteTwo.setVisibility(View.VISIBLE);
            nickNameInviteTwo.setOnClickListener(v -> {
                AppUtil.trackEvent(NickNameActivity.this, "click_InviterID_InPersonalInformation");
            });
        }
    }

    private void initRandomView() {
        final int sex = CacheData.INSTANCE.getMSex();
        // With sex 0 there is no random-name option: both generators are hidden and the input is
        // re-aligned to the parent's right edge.
        if (sex == 0) {
            ImageView genRandom = findViewById(R.id.nickNameRefresh);
            genRandom.setVisibility(View.GONE);
            TextView genName = findViewById(R.id.nickGenName);
            genName.setVisibility(View.GONE);
            EditText etName = findViewById(R.id.nickNameTtTv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            etName.setLayoutParams(layoutParams);
        }
    }

    private void initHelloTt() {
        final TextView hellTv = findViewById(R.id.nickHellTt);
        final int sex = CacheData.INSTANCE.getMSex();
        String title = sex == 0 ? "女士您好！请完善信息" : "先生您好！请完善信息";
        hellTv.setText(title);
    }

    private void initTtBackView() {
        // The title bar back callback goes through back(), the same route as the hardware back
        // key.
        AppUtil.initBackView(this, "个人信息", 0, false, false, type -> back());
    }

    private void updateNickName() {
        AppUtil.trackEvent(NickNameActivity.this, "clickRandomUsername");
        requestNickName();
    }

    private void selectBirthDay(final TextView birthTv) {
        final DialogAgeView dialogAgeView = new DialogAgeView(NickNameActivity.this);
        dialogAgeView.setCallback((type, value, extra) -> {
            // An empty pick leaves the dialog open. A non-empty value fills the field, switches it
            // from hint colour to #333333 and dismisses the dialog.
            if (!TextUtils.isEmpty(value)) {
                birthTv.setText(value);
                birthTv.setTextColor(Color.parseColor("#333333"));
                AppUtil.trackEvent(NickNameActivity.this, "clickChooseAgeBT");
                dialogAgeView.dismiss();
            }
        });
        dialogAgeView.show();
    }

    private void requestNickName() {
        // Mirrors initRandomView, so onResume never requests a name for sex 0.
        if (CacheData.INSTANCE.getMSex() == 0) { // 女生不可以使用
            return;
        }
        RequestNickName.getInstance().request(NickNameActivity.this, CacheData.INSTANCE.getMUserId(), (code, nick) -> {
            // A non-zero code or an empty name collapses the layout the same way as for sex 0,
            // leaving manual entry as the only option.
            if (code != 0 || TextUtils.isEmpty(nick)) {
                ImageView genRandom = findViewById(R.id.nickNameRefresh);
                genRandom.setVisibility(View.GONE);
                TextView genName = findViewById(R.id.nickGenName);
                genName.setVisibility(View.GONE);
                EditText etName = findViewById(R.id.nickNameTtTv);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etName.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                etName.setLayoutParams(layoutParams);
                return;
            }
            EditText et = findViewById(R.id.nickNameTtTv);
            et.setText(nick);
            // The cursor goes to the end, so a name of 4 characters gets selection 4.
            et.setSelection(nick.length());
        });
    }

    private void uploadInfo() {
        EditText et = findViewById(R.id.nickNameTtTv);
        // Checks run in the order name present, name length, birthday present, and the first
        // failure shows its toast and stops.
        String nick = AppUtils.getEditText(et);
        if (TextUtils.isEmpty(nick)) {
            AppUtil.showToast(this, "请输入你的昵称");
            return;
        }
        // Only a minimum is checked here: a 1-character name is rejected and a 2-character name
        // passes.
        if (nick.length() < 2) {
            AppUtil.showToast(this, "请输入2-10个汉字");
            return;
        }
        TextView tvBrith = findViewById(R.id.nickNameBirthTtTv);
        String birthDay = AppUtils.getStringByTv(tvBrith);
        if (TextUtils.isEmpty(birthDay)) {
            AppUtil.showToast(this, "请输入你的年龄");
            return;
        }
        // Age and nick are stored in CacheData and the name in DataUtil before the request, so
        // onResume restores them even if the upload fails.
        CacheData.INSTANCE.setMAge(birthDay);
        CacheData.INSTANCE.setMNick(nick);
        DataUtil.cacheNickName(this, nick);
        uploadInfo(nick, birthDay);
    }

    private void uploadInfo(String nick, String birthDay) {
        // The birthday text is converted by AppUtils.getBirthDay, and the invite ID is whatever
        // the next button last stored in CacheData.
        final Perfect perfect = new Perfect(CacheData.INSTANCE.getMUserId(), "", nick, CacheData.INSTANCE.getMSex(), AppUtils.getBirthDay(birthDay), CacheData.INSTANCE.getMInviteUserId());
        RequestUserBaseInfo.getInstance().request(perfect, new CallbackIntString() {
            @Override
            public void onCallback(int code, String msg) {
                // Code 0 opens IconActivity. Code 2 is silent, and any other code shows the server
                // message.
                if (code == 0) {
                    AppUtils.startActivity(NickNameActivity.this, IconActivity.class, true);
                } else if (code != 2) {
                    AppUtil.showToast(NickNameActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cached nickname takes precedence, and a network request is made only when none is
        // stored.
        String getNickName = DataUtil.getNickName(this);
        if (!TextUtils.isEmpty(getNickName)) {
            EditText etName = findViewById(R.id.nickNameTtTv);
            etName.setText(getNickName);
        } else {
            requestNickName();
        }
        String getAge = CacheData.INSTANCE.getMAge();
        if (!TextUtils.isEmpty(getAge)) {
            TextView tv = findViewById(R.id.nickNameBirthTtTv);
            tv.setText(getAge);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then back() logs the event and starts
        // GenderActivity.
        super.onBackPressed();
        back();
    }

    private void back() {
        AppUtil.trackEvent(NickNameActivity.this, "click_ReturnBT_InNicknamePage");
        AppUtils.startActivity(this, GenderActivity.class, true);
    }
}
