/*
 * Wraps the greeting-content service calls in Observables for presenters. Each method passes its
 * request object unchanged to the matching method of RetrofitHelper.service(), applies the
 * SchedulerUtils.ioToMain transformer and returns the stream without subscribing. No state is kept
 * between calls, so they can be made in any order. The list and advice calls return HttpResult
 * wrappers, while quick accost, add, edit, delete and voice sign return a bare refreshHello.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.bean.refreshHello

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class HelloModel : BaseModel() {

    /**
     * Returns refreshHello directly rather than inside HttpResult, so callers get no wrapper to
     * unwrap here.
     */
    fun getquickAccostToUser(json: QuickAccostToUserRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getquickAccostToUser(json)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }



    /**
     * V2 takes a Test body and yields HelloContentListV2, while getmyHelloContentList below takes
     * Test2 and yields HelloContentList. They are separate service endpoints, not one call with a
     * flag.
     */
    fun getmyHelloContentListV2(json: Test): Observable<HttpResult<HelloContentListV2>> {
        return RetrofitHelper.service().getmyHelloContentListV2(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloContentListV2>>())
    }

    fun getmyHelloContentList(json: Test2): Observable<HttpResult<HelloContentList>> {
        return RetrofitHelper.service().getmyHelloContentList(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloContentList>>())
    }

    /**
     * The method only builds and returns the composed stream. Subscribing, and so handling success
     * or error, is left to the caller.
     */
    fun getaddHelloContent(json: addHelloContentRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getaddHelloContent(json)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    fun geteditHelloContent(json: editHelloContentRequest): Observable<refreshHello> {
        return RetrofitHelper.service().geteditHelloContent(json)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    fun getdelHelloContent(json: delHelloContentRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getdelHelloContent(json)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }

    /**
     * This is the only call in this class that returns advice content. Like the list calls, it
     * wraps its payload in HttpResult.
     */
    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest): Observable<HttpResult<HelloContentAdviceList>> {
        return RetrofitHelper.service().getHelloContentAdviceList(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<HelloContentAdviceList>>())
    }

    /**
     * Takes the same delHelloContentRequest type as getdelHelloContent but sends it to
     * service().getuploadVoiceSign.
     */
    fun getuploadVoiceSign(json: delHelloContentRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getuploadVoiceSign(json)
            .compose(SchedulerUtils.ioToMain<refreshHello>())
    }
}
