/*
 * Shows the user's wallet. start asks WalletPresenter for wallet data, and getWalletInfoSuccess
 * fills in the coin and diamond counts and a converted money amount. It also stores the currency
 * list and account strings that the exchange and how-to-cash dialogs read later. Choosing a
 * currency in the exchange dialog calls back selectMoney, which converts the coin count again
 * using that currency's rate. Until the first successful load, the dialogs receive an empty list
 * and empty strings.
 */
package zyxd.fish.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.callenia.baselibrary.bean.CashType
import com.callenia.baselibrary.bean.Wallet
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.WalletContract
import zyxd.fish.live.mvp.presenter.WalletPresenter
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MathUtils
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

//钱包
class WalletActivity : BaseActivity(), WalletContract.View {

    private val mPresenter by lazy {
        WalletPresenter()
    }

    /**
     * Index into moneyTypes of the currency shown; it starts at 0, so selecting index 0 before any
     * other index recomputes nothing.
     */
    private var currentType = 0
    /**
     * Rebuilt from wallet.extras on each successful load, in the order the extras map iterates;
     * selectMoney indexes into this order.
     */
    private var moneyTypes = mutableListOf<CashType>()
    private val mDialogHelper by lazy {
        DialogHelper()
    }

    /**
     * Set from wallet.currency and wallet.accountId and passed to the how-to-cash dialog, which
     * can call back copyCustomAccount.
     */
    private var line = ""
    private var wx = ""

    override fun attachLayoutRes(): Int {
        return zyxd.fish.live.R.layout.activity_wallet
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still showing keeps it from outliving this activity's
        // window.
        if (mDialogHelper.dialog != null) {
            if (mDialogHelper.dialog!!.isShowing) {
                mDialogHelper.dialog?.dismiss()
            }
        }
    }

    override fun initView() {
        // Attaches this activity as the presenter's view; wallet results, loading state and errors
        // come back through the WalletContract.View overrides below.
        mPresenter.attachView(this)
        DefaultNavigationBar
            .Builder(this)
            .setTitle(getString(zyxd.fish.live.R.string.tv_wallet))
            .builder()
        findViewById<Button>(zyxd.fish.live.R.id.iv_exchange).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialogHelper.showCashChangeDialog(
                    this@WalletActivity, moneyTypes, this@WalletActivity
                )
            }
        })
        findViewById<Button>(zyxd.fish.live.R.id.btn_how_cash).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialogHelper.showCashCustomDialog(
                    this@WalletActivity, line, wx, this@WalletActivity
                )
            }
        })
    }

    override fun copyCustomAccount(str: String) {
        copyText(str)
    }

    private fun copyText(text: String) {
        val s = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        s.setPrimaryClip(ClipData.newPlainText("simple text", text))
        val string = getString(zyxd.fish.live.R.string.copy_success_clipboard)
        showToast(this, string)
    }

    override fun initData() {

    }

    override fun start() {
        val user = User()
        // Requests the wallet for the cached user id, which is passed in the User field a.
        user.a = CacheData.mUserId
        mPresenter.getWalletInfo(user)
    }

    override fun getWalletInfoSuccess(wallet: Wallet) {
        findViewById<TextView>(zyxd.fish.live.R.id.tv_profit).text = "${wallet.coins}"

        findViewById<TextView>(zyxd.fish.live.R.id.tv_send_gold).text = "${wallet.diamonds}" //礼物

        line = wallet.currency
        wx = wallet.accountId
        // An empty extras map leaves the money text and moneyTypes as they were.
        if (wallet.extras.isNotEmpty()) {
            // Key "1" must be present, because the !! throws if it is missing. Its value is the
            // rate for this first conversion, and coins are divided by it to two decimal places.
            findViewById<TextView>(zyxd.fish.live.R.id.tv_profit_money).text =
                MathUtils().divide(wallet.coins, wallet.extras["1"]?.toFloat()!!, 2).toString()

            // The list is cleared first so that repeated loads do not append duplicates. Only keys
            // "1" to "4" are kept and any other key is skipped, and only key "1" gets true as the
            // first CashType argument.
            moneyTypes.clear()
            for (s in wallet.extras.entries) {
                if (s.key == "1") {
                    moneyTypes.add(
                        CashType(
                            true,
                            s.value,
                            getString(zyxd.fish.live.R.string.tv_rmb),
                            getString(zyxd.fish.live.R.string.tv_rmb_code),
                        )
                    )
                } else if (s.key == "2") {
                    moneyTypes.add(
                        CashType(
                            false,
                            s.value,
                            getString(zyxd.fish.live.R.string.tv_money_tw),
                            getString(zyxd.fish.live.R.string.tv_money_tw_code),
                        )
                    )
                } else if (s.key == "3") {
                    moneyTypes.add(
                        CashType(
                            false,
                            s.value,
                            getString(zyxd.fish.live.R.string.tv_dollars),
                            getString(zyxd.fish.live.R.string.tv_dollars_code),
                        )
                    )
                } else if (s.key == "4") {
                    moneyTypes.add(
                        CashType(
                            false,
                            s.value,
                            getString(zyxd.fish.live.R.string.tv_ma_money),
                            getString(zyxd.fish.live.R.string.tv_ma_money_code),
                        )
                    )
                }
            }
        }
    }

    override fun selectMoney(index: Int) {
        // Nothing is recomputed when the index is already current. The coin count is read back
        // from the tv_profit text, so that field must hold the whole number set by
        // getWalletInfoSuccess, and index must be within moneyTypes.
        if (currentType != index) {
            currentType = index
            findViewById<TextView>(zyxd.fish.live.R.id.tv_profit_money).text =
                MathUtils().divide(
                    findViewById<TextView>(zyxd.fish.live.R.id.tv_profit).text.toString()
                        .toLong(), moneyTypes[index].scale.toFloat(), 2
                ).toString()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

}
