/*
 * Reads and writes a video configuration: getVisualConfigInfo sends a User to the service's
 * getVideoInfo and yields VideoConfigInfo, while setVisualConfigInfo posts a VideoConfig through
 * setVideoConfig and gets back HttpResult<Any>. Both are composed with ioToMain() and keep no
 * state.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.bean.VideoConfigInfo

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class VisualModel : BaseModel() {

    fun getVisualConfigInfo(user: User) : Observable<HttpResult<VideoConfigInfo>> {
        return RetrofitHelper.service().getVideoInfo(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<VideoConfigInfo>>())
    }

    fun setVisualConfigInfo(videoConfig: VideoConfig) : Observable<HttpResult<Any>> {
        return RetrofitHelper.service().setVideoConfig(videoConfig)
            .compose(SchedulerUtils.ioToMain<HttpResult<Any>>())
    }
}
