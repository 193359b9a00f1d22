/*
 * Submits completed profile data as a Perfect object to the service's prefectUserInfo call.
 */
package zyxd.fish.live.mvp.model

import android.util.Log
import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Perfect
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class PerfectInfoModel : BaseModel() {

    fun perfectInfo(perfect : Perfect): Observable<HttpResult<Any>> {
        // Logs each time the Observable is built, before any subscriber exists.
        Log.i("66666667","perfectInfo");
        return RetrofitHelper.service().prefectUserInfo(perfect).compose(SchedulerUtils.ioToMain())
    }

}
