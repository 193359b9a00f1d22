/*
 * Maps integer page codes to the login, verification and home activities and opens them,
 * optionally finishing the caller and passing skip and origin extras. It also turns price lists
 * into their minimum prices. It holds two static listeners, one for phone-login input events and
 * one for general events, which other code registers and then fires through the doEventCallback
 * overloads. Each listener slot holds one callback, a later set replaces the earlier one, and
 * firing with none set does nothing.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.callenia.baselibrary.bean.PriceData;
import com.callenia.baselibrary.callback.InitCallback;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.PhoneLoginCallback;
import zyxd.fish.live.ui.activity.EditMyInfoPage;
import zyxd.fish.live.ui.activity.GenderActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.IconActivity;
import zyxd.fish.live.ui.activity.LoginActivity;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;
import zyxd.fish.live.ui.activity.MyVerifyPage;
import zyxd.fish.live.ui.activity.PhoneVerifyActivity;
import zyxd.fish.live.ui.activity.RealNameVerifyActivity;
import zyxd.fish.live.ui.activity.RealPersonVerifyActivity;
import zyxd.fish.live.ui.activity.VerifyInAppPage;
import zyxd.fish.live.ui.activity.VideoSureActivity;
import zyxd.fish.live.web.MyWebPageTwo;

/**
 * 登录界面变换管理类
 */
public class LoginManger {
    /**
     * Page codes passed as type to startActivity. No constant uses 5, and PERSONA_PAGE,
     * NEW_REAL_NAME and LOGIN_BY_WE_CHAT have no case in either switch.
     */
    public static final int USER_BASE_INFO = 0;
    public static final int PHONE = 1;
    public static final int REAL_NAME = 2;
    public static final int VIDEO = 3;

    public static final int MY_VERIFY = 4;

    public static final int HOME = 6;
    public static final int LOGIN_BY_PHONE = 7;//手机号登录
    public static final int LOGIN_BY_WE_CHAT = 8;//微信登录

    public static final int LOGIN = 9;
    public static final int PERSONA_PAGE = 10;
    public static final int EDIT_INFO_PAGE = 11;
    public static final int VERIFY_IN_APP = 12;
    public static final int REAL_PERSON_VERIFY = 13;//上传真实人脸
    public static final int NEW_REAL_NAME = 14;//新版实名认证
    public static final int REAL_PERSON = 15;

    /**
     * Opens the page mapped to type with no extras. When finish is true, the calling activity is
     * closed after the new one is started, so it drops off the back stack.
     */
    public static void startActivity(Activity context, int type, boolean finish) {
        Class<?> to = null;
        // A code with no case, such as PERSONA_PAGE, leaves to as null, so no target class is set
        // for the Intent.
        switch (type) {
            case USER_BASE_INFO:
                to = GenderActivity.class;
                break;
            case PHONE:
                to = PhoneVerifyActivity.class;
                break;
            case REAL_NAME:
                to = RealNameVerifyActivity.class;
                break;
            case VIDEO:
                to = VideoSureActivity.class;
                break;
            case MY_VERIFY:
                to = MyVerifyPage.class;
                break;
            case HOME:
                to = HomeActivity.class;
                break;
            case LOGIN_BY_PHONE:
                to = LoginByPhoneActivity.class;
                break;
            case EDIT_INFO_PAGE:
                to = EditMyInfoPage.class;
                break;
            case VERIFY_IN_APP:
                to = VerifyInAppPage.class;
                break;
            case LOGIN:
                to = LoginActivity.class;
                break;
            case REAL_PERSON_VERIFY:
                to = IconActivity.class;
                break;
            case REAL_PERSON:
                to = RealPersonVerifyActivity.class;
                break;
        }

        // Any exception from building or starting the Intent is caught and printed. finish() comes
        // after startActivity inside the try, so the caller is not closed when starting fails.
        try {
            Intent intent = new Intent(context, to);
            context.startActivity(intent);
            if (finish) {
                context.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same mapping as the three-argument overload, but the started page also receives the
     * boolean extra showSkip and the string extra fromActivity.
     */
    public static void startActivity(Activity context, int type, boolean finish, boolean showSkip, String from) {
        Class<?> to = null;
        switch (type) {
            case USER_BASE_INFO:
                to = GenderActivity.class;
                break;
            case PHONE:
                to = PhoneVerifyActivity.class;
                break;
            case REAL_NAME:
                to = RealNameVerifyActivity.class;
                break;
            case VIDEO:
                to = VideoSureActivity.class;
                break;
            case MY_VERIFY:
                to = MyVerifyPage.class;
                break;
            case HOME:
                to = HomeActivity.class;
                break;
            case LOGIN_BY_PHONE:
                to = LoginByPhoneActivity.class;
                break;
            case EDIT_INFO_PAGE:
                to = EditMyInfoPage.class;
                break;
            case VERIFY_IN_APP:
                to = VerifyInAppPage.class;
                break;
            case LOGIN:
                to = LoginActivity.class;
                break;
            case REAL_PERSON_VERIFY:
                to = IconActivity.class;
                break;
            case REAL_PERSON:
                to = RealPersonVerifyActivity.class;
                break;
        }

        try {
            Intent intent = new Intent(context, to);
            intent.putExtra("showSkip", showSkip);
            intent.putExtra("fromActivity", from);
            context.startActivity(intent);
            if (finish) {
                context.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the web page activity with web_type 0, leaving the caller open.
     */
    public static void startUserProtocolPage(Activity context) {
        try {
            Intent intent = new Intent(context, MyWebPageTwo.class);
            intent.putExtra("web_type", 0);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects each item's minimum price in list order; for example, items with minimum prices 30
     * and 60 give [30, 60]. A null or empty list gives null rather than an empty list, so callers
     * must check for null.
     */
    public static List<Integer> data(List<PriceData> list) {
        List<Integer> result = null;
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (PriceData data : list) {
                result.add(data.getMinPrice());
            }
        }
        return result;
    }

    public static boolean isLogin(Context context, InitCallback callback) {
        return false;
    }

    /**
     * Listener for phone-number and code input events. The EditText overload of doEventCallback
     * forwards to it.
     */
    private static PhoneLoginCallback loginCallback;

    public static void setLoginCallback(PhoneLoginCallback loginCallback) {
        LoginManger.loginCallback = loginCallback;
    }

    /**
     * Passes the phone and code fields straight to the registered listener; without one, the event
     * is dropped.
     */
    public static void doEventCallback(EditText phone, EditText code, EventType type) {
        if (loginCallback != null) {
            loginCallback.onCallback(phone, code, type);
        }
    }

    /**
     * Listener for EventType-only events. It is separate from loginCallback, so setting one does
     * not affect the other.
     */
    private static EventCallback eventCallback;

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public static void doEventCallback(EventType type) {
        if (eventCallback != null) {
            eventCallback.callback(type);
        }
    }
}
