/*
 * Fetches information about the next live room. getNextLiveInfo passes the NextLive request to
 * service().getNextLiveInfo, composes SchedulerUtils.ioToMain and returns an unsubscribed
 * HttpResult<NextLiveInfo> Observable.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.NextLive
import com.callenia.baselibrary.bean.NextLiveInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class LayerListModel : BaseModel(){
    fun getNextLiveInfo(json: NextLive): Observable<HttpResult<NextLiveInfo>> {
        return RetrofitHelper.service().getNextLiveInfo(json)
            .compose(SchedulerUtils.ioToMain<HttpResult<NextLiveInfo>>())
    }
}
