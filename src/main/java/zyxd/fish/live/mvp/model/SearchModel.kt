/*
 * Turns a HomeSearch query into an Observable of HomeSearchList through the service's
 * searchUserList call, composed with ioToMain(); the model keeps no state, so each search issues a
 * new call.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchList
import com.callenia.baselibrary.bean.HttpResult

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class SearchModel : BaseModel() {
    fun getSearchUserList(homeSearch: HomeSearch): Observable<HttpResult<HomeSearchList>> {
        return RetrofitHelper.service().searchUserList(homeSearch)
            .compose(SchedulerUtils.ioToMain<HttpResult<HomeSearchList>>())
    }
}
