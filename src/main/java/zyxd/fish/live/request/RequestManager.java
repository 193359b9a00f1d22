/*
 * Static helpers that each build a request body, call one endpoint of the RetrofitHelper service,
 * apply SchedulerUtils.ioToMain and RetryWithDelay, and pass the outcome to a RequestBack. Most
 * methods send both results and errors through the private callback helper, which treats a code of
 * 0 as success and any other code, or a missing result, as failure, prefixing log lines with an
 * operation label. getBannerList, getScreenInfo, getTvInfo and requestInviteContact bypass the
 * helper: every server response goes to onSuccess whatever its code, and errors become onFail with
 * code -1. The context and tag parameters are passed along but never read.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.ContactInviteRequest;
import com.callenia.baselibrary.bean.EditUserDetailRequest;
import com.callenia.baselibrary.bean.FindPicOrVideo;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserRequest;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.http.RetrofitHelper;
import zyxd.fish.live.http.function.RetryWithDelay;
import zyxd.fish.live.http.rx.SchedulerUtils;

/**
 * Holds no state; each method returns as soon as the request is subscribed, and the result arrives
 * later through the RequestBack.
 */
public class RequestManager {
    /**
     * Sends a Test body wrapping the user id and logs the raw response before handing it to the
     * helper, so a non-zero code still ends in onFail.
     */
    public static void getSyncUserStartApp(Activity context, long id, Object tag, RequestBack callback) {
        Test test = new Test(id);
        LogUtil.d("应用启动初始化" + test.toString());
        // retryWhen resubscribes the whole chain on error, so subscribe's error lambda runs only
        // for errors RetryWithDelay gives up on; those reach the helper with a null result.
        RetrofitHelper.INSTANCE.service().getSyncUserStartAppTwo(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("应用启动初始化" + httpResult.getCode() + " " + httpResult.toString());
                    // A result is passed with a null throwable here, so the helper decides purely
                    // by the response code.
                    callback(context, httpResult, callback, "应用启动初始化", null, tag);
                }), throwable -> callback(context, null, callback, "应用启动初始化", throwable, tag));
    }


    /**
     * Reuses the bannerRequest body type, filling its second field with the caller's code.
     */
    public static void getWxAuthor(Activity context, long id, String code, Object tag, RequestBack callback) {
        bannerRequest test = new bannerRequest(id, code);
        LogUtil.d("获取微信授权信息" + test.toString());
        RetrofitHelper.INSTANCE.service().getwechatAuthorTwo(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("获取微信授权信息" + httpResult.getCode() + " " + httpResult.toString());
                    callback(context, httpResult, callback, "获取微信授权信息", null, tag);
                }), throwable -> callback(context, null, callback, "获取微信授权信息", throwable, tag));
    }





    /**
     * Same body type as getWxAuthor, but with a fixed string in the second field instead of a
     * caller-supplied code.
     */
    public static void getBannerList(Activity context, long id, Object tag, RequestBack callback) {
        bannerRequest test = new bannerRequest(id, "zyxd.fish.yidui");
        LogUtil.d("获取横幅展示信息" + test.toString());
        RetrofitHelper.INSTANCE.service().getBannerList(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("获取横幅展示信息" + httpResult.getCode() + " " + httpResult.toString());
                    // No code check here: a response with a non-zero code still reaches onSuccess,
                    // so the caller must read the code itself. The callback is invoked without a
                    // null check, so it must not be null. Errors reach onFail as the label plus
                    // the exception message, with code -1.
                    callback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
                }), throwable -> callback.onFail("获取横幅展示信息" + throwable.getMessage(), -1, 0));
    }
    /**
     * Same pattern as getBannerList, with a UserId body; non-zero codes also arrive through
     * onSuccess.
     */
    public static void getScreenInfo(Activity context, long id, Object tag, RequestBack callback) {
        UserId test = new UserId(id);
        LogUtil.d("获取飘屏展示信息:" + test.toString());
        RetrofitHelper.INSTANCE.service().getBarrageNotifyContent(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("获取飘屏展示信息:" + httpResult.getCode() + " " + httpResult.toString());
                    callback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
                }), throwable -> callback.onFail("获取飘屏展示信息" + throwable.getMessage(), -1, 0));
    }

    /**
     * Same pattern as getScreenInfo against a different endpoint; the callback must be non-null.
     */
    public static void getTvInfo(Activity context, long id, Object tag, RequestBack callback) {
        UserId test = new UserId(id);
        LogUtil.d("获取电视墙展示信息:" + test.toString());
        RetrofitHelper.INSTANCE.service().getTVNotifyContent(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("获取电视墙展示信息:" + httpResult.getCode() + " " + httpResult.toString());
                    callback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
                }), throwable -> callback.onFail("获取电视墙展示信息" + throwable.getMessage(), -1, 0));
    }
    /**
     * Builds the same three values as requestContact into a ContactInviteRequest, but skips the
     * helper, so failures use code -1 and responses of any code go to onSuccess.
     */
    public static void requestInviteContact(Activity context, long myUserId, long userId, int type, Object tag, RequestBack callback) {
        ContactInviteRequest request = new ContactInviteRequest(myUserId, userId, type);
        LogUtil.d("邀请填写联系方式:" + request.toString());
        RetrofitHelper.INSTANCE.service().askContactDetails(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("邀请填写联系方式2:" + httpResult.getCode() + " " + httpResult.toString());
                    callback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
                }), throwable -> callback.onFail("邀请填写联系方式" + throwable.getMessage(), -1, 0));
    }
    /**
     * Unlike requestInviteContact, results go through the helper, so only code 0 counts as
     * success.
     */
    public static void requestContact(Activity context, long myUserId, long userId, int type, Object tag, RequestBack callback) {
        UserRequest request = new UserRequest(myUserId, userId, type);
        RetrofitHelper.INSTANCE.service().viewContactDetails(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "获取联系方式", null, tag)), throwable -> callback(context, null, callback, "获取联系方式", throwable, tag));
    }

    /**
     * Sends only the user id; the response data is handed to onSuccess without being cast or
     * checked.
     */
    public static void requestPkg(Activity context, long userId, Object tag, RequestBack callback) {
        UserId id = new UserId(userId);
        RetrofitHelper.INSTANCE.service().getUserPackage(id)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "获取钱包信息", null, tag)), throwable -> callback(context, null, callback, "获取钱包信息", throwable, tag));
    }

    /**
     * The caller builds the whole request bean; this method only sends it.
     */
    public static void requestLineUser(Activity context, RequestOnlineUserBean bean, Object tag, RequestBack callback) {
        RetrofitHelper.INSTANCE.service().onlineUserList(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "获取在线用户", null, tag)), throwable -> callback(context, null, callback, "获取在线用户", throwable, tag));
    }

    /**
     * The body carries the viewer's id first and the viewed user's id second.
     */
    public static void requestPersonaHome(Activity context, long userId, long otherUserId, Object tag, RequestBack callback) {
        PersonaRequest request = new PersonaRequest(userId, otherUserId);
        RetrofitHelper.INSTANCE.service().getPersonaHome(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "获取个人主页信息", null, tag)), throwable -> callback(context, null, callback, "获取个人主页信息", throwable, tag));
    }

    /**
     * AddBlack is built with the target id first and the caller's own id second, the reverse of
     * the parameter names' reading order in the other methods.
     */
    public static void addBlackList(Activity context, long userId, long me, Object tag, RequestBack callback) {
        AddBlack bean = new AddBlack(userId, me);
        RetrofitHelper.INSTANCE.service().addBlackListTips(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "加入黑名单", null, tag)), throwable -> callback(context, null, callback, "加入黑名单", throwable, tag));
    }

    /**
     * info must be non-null, because its toString is logged before the request is made.
     */
    public static void modifyUserInfo(Activity context, ModifyUserInfo info, Object tag, RequestBack callback) {
        LogUtil.d("编辑用户信息请求信息:" + info.toString());
        RetrofitHelper.INSTANCE.service().modifyUserInfo(info)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "编辑用户信息", null, tag)), throwable -> callback(context, null, callback, "编辑用户信息", throwable, tag));
    }


    /**
     * ti is captured before subscribing, so the logged duration covers the whole round trip,
     * including any retries by RetryWithDelay.
     */
    public static void getEditDetailInfo(Activity context, EditUserDetailRequest request, Object tag, RequestBack callback) {
        long ti = System.currentTimeMillis();
        RetrofitHelper.INSTANCE.service().getEditDetailInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> {
                    LogUtil.d("请求耗时0：" + (System.currentTimeMillis() - ti));
                    callback(context, httpResult, callback, "获取用户编辑信息", null, tag);
                }), throwable -> callback(context, null, callback, "获取用户编辑信息", throwable, tag));
    }

    /**
     * The caller supplies the prepared Follow body; success requires code 0.
     */
    public static void follow(Activity context, Follow follow, Object tag, RequestBack callback) {
        RetrofitHelper.INSTANCE.service().follow(follow)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "关注", null, tag)), throwable -> callback(context, null, callback, "关注", throwable, tag));
    }

    /**
     * Mirror of follow with a CancelFollow body and its own endpoint.
     */
    public static void cancelFollow(Activity context, CancelFollow cancelFollow, Object tag, RequestBack callback) {
        RetrofitHelper.INSTANCE.service().cancelFollow(cancelFollow)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "取消关注", null, tag)), throwable -> callback(context, null, callback, "取消关注", throwable, tag));
    }

    /**
     * Sends the prepared UploadPersonImage body; success requires code 0.
     */
    public static void uploadImage(Activity context, UploadPersonImage uploadPersonImage, int type, Object tag, RequestBack callback) {
        RetrofitHelper.INSTANCE.service().uploadImg(uploadPersonImage)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "上传图片", null, tag)), throwable -> callback(context, null, callback, "上传图片", throwable, tag));
    }

    /**
     * FindPicOrVideo is built with a fixed third value of 1; the other two values are the caller's
     * id and the viewed user's id.
     */
    public static void getImageList(Activity context, long me, long otherId, Object tag, RequestBack callback) {
        FindPicOrVideo findPicOrVideo = new FindPicOrVideo(me, otherId, 1);
        RetrofitHelper.INSTANCE.service().getImageList(findPicOrVideo)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((httpResult -> callback(context, httpResult, callback, "获取相册", null, tag)), throwable -> callback(context, null, callback, "获取相册", throwable, tag));
    }

    /**
     * Maps a response or error onto the RequestBack. Example: code 0 gives onSuccess(data, msg, 0,
     * 0); code 5 with message "x" gives onFail("x", 5, 0); a null result gives onFail(label +
     * failure text + " error:" + exception message, 0, 0). A network failure therefore also
     * carries code 0, so callers must tell success from failure by which method is called, not by
     * the code.
     */
    private static void callback(Activity context, HttpResult httpResult, RequestBack callback, String msg, Throwable throwable, Object tag) {
        // A null result means the request failed in transport or exhausted its retries; nothing is
        // reported if callback is null.
        if (httpResult == null) {
            if (callback != null) {
                String err = msg + "数据加载失败";
                if (throwable != null) {
                    err += " error:" + throwable.getMessage();
                }
                LogUtil.d(err);
                callback.onFail(err, 0, 0);
            }
        } else if (httpResult.getCode() == 0 && callback != null) {
            // Reached only when the code is 0 and a callback exists. A code-0 result with a null
            // callback falls through to the last branch, which does nothing either.
            String err = msg + "数据加载成功：";
            LogUtil.d(err + httpResult.toString());
            callback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        } else if (callback != null) {
            // The log line carries the label, but the onFail call below passes only the server
            // message and code, without the label.
            String error = msg + "数据加载失败:" + httpResult.getMsg();
            if (throwable != null) {
                error += " error:" + throwable.getMessage();
            }
            LogUtil.d(error);
            callback.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

}
