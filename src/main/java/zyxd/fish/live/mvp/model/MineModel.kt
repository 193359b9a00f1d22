/*
 * Fetches user info and the H5 menu configuration by passing each request object to
 * RetrofitHelper.service() and composing the result with SchedulerUtils.ioToMain().
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.H5MenuCfg
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import io.reactivex.Observable
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils

class MineModel : BaseModel() {
    fun getUserInfo(json: UserInfoRequest): Observable<HttpResult<UserInfo>> {
        return RetrofitHelper.service().getUserInfo(json).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes an H5menuResult as its argument and returns an H5MenuCfg.
     */
    fun getH5MenuCfg(json: H5menuResult): Observable<HttpResult<H5MenuCfg>> {
        return RetrofitHelper.service().getH5MenuCfg(json).compose(SchedulerUtils.ioToMain())
    }
}
