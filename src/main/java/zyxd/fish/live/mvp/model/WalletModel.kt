/*
 * Fetches wallet data by passing a User to the service's walletInfo call and returning the
 * ioToMain()-composed Observable of HttpResult<Wallet>, with no caching or result checks here.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Wallet

import io.reactivex.Observable

import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User

class WalletModel : BaseModel(){

    fun getWalletInfo(user: User): Observable<HttpResult<Wallet>> {
        return RetrofitHelper.service().walletInfo(user)
            .compose(SchedulerUtils.ioToMain<HttpResult<Wallet>>())
    }
}
