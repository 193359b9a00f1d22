package zyxd.fish.live.trakerpoint.trackerhttp

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.PointUpload

/**
 * 点位上传协议接口
 */
class TrackerContract {
    // View 继承 IView 接口，里面添加自己的方法
    interface View : IView {
        // View 在对应操作是哪些回调方法
        /**
         * 上传成功
         */
        fun uploadPointSuccess(pointUpload: PointUpload)
    }

    // Presenter 继承 IPresenter 接口
    interface Presenter : IPresenter<View> {
        /**
         * 上传点位
         */
        fun uploadPoint(pointUpload: PointUpload?)
    }
}
