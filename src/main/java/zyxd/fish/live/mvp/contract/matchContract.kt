/*
 * Declares quick-match and video-cover requests, built on IPresenter2 and IView2 rather than
 * IPresenter and IView. Several requests share the Test and Test2 beans, and four callbacks share
 * refreshHello, so the method called, not the bean type, is what tells the operations apart.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter2
import com.callenia.baselibrary.base.IView2
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.startmatchRequest
import com.callenia.baselibrary.bean.uploadVideoCoverRequest
import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.FollowView

class matchContract {

    interface Presenter : IPresenter2<View>  {
        fun getQuickMatchCfg(videoCall:Test)
        fun getstartQuickMatch(videoCall:startmatchRequest) // 开始随机匹配
        fun getcancelQuickMatch(videoCall:Test) // 取消随机匹配
        fun getmyVideoCoverList(videoCall:Test) // 获取用户视频封面
        fun getuseVideoCover(videoCall:Test2) // 设置用户视频封面
        fun getuploadVideoCover(videoCall:uploadVideoCoverRequest) // 上传视频封面
        fun getdelVideoCover(videoCall:Test2) // 删除视频封面
    }

    /**
     * View also extends FollowView and ExitRoomListener, so an implementer must supply those
     * interfaces' members together with the callbacks below.
     */
    interface View : IView2 ,FollowView,ExitRoomListener {
        fun getQuickMatchCfgSuccess(userInfo: QuickMatchCfg) // 随机匹配配置
        fun getstartQuickMatchSuccess(userInfo: startmatch) // 开始随机匹配
        fun getcancelQuickMatchSuccess(userInfo: refreshHello) // 取消随机匹配
        fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) // 获取用户视频封面
        fun getuseVideoCoverSuccess(userInfo: refreshHello) // 设置用户视频封面
        fun getuploadVideoCoverSuccess(userInfo: refreshHello) // 上传视频封面
        fun getdelVideoCoverSuccess(userInfo: refreshHello) // 删除视频封面
    }


}
