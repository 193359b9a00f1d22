/*
 * Presenter for the home screen: each method passes its request object to a lazily created
 * HomeModel, adds RetryWithDelay to the returned stream, subscribes, and sends the outcome to the
 * attached view. Almost every success callback checks result.code: zero goes to a view success
 * method, and any other value goes to showError, often with uploadHeartFail or a SensorsDataUtil
 * exception report as well. The two chat-up send methods skip that check. A stream error reaches
 * showError(0, 0, message) once the retries give up. Each disposable is passed to addSubscription,
 * and all view calls sit behind mView?.let, so they are skipped when no view is attached. The
 * heartbeat method also sends code 2 to RequestBack and requests TvBannerData after each outcome.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.util.Log

import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.Heart
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.VersionCheck
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.likeDynamicRequest
import com.callenia.baselibrary.bean.refreshHelloRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.data.TvBannerData
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.HomeContract
import zyxd.fish.live.mvp.model.HomeModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.trakerpoint.SensorsDataUtil

/**
 * Fulfils HomeContract.Presenter for a HomeContract.View. The view reference mView and
 * addSubscription come from BasePresenter.
 */
class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {
    /**
     * The initializer passed to lazy builds the model on the first request method call, not at
     * construction. Kotlin's default lazy mode is synchronized, so concurrent first calls still
     * get one instance.
     */
    private val model: HomeModel by lazy(HomePresenterModelClosure2)
    override fun followUser(follow: Follow) {
        // retryWhen(RetryWithDelay()) resubscribes to the model's stream on error, following
        // RetryWithDelay's own policy. The error lambda runs only once that policy stops retrying.
        // throwable.message is nullable, and concatenating it with "" turns a null message into
        // the text "null".
        val disposable =
            model.follow(follow)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        // The server signals success with code 0. For example, code 0 calls
                        // followSuccess, while code 5 calls showError with the server's code,
                        // msgCode and msg.
                        if (result.code != 0) {
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.followSuccess()
                        }
                    }

                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        // Each request method registers its own disposable with the base presenter, so no
        // subscription is stored in a field here.
        addSubscription(disposable)
    }

    override fun getsyncUserStartApp(te: Test) {
        val disposable = model.getsyncUserStartApp(te)
            .retryWhen(RetryWithDelay())
            .subscribe({ hello ->
                mView?.let {
                    // Logs the whole response before branching, so failures are visible in logcat
                    // even when the view shows only a message.
                    Log.i("getsyncUserStartApp",hello.toString())
                    if (hello.code != 0) {
                        // Unlike followUser, this passes hello.code as both the code and the
                        // msgCode argument, so the view gets the same number twice.
                        it.showError(hello.code, hello.code, hello.msg)
                    } else {
                        // Hands the whole response object to the view, not just its data field.
                        it.getsyncUserStartAppSuccess(hello)
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun getQuickAccostUser(te: Test) {
        val disposable = model.getQuickAccostUser(te)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    Log.i("getQuickAccostUser",result.toString())
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        // Only result.data reaches the view; code and msg are dropped on success.
                        it.getQuickAccostUserSuccess(result.data)
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun getrefreshVideoEffect(te: Test) {
        // Logs the outgoing request as well as the response under the same tag, so a call and its
        // reply appear together.
        Log.i("getrefreshVideoEffect", te.toString())
        val disposable = model.getrefreshVideoEffect(te)
            .retryWhen(RetryWithDelay())
            .subscribe({ hello ->
                mView?.let {
                    Log.i("getrefreshVideoEffect",hello.toString())
                    if (hello.code != 0) {
                        it.showError(hello.code, hello.code, hello.msg)
                    } else {
                        it.getrefreshVideoEffectSuccess(hello)
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun getVideoEffectCfg(te: Test) {
        Log.i("getVideoEffectCfg", te.toString())
        val disposable = model.getVideoEffectCfg(te)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    Log.i("getVideoEffectCfg", result.toString())
                    if (result.code != 0) {
                        // Also passes code twice. It then records a custom exception under the
                        // endpoint path "im/getVideoEffectCfg", using the response's full toString
                        // as the detail.
                        it.showError(result.code, result.code, result.msg)
                        SensorsDataUtil.setCustomException(
                            ZyBaseAgent.getApplication(),
                            "im/getVideoEffectCfg",
                            result.toString()
                        )
                    } else {
                        it.getVideoEffectCfgSuccess(result.data)
                    }
                }
            }, { throwable ->
                mView?.let {
                    // The error path reports only while a view is attached, because the
                    // SensorsDataUtil call sits inside the same mView?.let as showError.
                    it.showError(0, 0, throwable.message + "")
                    // Records a failed call that has no response body: the endpoint path, a fixed
                    // description, the throwable's message as text, and a trailing 0.
                    SensorsDataUtil.setCustomExceptionNoResult(
                        ZyBaseAgent.getApplication(),
                        "im/getVideoEffectCfg",
                        "获取视频特效配置失败",
                        throwable.message.toString(),
                        0
                    )
                }
            })
        addSubscription(disposable)
    }

    override fun getlikeDynamic(versionCheck: likeDynamicRequest) {
        // The request is logged under the "getdynamic" tag, which getdynamicPlaza also uses.
        Log.i("getdynamic", versionCheck.toString())
        val disposable = model.getlikeDynamic(versionCheck)
            .retryWhen(RetryWithDelay())
            .subscribe({ hello ->
                mView?.let {
                    Log.i("getdynamic", hello.toString())
                    if (hello.code != 0) {
                        // On failure the view's uploadHeartFail hook runs first, then showError
                        // with the code repeated. Success passes the whole response object.
                        it.uploadHeartFail()
                        it.showError(hello.code, hello.code, hello.msg)
                    } else {
                        it.getlikeDynamicSuccess(hello)
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun getbannerList(banner: bannerRequest) {
        val disposable = model.getBannerlist(banner)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    Log.i("getbannerList",result.toString())
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        // The second argument is always 0 from this presenter.
                        it.getbannerListSuccess(result.data, 0)
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun sendChatUpListV2(test: sendchatupHttpResultV2) {
        val disposable = model.sendchatuplistV2(test)
            .retryWhen(RetryWithDelay())
            .subscribe({ hello ->
                mView?.let {
                    Log.i("sendChatUpList",hello.toString())
                    // No code check: any response, including one with a non-zero code, goes to
                    // sendChatUpListV2Success, and the view must inspect the code itself.
                    it.sendChatUpListV2Success(hello)
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    override fun sendChatUpList(test: sendchatupHttpResult) {
        Log.i("sendChatUpList", test.toString())
        val disposable = model.sendchatuplist(test)
            .retryWhen(RetryWithDelay())
            .subscribe({ hello ->
                mView?.let {
                    Log.i("sendChatUpList",hello.toString())
                    // Like the V2 variant, every response reaches the success callback unfiltered.
                    // The request is also logged before sending.
                    it.sendChatUpListSuccess(hello)
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    /**
     * pd selects which success callback receives the list. The request object itself is the same
     * either way.
     */
    override fun getChatUpList(test: Test, pd: Boolean) {
        val disposable = model.getchatuplist(test)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    Log.i("getChatUpList",result.toString())
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        // For example, getChatUpList(test, true) delivers result.data to
                        // getChatUpListSuccess2, and false delivers it to getChatUpListSuccess.
                        // Errors are handled identically.
                        if (pd) {
                            it.getChatUpListSuccess2(result.data)
                        } else {
                            it.getChatUpListSuccess(result.data)
                        }
                    }
                }
            }, { throwable ->
                mView?.showError(0, 0, throwable.message + "")
            })
        addSubscription(disposable)
    }

    /**
     * The boolean parameter is not sent to the server. It is only passed back to the view
     * alongside the start time on success.
     */
    override fun uploadHeart(heart: Heart, boolean: Boolean) {
        Log.i("心跳", heart.toString())
        val disposable =
            model.uploadHeart(heart)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        // Whichever branch below runs, TvBannerData.request is called afterwards
                        // with the current activity. On this path that happens only while a view
                        // is attached.
                        Log.i("心跳", result.toString())
                        if (result.code != 0) {
                            // With code 2, neither uploadHeartFail nor showError runs; the
                            // response goes only to outApp. Other non-zero codes take the normal
                            // failure path.
                            if (result.code == 2) {
                                //code 2 交由 RequestBack 处理
                                outApp(result.code, result.msg)
                            } else {
                                it.uploadHeartFail()
                                it.showError(result.code, result.msgCode, result.msg)
                            }
                        } else {
                            // On success the view receives result.data.startTime together with the
                            // flag the caller passed in.
                            it.uploadHeartSuccess(result.data.startTime, boolean)
                        }
                        //轮播回复
                        TvBannerData.request(ZyBaseAgent.getActivity() as Activity)
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                    //轮播回复
                    TvBannerData.request(ZyBaseAgent.getActivity() as Activity)
                })
        // The error lambda above calls TvBannerData.request outside any mView check, so it runs
        // even when no view is attached.
        addSubscription(disposable)
    }

    /**
     * Builds a fresh RequestBack for each call and forwards the message and code to its onFail,
     * with 0 as the third argument.
     */
    private fun outApp(code: Int, msg: String?) {
        RequestBack().onFail(msg, code, 0)
    }

    /**
     * A failure here also calls uploadHeartFail before showError, the same failure sequence as the
     * heartbeat.
     */
    override fun getImSig(user: User) {
        Log.i("getImSig", user.toString())
        val disposable =
            model.getImSig(user)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        Log.i("getImSig", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.getImSigSuccess(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        addSubscription(disposable)
    }

    override fun getHelloCfgV2(te: Test) {
        val disposable =
            model.getHelloCfgV2(te)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        // Logs under the "getImSig" tag, as do getHelloCfg and getrefreshHello, so
                        // their lines share one logcat tag.
                        Log.i("getImSig", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                            // Reports the failure under "im/getHelloCfgV2" after the view has been
                            // notified. The older getHelloCfg below does not report.
                            SensorsDataUtil.setCustomException(
                                ZyBaseAgent.getApplication(),
                                "im/getHelloCfgV2",
                                result.toString()
                            )
                        } else {
                            it.getHelloCfgV2Success(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.let {
                        it.showError(0, 0, throwable.message + "")
                        // As with the video-effect config, this report is sent only if a view is
                        // attached when the error arrives.
                        SensorsDataUtil.setCustomExceptionNoResult(
                            ZyBaseAgent.getApplication(),
                            "im/getHelloCfgV2",
                            "获取打招呼配置失败",
                            throwable.message.toString(),
                            0
                        )
                    }

                })
        addSubscription(disposable)
    }

    /**
     * Same flow as getHelloCfgV2 but against the model's getHelloCfg. Failures go to the view only
     * and are not reported to SensorsDataUtil.
     */
    override fun getHelloCfg(te: Test) {
        val disposable =
            model.getHelloCfg(te)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        Log.i("getImSig", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.getHelloCfgSuccess(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        addSubscription(disposable)
    }

    override fun getrefreshHello(te: refreshHelloRequest) {
        val disposable =
            model.getrefreshHello(te)
                .retryWhen(RetryWithDelay())
                .subscribe({ hello ->
                    mView?.let {
                        // The "refreshHello" prefix separates these lines from the other entries
                        // under the same tag.
                        Log.i("getImSig", "refreshHello" + hello.toString())
                        if (hello.code != 0) {
                            // A non-zero code here does not call showError. The view gets only
                            // uploadHeartFail, and the response is reported under
                            // "im/refreshHello".
                            it.uploadHeartFail()
                            SensorsDataUtil.setCustomException(
                                ZyBaseAgent.getApplication(),
                                "im/refreshHello",
                                hello.toString()
                            )
                        } else {
                            it.getrefreshHelloSuccess(hello)
                        }
                    }
                }, { throwable ->
                    mView?.let {
                        // A stream error, unlike a non-zero code, does reach showError and is also
                        // reported without a response body.
                        it.showError(0, 0, throwable.message + "")
                        SensorsDataUtil.setCustomExceptionNoResult(
                            ZyBaseAgent.getApplication(),
                            "im/refreshHello",
                            "请求触发打招呼失败",
                            throwable.message.toString(),
                            0
                        )
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Shares model.getVersionInfo with getVersionInfo2; the two differ only in which view success
     * callback gets result.data.
     */
    override fun getVersionInfo(versionCheck: VersionCheck) {
        Log.i("getVersionInfo", versionCheck.toString())
        val disposable =
            model.getVersionInfo(versionCheck)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        Log.i("getVersionInfo", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.getVersionInfoSuccess(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        addSubscription(disposable)
    }

    /**
     * Use this variant when the caller needs getVersionInfoSuccess2. Failure handling, including
     * uploadHeartFail, matches getVersionInfo.
     */
    override fun getVersionInfo2(versionCheck: VersionCheck) {
        Log.i("getVersionInfo", versionCheck.toString())
        val disposable =
            model.getVersionInfo(versionCheck)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        Log.i("getVersionInfo", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.getVersionInfoSuccess2(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        addSubscription(disposable)
    }

    /**
     * Takes a DynamicMineRequest and delivers result.data to getdynamicPlazaSuccess. A non-zero
     * code triggers uploadHeartFail and showError, like the other list fetches.
     */
    override fun getdynamicPlaza(versionCheck: DynamicMineRequest) {
        Log.i("getdynamic", versionCheck.toString())
        val disposable =
            model.getdynamicPlaza(versionCheck)
                .retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.let {
                        Log.i("getdynamic", result.toString())
                        if (result.code != 0) {
                            it.uploadHeartFail()
                            it.showError(result.code, result.msgCode, result.msg)
                        } else {
                            it.getdynamicPlazaSuccess(result.data)
                        }
                    }
                }, { throwable ->
                    mView?.showError(0, 0, throwable.message + "")
                })
        addSubscription(disposable)
    }

}
