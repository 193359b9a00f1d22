/*
 * Loads the system notice list for a User through getSystemNotices on RetrofitHelper.service() and
 * composes it with SchedulerUtils.ioToMain(). The class holds no state, and each call yields a new
 * Observable.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SystemMsgList
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class NoticeModel :BaseModel() {
    fun getNoticeList(user: User): Observable<HttpResult<SystemMsgList>> {
        return RetrofitHelper.service().getSystemNotices(user).compose(SchedulerUtils.ioToMain())
    }

}
