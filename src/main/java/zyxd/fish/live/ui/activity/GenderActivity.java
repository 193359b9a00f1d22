/*
 * Lets the user pick a gender during sign-up, in one of three layouts chosen by
 * InitConfig.getPkgGender. The choice is kept both in genderFlag and in CacheData's sex field.
 * uploadInfo then sends it in a Perfect request, and a success result opens NickNameActivity.
 * Layout type 2 offers an explicit two-way choice, while types 0 and 1 fix the gender on their
 * next button. Every back path runs backLastPage, which sets flags and hands control to
 * LoginManger.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.request.RequestUserBaseInfo;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.view.BaseView;
import zyxd.fish.live.ui.view.DialogTypeTwo;
import zyxd.fish.live.utils.AppUtil;

/*性别页面*/
public class GenderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views exist only in the type-2 layout and stay null otherwise, which is why onResume
     * checks the type before calling updateBoyState or updateGirlState.
     */
    private LinearLayout boyClick, girlClick;
    private ImageView boyIv, girlIv;
    private TextView boyTv, girlTv, nextClick;
    /**
     * -1 means nothing has been chosen yet, 1 is set by the boy-side actions and 0 by the
     * girl-side actions; the same value is written into CacheData.
     */
    private int genderFlag = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_gender_page_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initBackView();
        // Type 0 shows the type-three container, 1 the type-two container and 2 the type-one
        // container; any other value shows none of them and wires no buttons.
        int type = InitConfig.getPkgGender(this);
        switch (type) {
            case 0:
                initBaseViewThree();
                findViewById(R.id.gender_page_type_three).setVisibility(View.VISIBLE);
                break;
            case 1:
                initBaseViewTwo();
                findViewById(R.id.gender_page_type_two).setVisibility(View.VISIBLE);
                break;
            case 2:
                initBaseView();
                findViewById(R.id.gender_page_type_one).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initBackView() {
        // Reset to false on entering this page; backLastPage sets it to true when the user leaves
        // backwards.
        Cache.getInstance(this).save("outLoginPage", false);
        // The toolbar back button goes through backLastPage, so it behaves the same as the system
        // back key.
        AppUtil.initBackView(this, "本人性别", 0, false, new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                backLastPage();
            }
        });
    }

    private void initBaseView() {
        nextClick = findViewById(R.id.gender_next);
        boyClick = findViewById(R.id.gender_man_click);
        girlClick = findViewById(R.id.gender_women_click);
        nextClick.setOnClickListener(this);
        boyClick.setOnClickListener(this);
        girlClick.setOnClickListener(this);
        boyIv = findViewById(R.id.gender_man_icon);
        girlIv = findViewById(R.id.gender_women_icon);
        boyTv = findViewById(R.id.gender_man_tv);
        girlTv = findViewById(R.id.gender_women_tv);
    }

    private void initBaseViewTwo() {
        TextView next = findViewById(R.id.gender_type_two_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                // This layout offers no choice: pressing next always stores gender 1 and uploads
                // it straight away.
                CacheData.INSTANCE.setMSex(1);
                genderFlag = 1;
                CacheData.INSTANCE.setMSex(genderFlag);
                uploadInfo();
            }
        });
        TextView customer = findViewById(R.id.gender_type_two_customer);
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog whose callback only dismisses it, so the stored gender is left
                // unchanged.
                AppUtil.trackEvent(GenderActivity.this, "click_NoMaleBT");
                DialogTypeTwo dialog = new DialogTypeTwo(GenderActivity.this);
                dialog.show();
                dialog.setCallback(new BaseView.Callback() {
                    @Override
                    public void onCallback(int type) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void initBaseViewThree() {
        TextView next = findViewById(R.id.gender_type_three_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                // This layout always stores gender 0 before uploading.
                CacheData.INSTANCE.setMSex(0);
                genderFlag = 0;
                CacheData.INSTANCE.setMSex(genderFlag);
                uploadInfo();
            }
        });
        TextView customer = findViewById(R.id.gender_type_three_customer);
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.trackEvent(GenderActivity.this, "click_NoFemaleBT");
                DialogTypeTwo dialog = new DialogTypeTwo(GenderActivity.this);
                dialog.show();
                dialog.setCallback(new BaseView.Callback() {
                    @Override
                    public void onCallback(int type) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void uploadInfo() {
        // Only the user id and sex are filled and the other fields are empty strings; sex is read
        // back from CacheData, so it must be set before this call.
        Perfect perfect = new Perfect(CacheData.INSTANCE.getMUserId(), "", "", CacheData.INSTANCE.getMSex(), "", "");
        // Result 0 opens NickNameActivity and result 2 is ignored silently; any other result shows
        // the server message as a toast.
        CallbackIntString callbackIntString = (result, msg) -> {
            LogUtil.d(("上传用户信息结果:" + result + " msg:" + msg));
            if (result == 0) {
                AppUtil.trackEvent(GenderActivity.this, "click_NextStepBT_InGenderPage");
                AppUtils.startActivity(GenderActivity.this, NickNameActivity.class, true);
            } else if (result != 2) {
                AppUtil.showToast(GenderActivity.this, msg);
            }
        };
        RequestUserBaseInfo.getInstance().request(perfect, callbackIntString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_next:
                // Both tracking calls fire before validation, so they are recorded even when no
                // gender is chosen.
                AppUtil.trackEvent(GenderActivity.this, "click_NextStepBT_InGenderPage");
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                // With no choice made, the button is disabled for 2000 ms so that rapid taps do
                // not stack toasts; the posted runnable re-enables it.
                if (genderFlag == -1) {
                    nextClick.setClickable(false);
                    AppUtil.showToast(this, "请选择你的性别");
                    ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextClick.setClickable(true);
                        }
                    }, 2000);
                    return;
                }
                uploadInfo();
                break;
            case R.id.gender_man_click:
                AppUtil.trackEvent(GenderActivity.this, "click_MaleBT_InGenderPage");
                updateBoyState();
                break;
            case R.id.gender_women_click:
                AppUtil.trackEvent(GenderActivity.this, "click_FemaleBT_InGenderPage");
                updateGirlState();
                break;
        }
    }

    /**
     * Stores 1, then swaps the icons and text colours so the boy side looks checked and the girl
     * side unchecked.
     */
    private void updateBoyState() {
        CacheData.INSTANCE.setMSex(1);
        genderFlag = 1;
        CacheData.INSTANCE.setMSex(genderFlag);
        boyIv.setBackgroundResource(R.mipmap.man_check_icon);
        boyTv.setTextColor(Color.parseColor("#874AFF"));
        girlIv.setBackgroundResource(R.mipmap.women_uncheck_icon);
        girlTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Mirror of updateBoyState: stores 0 and shows the girl side as checked.
     */
    private void updateGirlState() {
        CacheData.INSTANCE.setMSex(0);
        genderFlag = 0;
        CacheData.INSTANCE.setMSex(genderFlag);
        boyIv.setBackgroundResource(R.mipmap.man_uncheck_icon);
        boyTv.setTextColor(Color.parseColor("#333333"));
        girlIv.setBackgroundResource(R.mipmap.women_check_icon);
        girlTv.setTextColor(Color.parseColor("#FF4AD2"));
    }

    @Override
    public void start() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the cached value so that returning to this page keeps the earlier choice; only
        // layout type 2 has views to re-highlight.
        genderFlag = CacheData.INSTANCE.getMSex();
        int type = InitConfig.getPkgGender(this);
        if (type == 2) {//显示那张男女图片
            switch (genderFlag) {
                case 1:
                    updateBoyState();
                    break;
                case 0:
                    updateGirlState();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then backLastPage opens the login flow.
        super.onBackPressed();
        backLastPage();
    }

    private void backLastPage() {
        AppUtil.trackEvent(this, "click_ReturnBT_InGenderPage");
        // The global flag and the cache flag are set before LoginManger.startActivity is called
        // with code 9.
        Constants.fromMyVerify = true;
        Cache.getInstance(this).save("outLoginPage", true);
        LoginManger.startActivity(GenderActivity.this, 9, true);
    }

}
