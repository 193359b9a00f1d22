/*
 * Forwards chat-screen actions to ChatModel as RxJava requests and passes their results to the
 * attached ChatContract.View. Each method gets an Observable from the model, wraps it with
 * retryWhen(RetryWithDelay()), subscribes a success consumer and an error consumer, and registers
 * the Disposable through addSubscription. Results arriving while mView is null are dropped. Most
 * handlers treat HttpResult code 0 as success and route any other code to showError2. The one
 * method that is not an override reports to a RequestCallback instead of the view.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.IntimacyInfo
import com.callenia.baselibrary.bean.IntimacyRequest
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.PersonaDynamicRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.impageinfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.sendImMessageRequest
import com.callenia.baselibrary.bean.sendchatupHttpResult
import com.callenia.baselibrary.bean.sendchatupHttpResultV2
import com.callenia.baselibrary.bean.viewContactDetails
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.model.ChatModel

/**
 * mView and addSubscription come from BasePresenter2; the view type is nullable, so every callback
 * reaches the view only through mView?.let.
 */
class ChatPresenter : BasePresenter2<ChatContract.View?>(), ChatContract.Presenter {
    /**
     * Created on first use by lazy and never null after that, so the model!! calls below cannot
     * fail on this field.
     */
    private val model: ChatModel? by lazy { ChatModel() }

    /**
     * Sends a greeting list and hands the raw refreshHello to the view without checking any result
     * code.
     */
    override fun sendChatUpList(test: sendchatupHttpResult) {
        (model!!.sendchatuplist(test).retryWhen(RetryWithDelay()) as Observable<refreshHello>)
            .subscribe(object : Consumer<refreshHello> {
                // The cast on the chain above only fixes the element type for this consumer;
                // generics are erased, so the cast does not check it at runtime.
                override fun accept(hello: refreshHello) {
                    mView?.let {
                        Log.i("sendChatUpList", hello.toString())
                        it.sendChatUpListSuccess(hello)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        // Errors carry the codes 0, 0, and a null exception message turns into the
                        // text "null" through toString.
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }).also { addSubscription(it) }
    }


    /**
     * Same flow as sendChatUpList, with the V2 request type and the V2 success callback; it shares
     * the same log tag.
     */
    override fun sendChatUpListV2(test: sendchatupHttpResultV2) {
        (model!!.sendchatuplistV2(test).retryWhen(RetryWithDelay()) as Observable<refreshHello>)
            .subscribe(object : Consumer<refreshHello> {
                override fun accept(hello: refreshHello) {
                    mView?.let {
                        Log.i("sendChatUpList", hello.toString())
                        it.sendChatUpListV2Success(hello)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }).also { addSubscription(it) }
    }

    override fun addBlackList(addBlack: AddBlack) {
        // The loading indicator shown here is hidden on every path below, but only if the view is
        // still attached when the result arrives.
        mView?.let { it.showLoading() }
        Log.i("addBlackList", addBlack.toString())
        (model!!.addBlackList(addBlack).retryWhen(RetryWithDelay()) as Observable<HttpResult<Any>>)
            .subscribe(object : Consumer<HttpResult<Any>> {
                override fun accept(result: HttpResult<Any>) {
                    mView?.let {
                        Log.i("addBlackList", result.toString())
                        // A nonzero code is a server-side refusal: the error is shown and
                        // addBlackState is left unchanged.
                        if (result.code != 0) {
                            it.showError2(result.code, result.msg)
                        } else {
                            it.addBlackListSuccess()
                            // Each successful call flips the shared flag: 1 becomes 0, and any
                            // other value, 0 included, becomes 1, so two successes in a row
                            // restore the starting state.
                            if (Constants.addBlackState == 1) {
                                Constants.addBlackState = 0
                            } else {
                                Constants.addBlackState = 1
                            }
                        }
                        it.hideLoading()
                    }
                }
            }, object : Consumer<Throwable> {
                // Errors that reach the subscriber only hide the loading indicator and show no
                // message.
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.hideLoading()
                    }
                }
            }).also { addSubscription(it) }
    }

    /**
     * Loads the peer's video info with the same show/hide loading pattern as addBlackList; on code
     * 0 only result.data is passed on.
     */
    override fun getUserVideoInfo(videoCall: VideoCall) {
        mView?.let { it.showLoading() }
        Log.i("getUserVideoInfo", videoCall.toString())
        (model!!.getVideoUserInfo(videoCall).retryWhen(RetryWithDelay()) as Observable<HttpResult<UserVideoInfo>>)
            .subscribe(object : Consumer<HttpResult<UserVideoInfo>> {
                override fun accept(result: HttpResult<UserVideoInfo>) {
                    mView?.let {
                        Log.i("getUserVideoInfo", result.toString())
                        if (result.code != 0) {
                            it.showError2(result.code, result.msg)
                        } else {
                            it.getUserVideoInfoSuccess(result.data)
                        }
                        it.hideLoading()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.hideLoading()
                    }
                }
            }).also { addSubscription(it) }

    }

    override fun getImPageInfo(videoCall: QuickTipsRequest) {
        mView?.let { it.showLoading() }
        Log.i("getImPageInfo", videoCall.toString())
        (model!!.getImPageInfo(videoCall).retryWhen(RetryWithDelay()) as Observable<HttpResult<impageinfo>>)
            .subscribe(object : Consumer<HttpResult<impageinfo>> {
                override fun accept(result: HttpResult<impageinfo>) {
                    mView?.let {
                        Log.i("getImPageInfo", result.toString())
                        // A nonzero code shows no error here; the only visible effect is that
                        // loading is hidden.
                        if (result.code == 0) {
                            it.getImPageInfoSuccess(result.data)
                        }
                        it.hideLoading()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.hideLoading()
                    }
                }
            }).also { addSubscription(it) }

    }

    /**
     * Sends an IM message and reports through two error paths, depending on the result code; no
     * loading indicator is used.
     */
    override fun getsendImMessage(userVideoInfo: sendImMessageRequest) {
        (model!!.getsendImMessage(userVideoInfo).retryWhen(RetryWithDelay()) as Observable<HttpResult<LiveAct>>)
            .subscribe(object : Consumer<HttpResult<LiveAct>> {
                override fun accept(result: HttpResult<LiveAct>) {
                    mView?.let {
                        Log.i("getUserVideoInfo", result.toString())
                        if (result.code != 0) {
                            // Code 2 keeps both numbers, e.g. code 2 with msgCode 7 becomes
                            // showError(2, 7, msg); any other nonzero code, say 1, becomes
                            // showError2(msgCode, msg), using msgCode instead of code.
                            if (result.code == 2) {
                                it.showError(result.code, result.msgCode, result.msg)
                            } else {
                                it.showError2(result.msgCode, result.msg)
                            }
                        } else {
                            it.getsendImMessageSuccess(result.data)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        Log.e("chatimgerr", "${e.message}     ${e.localizedMessage}")
                        // The exception's message and localized message are logged under their own
                        // tag before the view is told.
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }).also { addSubscription(it) }
    }

    /**
     * Override that takes a Test2 request and returns Test data to the view; the overload at the
     * end of the class takes an IntimacyRequest and a callback instead.
     */
    override fun getIntimacy(giftList: Test2) {
        (model!!.getIntimacy(giftList).retryWhen(RetryWithDelay()) as Observable<HttpResult<Test>>)
            .subscribe(object : Consumer<HttpResult<Test>> {
                override fun accept(result: HttpResult<Test>) {
                    mView?.let {
                        Log.i("getIntimacy", result.toString())
                        if (result.code != 0) {
                            it.showError2(result.code, result.msg)
                        } else {
                            it.getIntimacySuccess(result.data)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // Errors reaching this consumer produce no view callback at all.
                override fun accept(e: Throwable) {
                    mView?.let {
                    }
                }
            }).also { addSubscription(it) }
    }

    /**
     * The refreshHello response carries its own code and msg, so it is checked like an HttpResult
     * and then passed on whole.
     */
    override fun getexchangeContactDetails(test: PersonaDynamicRequest) {
        Log.i("exchangeContactDetails", test.toString())
        (model!!.exchangeContactDetails(test).retryWhen(RetryWithDelay()) as Observable<refreshHello>)
            .subscribe(object : Consumer<refreshHello> {
                override fun accept(hello: refreshHello) {
                    mView?.let {
                        Log.i("exchangeContactDetails", hello.toString())
                        if (hello.code != 0) {
                            it.showError2(hello.code, hello.msg)
                        } else {
                            it.getexchangeContactDetailsSuccess(hello)
                        }
                    }

                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }).also { addSubscription(it) }
    }

    /**
     * Same code check as above, but only the data part of the HttpResult reaches the view.
     */
    override fun getviewContactDetails(test: Test2) {
        Log.i("getviewContactDetails", test.toString())
        (model!!.viewContactDetails(test).retryWhen(RetryWithDelay()) as Observable<HttpResult<viewContactDetails>>
                ).subscribe(object : Consumer<HttpResult<viewContactDetails>> {
                override fun accept(result: HttpResult<viewContactDetails>) {
                    mView?.let {
                        Log.i("getviewContactDetails", result.toString())
                        if (result.code != 0) {
                            it.showError2(result.code, result.msg)
                        } else {
                            it.getviewContactDetailsSuccess(result.data)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }).also { addSubscription(it) }
    }

    /**
     * Gift list load; a nonzero code goes to showError2 and a failure to showError(0, 0, message).
     */
    override fun getGiftList(user: User) {
        (model!!.getGiftList(user).retryWhen(RetryWithDelay()) as Observable<HttpResult<GiftList>>).subscribe(
            object : Consumer<HttpResult<GiftList>> {
                override fun accept(result: HttpResult<GiftList>) {
                    mView?.let {
                        Log.i("获取礼物接口", result.toString())
                        if (result.code != 0) {
                            it.showError2(result.code, result.msg)
                        } else {
                            it.getGiftListSuccess(result.data)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    mView?.let {
                        it.showError(0, 0, e.message.toString() + "")
                    }
                }
            }
        ).also { addSubscription(it) }
    }

    /**
     * The request is logged before it is sent.
     */
    override fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        (model!!.sendGift(sendGift).retryWhen(RetryWithDelay()) as Observable<HttpResult<Gold>>).subscribe(object :
            Consumer<HttpResult<Gold>> {
            // The parameter is declared nullable, so result!! turns a null emission into a
            // NullPointerException inside this consumer.
            override fun accept(result: HttpResult<Gold>?) {
                mView?.let {
                    if (result!!.code != 0) {
                        it.showError2(result.code, result.msg)
                    } else {
                        it.sendGiftSuccess(result.data)
                    }
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                mView?.let {
                    it.showError(0, 0, e.message.toString() + "")
                }
            }
        }).also { addSubscription(it) }
    }

    /**
     * Not part of ChatContract: results go to the supplied callback and not to mView, so they are
     * delivered even when no view is attached. The subscription is still registered through
     * addSubscription.
     */
    fun getIntimacy(request: IntimacyRequest, callback: RequestCallback) {
        model!!.getIntimacy(request).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<IntimacyInfo>> { result ->
                LogUtil.d("获取亲密度结果:$result")
                // The last argument is 5 on all three paths.
                if (result.code != 0) {
                    callback.onFail(result.msg, result.code, 5)
                } else {
                    // On success the callback receives the data together with the server's msg and
                    // code.
                    callback.onSuccess(result.data, result.msg, result.code, 5)
                }
            }, Consumer<Throwable> { e ->
                callback.onFail("获取亲密度未知异常", 0, 5)
            }).also { addSubscription(it) }

    }


}
