/*
 * Provides the hot anchor list. getAnchorList passes the AnchorHot request to
 * service().getAnchorList and applies SchedulerUtils.ioToMain. It returns an
 * HttpResult<AnchorList> Observable that the caller must subscribe to for the result.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.AnchorHot
import com.callenia.baselibrary.bean.AnchorList
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class HotModel : BaseModel() {
    fun getAnchorList(json: AnchorHot): Observable<HttpResult<AnchorList>> {
        return RetrofitHelper.service().getAnchorList(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<AnchorList>>())
    }
}
