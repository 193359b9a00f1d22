/*
 * Keeps per-user and app-wide values in a `Cache` key store, with a few in static fields, and
 * deduplicates paged list results by id. Most values have a save method and a matching getter. The
 * getters for the picture domain, bucket and endpoint keep their value in a static field once they
 * have read it, and `cacheConfig` fills those fields and the store. The `checkUserState*` and
 * `checkDynamicId*` methods each share a static id collection with a matching clear method. A list
 * is filtered against ids from earlier calls until that clear method is called.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.OssRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.PicManager;

/**
 * 数据存储工具类
 */
public class DataUtil {
    /**
     * In-memory copy of the user id. `getUserId` overwrites it on each call with a non-null
     * context; with a null context the last value is returned, 0 if never set.
     */
    private static long mUserId;
    private static int mGender; // 用户的性别
    /**
     * 默认 bucket-name
     */
    public final static String DEFAULT_BUCKET = "app-bucket";

    /**
     * oss 的默认请求域名
     */
    public final static String DEFAULT_OSS_END_POINT = "oss-cn-shanghai.aliyuncs.com";

    /**
     * Declared here but not read by any method in this class; `getPicPath` falls back to
     * `getSourceDomain` instead.
     */
    public final static String DEFAULT_SOURCE_DOMAIN = "https://oss.app.example/";

    /**
     * Memoized copies of the three config values. Each is filled by `cacheConfig` or on the first
     * getter call that finds it empty.
     */
    private static String tempSourceDomain;
    private static String tempBucketName;
    private static String tempOssEndPoint;

    /**
     * Memo for `getOssPath`. `cacheOssPath` writes only the store, not this field, so once it is
     * non-empty, later saves are not seen by `getOssPath` in the same process.
     */
    private static String mOssPath;

    // 用户经验等级(魅力等级)
    private static int userCharmLevel;

    // 用户id
    private static HashSet<Long> userIdSet1 = new HashSet<>();
    /**
     * Ids already returned by `checkUserState2`; `userInCity` also reads it.
     */
    private static HashSet<Long> userIdSet2 = new HashSet<Long>();
    private static HashSet<Long> userIdSet3 = new HashSet<>();
    /**
     * Ids already returned by `checkDynamicId`. It is a list, so each `contains` check scans every
     * stored id.
     */
    private static List<String> dynamicIdList = new ArrayList<>();
    private static List<String> dynamicIdList2 = new ArrayList<>();

    // 记录是否显示亲密度
    public static void updateShowIntimacyState(Context context, String userId) {
        // Only ever stores true here; no method in this class clears it, so the flag stays on for
        // that pair of users.
        Cache.getInstance(context).save(getIntimacyKey(context, userId), true);
    }

    public static boolean isShowIntimacy(Context context, String userId) {
        return Cache.getInstance(context).get(getIntimacyKey(context, userId), false);
    }

    /**
     * Ignores `context` and keys on the current user from `CacheData` and the other user. For
     * example, own id 100 and userId "200" give "intimacy_100_200", so each pair of users has its
     * own flag.
     */
    private static String getIntimacyKey(Context context, String userId) {
        return "intimacy_" + CacheData.INSTANCE.getMUserId() + "_" + userId;
    }

    // 支付流水号
    public static void payRecord(Context context, String record) {
        Cache.getInstance(context).save("payRecord", record);
    }

    public static String getPayRecord(Context context) {
        return Cache.getInstance(context).get("payRecord");
    }


    /**
     * 缓存邀约人的信息
     */
    public static void inviteInfo(Context context, String code) {
        Cache.getInstance(context).save("inviteInfo", code);
    }

    /**
     * 获取缓存的邀约人信息，没有时返回 "0"
     */
    public static String getInviteInfo(Context context) {
        // An unset or empty value is reported as "0" rather than null, so callers always get a
        // non-empty string.
        String inviteInfo = Cache.getInstance(context).get("inviteInfo");
        if (TextUtils.isEmpty(inviteInfo)) {
            inviteInfo = "0";
        }
        Log.d("domestic_", "\u9080\u8bf7\u4eba\u4fe1\u606f:" + inviteInfo);
        return inviteInfo;
    }


    // 判断该账号是否登录过，没登录过则记录下来
    public static boolean hasLogin(Context context, long acount) {
        // The key holds a comma-separated list of account ids. Returns true only if `acount` is
        // already listed, and otherwise appends it and returns false. For example, with "5,7"
        // stored, 7 gives true, and 9 stores "5,7,9" and gives false.
        String str = Cache.getInstance(context).get("showRechargeMoneyDialog");
        if (TextUtils.isEmpty(str)) {
            // First account ever seen: the list starts with just this id.
            Cache.getInstance(context).save("showRechargeMoneyDialog", "" + acount);
            return false;
        } else {
            LogUtil.d("\u5c55\u793a\u8d5a\u94b1\u653b\u75654\uff1a" + str + " acount:" + acount);
            if (Arrays.asList(str.split(",")).contains("" + acount)) {
                return true;
            } else {
                String s = str + "," + acount;
                Cache.getInstance(context).save("showRechargeMoneyDialog", s);
                return false;
            }
        }
    }

    /**
     * 检测用户信息
     *
     * @return 去除重复id后的新数据
     */
    public static List<OnlineUserInfo> checkUserState1(List<OnlineUserInfo> userInfo) {
        // `userInfo` must be non-null, since `size()` is called on it. An empty list yields null,
        // not an empty list.
        if (userInfo.size() == 0) {
            return null;
        }

        // With no ids remembered, the whole list is returned unfiltered, including any repeats
        // inside it, and all its ids are recorded.
        if (userIdSet1.size() == 0) {
            for (OnlineUserInfo onlineUserInfo : userInfo) {
                userIdSet1.add(onlineUserInfo.getUserId());
            }
            return userInfo;
        }

        List<OnlineUserInfo> newList = new ArrayList<>();

        // Later pages keep only unseen ids, in input order. For example, remembered {1,2} and
        // input [2,3,3] give [3] and leave {1,2,3}. An all-seen page returns an empty list.
        for (OnlineUserInfo onlineUserInfo : userInfo) {
            long userId = onlineUserInfo.getUserId();
            if (!userIdSet1.contains(userId)) {
                userIdSet1.add(userId);
                newList.add(onlineUserInfo);
            }
        }
        return newList;
    }

    /**
     * 清除用户id集合1
     */
    public static void clearUserSet1() {
        userIdSet1.clear();
    }

    /**
     * 校验dynamicId
     */
    public static List<PersonaDynamicRespond> checkDynamicId(List<PersonaDynamicRespond> personaDynamicRespond) {

        // Null or empty input yields null, unlike `checkDynamicId2`, which returns an empty list.
        if (personaDynamicRespond == null || personaDynamicRespond.size() == 0) {
            return null;
        }
        if (dynamicIdList == null) {
            dynamicIdList = new ArrayList<>();
        }
        // Same seed-then-filter rule as `checkUserState1`, keyed on the dynamic id string.
        if (dynamicIdList.size() == 0) {
            for (PersonaDynamicRespond personaDynamic : personaDynamicRespond) {
                dynamicIdList.add(personaDynamic.getDynamicId());
            }
            return personaDynamicRespond;
        }
        List<PersonaDynamicRespond> newList = new ArrayList<>();
        for (PersonaDynamicRespond personaDynamic : personaDynamicRespond) {
            String ts = personaDynamic.getDynamicId();

            if (!dynamicIdList.contains(ts)) {
                dynamicIdList.add(ts);
                newList.add(personaDynamic);
            }
        }
        return newList;
    }

    /**
     * 清除dynamicId集合1
     */
    public static void clearDynamicId() {
        if (dynamicIdList != null) {
            dynamicIdList.clear();
        }
    }

    public static void clearDynamicId2() {
        if (dynamicIdList2 != null) {
            dynamicIdList2.clear();
        }
    }

    /**
     * 检验dynamicId2
     */
    public static List<PersonaDynamicRespond> checkDynamicId2(List<PersonaDynamicRespond> personaDynamicRespond) {

        // Returns a new empty list for null or empty input, so callers need no null check.
        if (personaDynamicRespond == null || personaDynamicRespond.size() == 0) {
            return new ArrayList<>();
        }
        if (dynamicIdList2 == null) {
            dynamicIdList2 = new ArrayList<>();
        }
        // Uses its own id list, so filtering here is independent of `checkDynamicId`.
        if (dynamicIdList2.size() == 0) {
            for (PersonaDynamicRespond personaDynamic : personaDynamicRespond) {
                dynamicIdList2.add(personaDynamic.getDynamicId());
            }
            return personaDynamicRespond;
        }
        List<PersonaDynamicRespond> newList = new ArrayList<>();
        for (PersonaDynamicRespond personaDynamic : personaDynamicRespond) {
            String ts = personaDynamic.getDynamicId();

            if (!dynamicIdList2.contains(ts)) {
                dynamicIdList2.add(ts);
                newList.add(personaDynamic);
            }
        }
        return newList;
    }

    /**
     * 检测用户信息
     */
    public static List<OnlineUserInfo> checkUserState2(List<OnlineUserInfo> userInfo) {
        // Same rule as `checkUserState1`, but tracked in `userIdSet2`; non-null input is required.
        if (userInfo.size() == 0) {
            return null;
        }

        if (userIdSet2.size() == 0) {
            for (OnlineUserInfo onlineUserInfo : userInfo) {
                userIdSet2.add(onlineUserInfo.getUserId());
            }
            return userInfo;
        }

        List<OnlineUserInfo> newList = new ArrayList<>();

        for (OnlineUserInfo onlineUserInfo : userInfo) {
            long userId = onlineUserInfo.getUserId();
            if (!userIdSet2.contains(userId)) {
                userIdSet2.add(userId);
                newList.add(onlineUserInfo);
            }
        }
        return newList;
    }

    public static boolean userInCity(long userId) {
        // True only if the id was returned by `checkUserState2` since the last `clearUserSet2`.
        return userIdSet2 != null &&
                userIdSet2.size() > 0 &&
                userIdSet2.contains(userId);
    }

    /**
     * 清除用户id集合2
     */
    public static void clearUserSet2() {
        userIdSet2.clear();
    }

    /**
     * 用户集合3
     */
    public static List<OnlineUserInfo> checkUserState3(List<OnlineUserInfo> userInfo) {
        // Same seed-then-filter rule as `checkUserState1`, tracked in `userIdSet3`.
        if (userInfo.size() == 0) {
            return null;
        }

        if (userIdSet3.size() == 0) {
            for (OnlineUserInfo onlineUserInfo : userInfo) {
                userIdSet3.add(onlineUserInfo.getUserId());
            }
            return userInfo;
        }

        List<OnlineUserInfo> newList = new ArrayList<>();

        for (OnlineUserInfo onlineUserInfo : userInfo) {
            long userId = onlineUserInfo.getUserId();
            if (!userIdSet3.contains(userId)) {
                userIdSet3.add(userId);
                newList.add(onlineUserInfo);
            }
        }
        return newList;
    }

    /**
     * 清除用户id集合3
     */
    public static void clearUserSet3() {
        userIdSet3.clear();
    }


    public static void cacheWxPayState(Context context, int state) {
        Cache.getInstance(context).saveInt("wxPayState", state);
    }

    public static int checkWxPayState(Context context) {
        // Returns -2 when no state has been stored.
        return Cache.getInstance(context).getInt("wxPayState", -2);
    }

    /**
     * 缓存签到的原始数据
     */
    public static void cacheCheckInOriginalData(Context context, String data) {
        Cache.getInstance(context).save("checkInOriginalData", data);
    }

    /**
     * 获取签到的原始数据
     */
    public static String getCheckInOriginalData(Context context) {
        String data = Cache.getInstance(context).get("checkInOriginalData");
        return data;
    }

    /**
     * 缓存自己的昵称
     */
    public static void cacheNickName(Context context, String nickName) {
        Cache.getInstance(context).save("myNickName", nickName);
    }

    /**
     * 获取自己的昵称
     */
    public static String getNickName(Context context) {
        return Cache.getInstance(context).get("myNickName");
    }

    public static void cacheOssPath(Context context, String path) {

        LogUtil.d("\u52a0\u8f7d\u56fe\u7247\u7684url 111:" + path);

        // Saved under the same key that `getOssPath` reads, but the memo in `mOssPath` is left as
        // it is.
        Cache.getInstance(context).save("mOssPath", path);
    }

    public static String getPicPath(Context context, String path) {
        String ossPath = getOssPath(context);
        String picPath;
        // Prefers the stored picture domain and otherwise uses `getSourceDomain` with the
        // application context. The path is appended as given, so the domain must carry its own
        // trailing separator. For example, domain "D/" and path "a.jpg" give "D/a.jpg".
        if (TextUtils.isEmpty(ossPath)) {//默认请求地址
            picPath = getSourceDomain(ZyBaseAgent.getApplication()) + path;
        } else {
            picPath = ossPath + path;
        }
        LogUtil.d("\u52a0\u8f7d\u7684\u56fe\u7247\u54c8\u54c8\u54c8:" + picPath);

        return picPath;
    }

    /**
     * The `mUserId` parameter hides the static field. For example, id 42 and path "a.jpg" give
     * domain + "personal_img/42_a.jpg".
     */
    public static String getPicPath(Context context, String path, long mUserId) {
        String ossPath = getOssPath(context);
        if (TextUtils.isEmpty(ossPath)) {//默认请求地址
            return getSourceDomain(ZyBaseAgent.getApplication()) + "personal_img/" + mUserId + "_" + path;
        } else {
            return ossPath + "personal_img/" + mUserId + "_" + path;
        }
    }

    public static String getOssPath(Context context) {
        // Reads the store only while the memo is empty, so an empty stored value is retried on
        // every call.
        if (TextUtils.isEmpty(mOssPath)) {
            mOssPath = Cache.getInstance(context).get("mOssPath");
        }
        return mOssPath;
    }

    public static void cacheOrderTimeOut(Context context, int timeOutNum) {
        // With a null context the value is dropped, and the getter below returns 0.
        if (context != null) {
            Cache.getInstance(context).saveInt("OrderTimeOut", timeOutNum);
        }
    }

    public static int getOrderTimeOut(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getInt("OrderTimeOut", 0);
        }
        return 0;
    }

    public static void cacheGrabbingOrderTimeOut(Context context, int timeOutNum) {
        if (context != null) {
            Cache.getInstance(context).saveInt("GrabbingOrderTimeOut", timeOutNum);
        }
    }

    public static int getGrabbingOrderTimeOut(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getInt("GrabbingOrderTimeOut", 0);
        }
        return 0;
    }

    public static void cacheHasTaskComplete(Context context, boolean isComplete) {
        if (context != null) {
            // Null context skips the write; `hasCompleteRewardTask` then reports false.
            Cache.getInstance(context).save("HasTaskRewardComplete", isComplete);
        }
    }

    public static boolean hasCompleteRewardTask(Context context) {
        if (context != null) {
            return Cache.getInstance(context).get("HasTaskRewardComplete", false);
        }
        return false;
    }

    public static String getBucketName(Context context) {
        // A non-empty memo wins and `context` is not used. Otherwise a null context falls back to
        // the application, and if that is also null the result is "" and nothing is memoized.
        if (!TextUtils.isEmpty(tempBucketName)) {
            return tempBucketName;
        }
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) return "";
        }
        // May store null or empty in the memo; the `isEmpty` check above then makes the next call
        // read the store again.
        tempBucketName = Cache.getInstance(context).get("BUCKET_NAME_KEY");
        return tempBucketName;
    }

    /**
     * Same memo, fallback and "" rules as `getBucketName`, for the endpoint key.
     */
    public static String getOssEndPoint(Context context) {
        if (!TextUtils.isEmpty(tempOssEndPoint)) {
            return tempOssEndPoint;
        }
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) return "";
        }
        tempOssEndPoint = Cache.getInstance(context).get("OSS_ENDPOINT_KEY");
        return tempOssEndPoint;
    }

    /**
     * Same rules again; `getPicPath` relies on this when no picture domain is stored.
     */
    public static String getSourceDomain(Context context) {
        if (!TextUtils.isEmpty(tempSourceDomain)) {
            return tempSourceDomain;
        }
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) return "";
        }
        tempSourceDomain = Cache.getInstance(context).get("SOURCE_DO_MAIN_KEY");
        return tempSourceDomain;
    }

    public static void cacheConfig(Context context, LoginResponse info) {

        // Each field is applied only if non-empty, so a response missing one keeps the previously
        // cached value for it. Memory and store are updated together so that getters and later
        // launches agree.
        if (info == null) return;

        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) return;
        }

        try {

            String sourceDomain = info.getServerName();
            if (!AppUtils.isEmpty(sourceDomain)) {
                tempSourceDomain = sourceDomain;

                // The server name is also saved as the picture domain that `getPicPath` reads from
                // the store.
                cacheOssPath(context, sourceDomain);

                Cache.getInstance(context).save("SOURCE_DO_MAIN_KEY", sourceDomain);
            }

            String bucketName = info.getBucket();
            if (!AppUtils.isEmpty(bucketName)) {
                tempBucketName = bucketName;
                Cache.getInstance(context).save("BUCKET_NAME_KEY", bucketName);
            }

            String ossEndPoint = info.getEndpoint();
            if (!AppUtils.isEmpty(ossEndPoint)) {
                tempOssEndPoint = ossEndPoint;
                Cache.getInstance(context).save("OSS_ENDPOINT_KEY", ossEndPoint);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. Fields handled before the failure stay updated
            // and later ones do not.
            e.printStackTrace();
        }
    }

    /**
     * Same null and context fallback and skip-if-empty rule as the `LoginResponse` overload. It
     * writes the same three static fields, the same store keys and the picture-domain key.
     */
    public static void cacheConfig(Context context, OssRespond info) {
        if (info == null) return;

        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) return;
        }
        try {

            String sourceDomain = info.getAccessKeyId();
            if (!AppUtils.isEmpty(sourceDomain)) {
                tempSourceDomain = sourceDomain;

                cacheOssPath(context, sourceDomain);

                Cache.getInstance(context).save("SOURCE_DO_MAIN_KEY", sourceDomain);
            }

            String bucketName = info.getAccessKeySecret();
            if (!AppUtils.isEmpty(bucketName)) {
                tempBucketName = bucketName;
                Cache.getInstance(context).save("BUCKET_NAME_KEY", bucketName);
            }

            String ossEndPoint = info.getSecurityToken();
            if (!AppUtils.isEmpty(ossEndPoint)) {
                tempOssEndPoint = ossEndPoint;
                Cache.getInstance(context).save("OSS_ENDPOINT_KEY", ossEndPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cacheUserId(Context context, long uid) {
        // The memory copy is set even when `context` is null, so `getUserId(null)` still returns
        // it.
        mUserId = uid;
        if (context != null) {
            Cache.getInstance(context).saveLong("fish_user_id", uid);
        }
    }

    public static long getUserId(Context context) {
        if (context != null) {
            // Re-reads the store on each call. A stored 0 means unset and triggers the second
            // lookup.
            mUserId = Cache.getInstance(context).getLong("fish_user_id", 0);
            if (mUserId == 0) {
                mUserId = getUserIdTwo(context);
            }
        }
        return mUserId;
    }

    //直接从缓存中拿不到的时候使用这种方式
    private static long getUserIdTwo(Context context) {
        // Reads a separate private preferences file directly, bypassing `Cache`; it also yields 0
        // if absent.
        SharedPreferences prefs = context.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return prefs.getLong("user_id", 0);
    }

    public static void cacheIcon(Context context, String url) {
        if (context != null) {
            LogUtil.d("\u7528\u6237\u7684\u5934\u50cf: cache:" + url);
            // The icon manager is updated before the store; with a null context neither happens.
            PicManager.INSTANCE.updateIcon(url);
            Cache.getInstance(context).save("fish_icon_url", url);
        }
    }

    public static String getIcon(Context context) {
        if (context != null) {
            return Cache.getInstance(context).get("fish_icon_url");
        }
        // A null context yields "" rather than null, but a missing stored value is passed through
        // as `Cache` returns it.
        return "";
    }

    public static void cacheGender(Context context, int gender) {
        // The static copy is kept even with a null context, so `getGender(null)` returns the last
        // value cached here.
        mGender = gender;
        if (context != null) {
            LogUtil.d("\u7528\u6237\u7684\u6027\u522b: cache:" + mGender);
            Cache.getInstance(context).saveInt("fish_user_gender", gender);
        }
    }

    public static int getGender(Context context) {
        if (context != null) {
            // Re-reads the store and overwrites the static copy, 0 if never saved.
            mGender = Cache.getInstance(context).getInt("fish_user_gender", 0);
            LogUtil.d("\u7528\u6237\u7684\u6027\u522b: Get:" + mGender);
        }
        return mGender;
    }


    public static void cacheUserCharmLevel(Context context, int charmLevel) {
        // Same memory-plus-store rule as `cacheGender`.
        userCharmLevel = charmLevel;
        if (context != null) {
            LogUtil.d("\u7528\u6237\u7684\u9b45\u529b\u7b49\u7ea7: cache:" + userCharmLevel);
            Cache.getInstance(context).saveInt("fish_user_charmLev", charmLevel);
        }
    }

    public static int getUserCharmLevel(Context context) {
        if (context != null) {
            // Re-reads and overwrites the static copy; a null context returns the last cached
            // level.
            userCharmLevel = Cache.getInstance(context).getInt("fish_user_charmLev", 0);
            LogUtil.d("\u7528\u6237\u7684\u9b45\u529b\u7b49\u7ea7: cache:" + userCharmLevel);
        }
        return userCharmLevel;
    }
}
