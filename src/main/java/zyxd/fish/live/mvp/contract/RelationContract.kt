/*
 * Declares loading a RelationList and removing black-list entries, each with its own View
 * callback.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest

class RelationContract {

    interface Presenter : IPresenter<View> {
        fun getRelationList(relation: RelationRequest)
        /**
         * removeBlackListSuccess receives only the Int position given here, so that index is what
         * links the result back to a row.
         */
        fun removeBlackList(addBlack: AddBlack, position: Int)
    }

    interface View : IView {
        fun getRelationListSuccess(relationList: RelationList)
        fun removeBlackListSuccess(position: Int)
    }
}
