/*
 * Click handler for the voice-greeting button of Accost_AideActivity. It first hides the accost_bg
 * view and the chat_lin2 layout, then branches on the button's current label. If the label is the
 * voice-choice text and the activity has user info, it opens a greeting dialog. That dialog's
 * second callback sends a quick accost request through the activity's hello presenter. With any
 * other label, it opens CustomHelloActivity instead.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.UserHelloContentVo

import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.CustHelloListener
import zyxd.fish.live.utils.DialogHelper

internal class AccostAideActivityInitViewClosure6(private val activity: Accost_AideActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val accost_bg =
            activity.findViewById<TextView>(R.id.accost_bg)
        accost_bg.visibility = View.GONE
        val layout = activity.findViewById<LinearLayout>(
            R.id.chat_lin2
        )
        layout.visibility = View.GONE
        val text =
            activity.findViewById<Button>(R.id.chat_voice_check)
        if (text.text == "选择语音招呼") {
            // Without userinfo nothing further happens; only the two views are hidden.
            if (activity.userinfo != null) {

                DialogHelper().showCustHelloDialog2(activity, activity.userinfo!!,object : CustHelloListener {
                    override fun SendMessage(id: String, userHelloContentVo: UserHelloContentVo) {

                    }
                    override fun SendMessage2(id: String, textid: String) {
                        // The request combines the cached own user id, the activity's uid and
                        // userlist, and the chosen text id and id; userlist!! throws if the list
                        // is null at this point.
                        activity.mHelloPresenter.getquickAccostToUser(
                            QuickAccostToUserRequest(
                                CacheData.mUserId,
                                activity.uid,
                                activity.userlist!!,
                                textid,
                                id
                            )
                        )
                    }

                })
            }
        } else {
            val intent = Intent(activity, CustomHelloActivity::class.java)
            activity.startActivity(intent)
        }
    }


}
