/*
 * Declares loading wallet info for a User, with getWalletInfoSuccess receiving a Wallet.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Wallet
import zyxd.fish.live.mvp.bean.User

class WalletContract {

    interface Presenter : IPresenter<View> {
        fun getWalletInfo(user: User)
    }

    interface View : IView {
        fun getWalletInfoSuccess(wallet: Wallet)
        /**
         * copyCustomAccount and selectMoney take a String and an Int category rather than a server
         * result bean.
         */
        fun copyCustomAccount(customAccount: String)

        fun selectMoney(category: Int)
    }
}
