/*
 * Wraps two service calls whose replies come back as a bare refreshHello rather than inside
 * HttpResult. Each call is composed with SchedulerUtils.ioToMain().
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.refreshHello
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class MyincomeModel : BaseModel() {

    fun getwechatAuthor(videoCall: bannerRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getwechatAuthor(videoCall).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Unlike getwechatAuthor, this method takes a RecommListRequest rather than a bannerRequest.
     */
    fun getwechatTakeout(videoCall: RecommListRequest): Observable<refreshHello> {
        return RetrofitHelper.service().getwechatTakeout(videoCall).compose(SchedulerUtils.ioToMain())
    }

}
