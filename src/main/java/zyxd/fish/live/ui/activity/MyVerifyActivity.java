/*
 * Shows the verification status screen. A full-screen MineVerifyView is filled from CacheData
 * values: phone number, real-name and video refusal reasons, their states, and login state.
 * Callback types 0, 1 and 2 open LoginManger modes 1, 2 and 3, and type 3 runs the same exit as
 * the back key. On exit, a logged-in user simply leaves. Otherwise the code sets
 * Constants.fromMyVerify, stores outLoginPage as true and opens LoginManger mode 9.
 */
package zyxd.fish.live.ui.activity;

import android.widget.RelativeLayout;

import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.ui.view.BaseView;
import zyxd.fish.live.ui.view.MineVerifyView;

/**
 * 我的认证页面
 */
public class MyVerifyActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Clears outLoginPage each time the screen is built; doBack sets it to true only on the
        // logged-out exit.
        Cache.getInstance(this).save("outLoginPage", false);
        String realNameReason = CacheData.INSTANCE.getRealNameVerifyRefuse();
        String videoReason = CacheData.INSTANCE.getVideoVerifyRefuse();
        MineVerifyView mineVerifyView = new MineVerifyView(this, CacheData.INSTANCE.getUserPhoneNumber(), realNameReason, videoReason, CacheData.INSTANCE.getRealNameVerifyState(),
                CacheData.INSTANCE.getVideoVerifyState(), CacheData.INSTANCE.isLogin());
        addContentView(mineVerifyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mineVerifyView.setCallback(new BaseView.Callback() {
            @Override
            public void onCallback(int type) {
                doEvent(type);
            }
        });
    }

    private void doEvent(int type) {
        // Types other than 0 to 3 are ignored.
        switch (type) {
            case 0:
                LoginManger.startActivity(MyVerifyActivity.this, 1, true);
                break;
            case 1:
                LoginManger.startActivity(MyVerifyActivity.this, 2, true);
                break;
            case 2:
                LoginManger.startActivity(MyVerifyActivity.this, 3, true);
                break;
            case 3:
                doBack();
                break;
        }
    }

    private void doBack() {
        LogUtil.d("认证页面是否已经登录:" + CacheData.INSTANCE.isLogin());
        if (CacheData.INSTANCE.isLogin()) {
            finish();
        } else {
            Constants.fromMyVerify = true;
            Cache.getInstance(this).save("outLoginPage", true);
            LoginManger.startActivity(MyVerifyActivity.this, 9, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("认证页面onResume:");
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; doBack then either finishes again or, when logged
        // out, starts mode 9.
        super.onBackPressed();
        doBack();
    }

    @Override
    public void start() {

    }
}
