/*
 * Sends user profile, level, profile-edit, blacklist, follow and live-info requests through one
 * shared UserInfoModel, and routes each reply to the attached view or to a caller-supplied
 * callback. Each method gets an Rx stream from the model, wraps it in retryWhen(RetryWithDelay()),
 * and subscribes with two handlers. The success handler checks result.code: 0 delivers the data,
 * and any other code goes to showError. The error handler covers thrown failures. Every
 * subscription is handed to addSubscription, and the view handlers re-check mView when the reply
 * arrives, because the view may have been detached while the request ran.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.UserInfoContract
import zyxd.fish.live.mvp.model.UserInfoModel

class UserInfoPresenter :
    BasePresenter<UserInfoContract.View>(),
    UserInfoContract.Presenter {
    /**
     * Created on first use, so no model is built until a request method runs; all methods then
     * share this one instance.
     */
    private val model by lazy { UserInfoModel() }
    override fun getUserInfo(json: UserInfoRequest) {

        LogUtil.d("getUserInfo$json")
        // Loading is shown before subscribing. Both handlers hide it again, but only if a view is
        // still attached when the reply or error arrives.
        mView?.showLoading()
        // Because of retryWhen, the error handler only receives a failure after RetryWithDelay
        // stops re-subscribing.
        val subscription = model.getUserInfo(json)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                LogUtil.d("getUserInfo$result")
                                LogUtil.d("获取用户信息：$result")
                                // A non-zero code is a server-side failure and is passed on with
                                // its code, msgCode and msg. For example, code 0 calls
                                // getUserInfoSuccess(result.data), while code 5 calls showError(5,
                                // msgCode, msg).
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.getUserInfoSuccess(result.data)
                                }
                                // hideLoading runs after either outcome, so the view gets its data
                                // or error before the indicator is removed.
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                LogUtil.d("请求userInfo异常")
                                mView!!.hideLoading()
                                // A thrown failure carries no server code, so both codes are
                                // reported as 0 and only the exception message is shown.
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )
        addSubscription(subscription)
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(json: UserInfoRequest, callback: RequestCallback) {
        // This callback variant never touches the view or the loading state, so it still delivers
        // results when no view is attached. Server failures pass the server code, while thrown
        // errors pass -1, which lets callers tell the two apart. The last argument is always 0.
        val subscription = model.getUserInfo(json)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { result ->
                    LogUtil.d("获取用户信息返回信息:${result.data}")
                    if (result.code != 0) {
                        callback.onFail(result.msg, result.code, 0)
                    } else {
                        callback.onSuccess(result.data, result.msg, result.code, 0)
                    }

                },
                { e ->
                    callback.onFail("请求用户信息异常:${e.message}", -1, 0)
                }
            )
        addSubscription(subscription)
    }

    /**
     * Follows the same flow as getUserInfo, but sends a Test body and targets
     * getUserLevInfoSuccess on success.
     */
    override fun getUserLevInfo(int: Test) {

        mView?.showLoading()
        val subscription = model.getUserLevinfo(int)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                Log.i("getUserInfo", "$result")
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.getUserLevInfoSuccess(result.data)
                                }
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.hideLoading()
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )
        addSubscription(subscription)
    }

    /**
     * On a thrown failure, this also logs the request that failed before reporting the error to
     * the view.
     */
    override fun getEditDetailInfo(json: EditUserDetailRequest) {
        mView?.showLoading()
        val subscription = model.getEditDetailInfo(json)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                LogUtil.d("用户编辑信息getUserInfo$result")
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.getEditDetailInfoSuccess(result.data)
                                }
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.hideLoading()
                                LogUtil.d("获取用户详细信息错误：${json.toString()}")
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )
        addSubscription(subscription)
    }

    /**
     * A successful reply passes no data to the view; addBlackSuccess is only a signal that the
     * call succeeded.
     */
    override fun addBlackList(addBlack: AddBlack) {
        mView?.showLoading()
        val subscription = model.addBlackList(addBlack)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.addBlackSuccess()
                                }
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.hideLoading()
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        })
        addSubscription(subscription)
    }

    /**
     * On success, the view is told the follow state is now 1. cancelFollow reports 0 through the
     * same updateFollowStatus method.
     */
    override fun follow(follow: Follow) {
        mView?.showLoading()
        val subscription = model.follow(follow)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.updateFollowStatus(1)
                                }
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.hideLoading()
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )
        addSubscription(subscription)
    }

    /**
     * Mirrors follow: a zero code sets the follow status to 0, and anything else goes to
     * showError.
     */
    override fun cancelFollow(cancelFollow: CancelFollow) {
        mView?.showLoading()
        val subscription = model.cancelFollow(cancelFollow)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                if (result.code != 0) {
                                    mView!!.showError(result.code, result.msgCode, result.msg)
                                } else {
                                    mView!!.updateFollowStatus(0)
                                }
                                mView!!.hideLoading()
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.hideLoading()
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )
        addSubscription(subscription)
    }

    /**
     * Unlike the other view methods, this one shows no loading indicator, so neither handler calls
     * hideLoading.
     */
    override fun getLiveInfo(liveInfoRequest: LiveInfoRequest) {
        Log.i("getLiveInfo", "$liveInfoRequest")
        val subscription = model.getLiveInfo(liveInfoRequest)
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result ->
                            if (null != mView) {
                                Log.i("getLiveInfo", "$result")
                                // With code 3, the view receives neither getLiveInfoSuccess nor
                                // showError, so view code must not wait on one of them for that
                                // reply.
                                if (result.code != 0) {
                                    // code 3 is not reported to the view
                                    if (result.code==3) {

                                    } else {
                                        mView!!.showError(result.code, result.msgCode, result.msg)
                                    }
                                } else {
                                    mView!!.getLiveInfoSuccess(result.data)
                                }
                            }
                        },
                        { e ->
                            if (null != mView) {
                                mView!!.showError(0, 0, "${e.message}")
                            }
                        }
                )

        addSubscription(subscription)
    }

}
