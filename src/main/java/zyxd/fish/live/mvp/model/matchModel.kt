/*
 * Wraps the quick-match service calls: starting and cancelling a match, reading its configuration,
 * and listing, uploading, deleting and selecting video covers. Each method forwards its body to
 * the like-named service method and composes it with SchedulerUtils.ioToMain(), letting Kotlin
 * infer the type argument from the declared return type. Four calls return a bare refreshHello
 * instead of an HttpResult wrapper, so subscribers read those results differently from
 * startQuickMatch, getQuickMatchCfg and getmyVideoCoverList.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.startmatchRequest
import com.callenia.baselibrary.bean.uploadVideoCoverRequest

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class matchModel : BaseModel() {
    fun startQuickMatch(json: startmatchRequest): Observable<HttpResult<startmatch>> {
        return RetrofitHelper.service().startQuickMatch(json)
            .compose(SchedulerUtils.ioToMain())
    }

    fun getQuickMatchCfg(json: Test): Observable<HttpResult<QuickMatchCfg>> {
        return RetrofitHelper.service().getQuickMatchCfg(json)
            .compose(SchedulerUtils.ioToMain())
    }

    fun getuploadVideoCover(json: uploadVideoCoverRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getuploadVideoCover(json)
            .compose(SchedulerUtils.ioToMain())
    }

    fun getmyVideoCoverList(json: Test): Observable<HttpResult<myVideoCoverList>> {
        return RetrofitHelper.service().getmyVideoCoverList(json)
            .compose(SchedulerUtils.ioToMain())

    }

    /**
     * The delete and select calls share the Test2 body type, while the listing and cancel calls
     * send Test.
     */
    fun getdelVideoCover(json: Test2): Observable<refreshHello> {
        return RetrofitHelper.service().getdelVideoCover(json)
            .compose(SchedulerUtils.ioToMain())
    }

    fun getuseVideoCover(json: Test2): Observable<refreshHello> {
        return RetrofitHelper.service().getuseVideoCover(json)
            .compose(SchedulerUtils.ioToMain())

    }

    fun getcancelQuickMatch(json:Test):Observable<refreshHello>{
        return RetrofitHelper.service().getcancelQuickMatch(json)
            .compose(SchedulerUtils.ioToMain())
    }
}
