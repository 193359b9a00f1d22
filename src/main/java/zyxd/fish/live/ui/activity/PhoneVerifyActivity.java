/*
 * Lets the user bind a phone number. A send-code tap checks the number, starts a 60-second
 * countdown on the send button and asks RegisterPresenter for a code. A submit tap sends the
 * number and code as a BindAccount request. Each request first registers this activity with
 * setNetCallback, so results come back through onSuccess and onFail. On success code 2, the cached
 * login number becomes the account and phone number, and the user is routed onward by the
 * "fromActivity" intent extra and CacheData's verify type; backLastActivity routes back presses
 * and the title back action the same way.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.BindAccount;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.mvp.bean.User;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.contract.RegisterContract;
import zyxd.fish.live.mvp.presenter.RegisterPresenter;
import zyxd.fish.live.utils.AppUtil;

public class PhoneVerifyActivity extends BaseActivity implements AddInfoContract.View, RegisterContract.View, View.OnClickListener, NetCallback {
    private RegisterPresenter codePresenter = new RegisterPresenter();
    private TextView tvCountDown;
    private RelativeLayout sendCodeBt;
    private EditText numberInput, codeInput;
    /**
     * Seconds left in the resend countdown. It is reset to 60 when the countdown ends, so a later
     * send starts over from the full time.
     */
    private int allTime = 60;

    @Override
    protected int attachLayoutRes() {
        return zyxd.fish.live.R.layout.activity_phone_verify_layout;
    }

    @Override
    public void initView() {
        // The presenter is attached before any listener is set, so no request can start before the
        // view is attached.
        codePresenter.attachView(this);
        tvCountDown = findViewById(R.id.tvPhoneVerifySendCode);
        codeInput = findViewById(R.id.phoneVerifyCodeInput);
        numberInput = findViewById(R.id.phoneVerifyNumInput);
        RelativeLayout relSubmitBt = findViewById(R.id.phoneVerifySubmit);
        sendCodeBt = findViewById(R.id.phoneVerifySendCode);
        initBackView();

        relSubmitBt.setOnClickListener(this::onClick);
        sendCodeBt.setOnClickListener(this::onClick);


    }

    private void initBackView() {
        AppUtil.initBackView(PhoneVerifyActivity.this, "手机认证", 0, false, new EventCallback() {
            @Override
            public void callback(EventType t) {
               backLastActivity();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLastActivity();
    }

    private void backLastActivity(){
        // A missing extra gives null, which matches none of the literal equals checks and falls
        // through to the verify-type branch.
        String from = getIntent().getStringExtra("fromActivity");
        LogUtil.d("回到："+from);
        if("VerifyInAppPage".equals(from)||"NewVerifyPage".equals(from)){//内购页面，和真人认证到达
            finish();
        }else if("DailyRewardActivity".equals(from)){//签到领奖页面
            AppUtils.startActivity(PhoneVerifyActivity.this, DailyRewardActivity.class, true);
        }else{
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                finish();
            } else {
                LoginManger.startActivity(this, 4, true);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, int flag, String msg) {
        hideLoading();
        hideLoadingDialog();
    }

    @Override
    public void perfectInfoSuccess() {

    }

    @Override
    public void getTelCodeSuccess() {

    }

    @Override
    public void bindPhoneSuccess() {

    }

    @Override
    public void registeredSuccess(User i) {

    }

    @Override
    public void onFail(int code, String msg) {
        // Dismisses the loading dialog and shows the server message as a toast.
        hideLoading();
        hideLoadingDialog();
        AppUtil.showToast(this, msg);
    }

    @Override
    public void onSuccess(int what, String msg) {
        // Only callback code 2 caches the number and navigates; any other code just falls through
        // to the loading-dialog calls at the end.
        if (2 == what) {
            // sendCode or doSubmit cached the number just before the request, so the value stored
            // here is the last one the user entered.
            CacheData.INSTANCE.setAccount(CacheData.INSTANCE.getLoginNumber());
            CacheData.INSTANCE.setUserPhoneNumber(CacheData.INSTANCE.getLoginNumber());
            String from = getIntent().getStringExtra("fromActivity");//从哪个页面进入
            LogUtil.d("回到："+from);
            // Coming from the sign-in reward page, the user leaves by the same route as the back
            // button. This branch and the avatar branch return before the dialog-hiding calls at
            // the end.
            if ("DailyRewardActivity".equals(from)){//签到领奖页面
                backLastActivity();
                return;
            }else {
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    if("IconActivity".equals(from)){ //头像页面进入
                        LogUtil.logLogic("跳转实名认证,开始跳转");
                        AppUtil.gotoMyRealPersonVerifyWebView(this);
                        CacheData.INSTANCE.setLoginVerifyState(6);
                        finish();
                        return;
                    }else{
                        // When the verify-girl dialog flag is false, the user goes through
                        // LoginManger with the "MyInComeActivity" source; otherwise the home
                        // screen is switched to its mine page.
                        if(!CacheData.INSTANCE.getShowVerifyGirlDialog()){
                            LoginManger.startActivity(this , 15 , true ,false ,"MyInComeActivity");
                        }else{
                            jumpToMinePage();
                        }
                    }
                } else {
                    if ("VerifyInAppPage".equals(from)) {//当从内购页面进入
                        LoginManger.startActivity(this, 2, true, false, "VerifyInAppPage");
                    } else {
                        LoginManger.startActivity(this, 2, true);
                    }
                }
            }
        }
        hideLoading();
        hideLoadingDialog();
    }

    private void doSubmit() {
        String inputNumber = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(inputNumber)) {
            AppUtil.showToast(this, "请输入手机号码");
            return;
        }

        String inputCode = AppUtils.getEditText(codeInput);
        if (TextUtils.isEmpty(inputCode)) {
            AppUtil.showToast(this, "验证码不能为空");
            return;
        }

        // The number is cached before binding because onSuccess later copies it into the account
        // and phone number fields.
        CacheData.INSTANCE.setLoginNumber(inputNumber);
        codePresenter.setNetCallback(this);
        // The user id comes from CacheData, and the result arrives in onSuccess or onFail.
        codePresenter.bindAccount(new BindAccount(CacheData.INSTANCE.getMUserId(), 1,
                inputNumber, inputCode, "",
                ""));
    }

    private void sendCode() {
        String inputNumber = AppUtils.getEditText(numberInput);
        if (TextUtils.isEmpty(inputNumber)) {
            AppUtil.showToast(this, "请输入手机号码");
            return;
        }

        // Caching here as well means that requesting a code on its own also overwrites the stored
        // login number.
        CacheData.INSTANCE.setLoginNumber(inputNumber);
        Code code = new Code();
        code.setB(inputNumber);

        // The button stays unclickable until the countdown ends, which blocks repeated code
        // requests during those 60 seconds.
        sendCodeBt.setClickable(false);
        countdown(tvCountDown);

        codePresenter.setNetCallback(this);
        codePresenter.getTelCode(code);
    }

    //开启计时器
    private void countdown(TextView countText) {
        // Timeline: the label shows 60 at once. Each tick, one second apart, decrements the count
        // and shows 59s down to 1s at 59 seconds. The tick at 60 seconds finds allTime at 1,
        // resets it, shows the resend text and re-enables the button.
        countText.setText(allTime + "");
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (allTime == 1) {
                    allTime = 60;
                    countText.setText("重新发送");
                    sendCodeBt.setClickable(true);
                    ZyBaseAgent.HANDLER.removeCallbacks(this::run);
                } else {
                    allTime--;
                    countText.setText(allTime + "s");
                    // Each re-post wraps the same anonymous Runnable in a new method reference, so
                    // allTime is the only state carried between ticks.
                    ZyBaseAgent.HANDLER.postDelayed(this::run, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Both click listeners route here, and the view id decides between sending a code and
        // submitting.
        switch (v.getId()) {
            case R.id.phoneVerifySendCode:
                sendCode();
                break;
            case R.id.phoneVerifySubmit:
                doSubmit();
                break;
        }
    }

    private void jumpToMinePage() {
        //跳转我的页面
        LogUtil.d("手机认证成功：开始跳转我的页面");
        // The home screen is switched to its mine page only when the cached home activity is a
        // HomeActivity. This page finishes either way, and the cached reference is cleared
        // afterwards.
        Activity homeActivity = ZyBaseAgent.getHomeActivity();
        if (homeActivity != null && homeActivity instanceof HomeActivity) {
            final HomeActivity activity = (HomeActivity) homeActivity;
            LogUtil.d("真人认证-确认无误：跳转我的页面");
            activity.updateByMine();
            activity.doMineLogic();
        }
        finish();
        ZyBaseAgent.clearHomeActivity();
    }
}
