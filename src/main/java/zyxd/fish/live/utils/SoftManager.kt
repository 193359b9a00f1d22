package zyxd.fish.live.utils

import android.content.Context
import android.os.Message
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.utils.DisplayManager

class SoftManager(private val context: Context) : WeakHandler.IHandler{
    private val mHandler: WeakHandler = WeakHandler(this)
    /**
     * Assigned only in init(), so init() must run before showKeyboard or hideKeyboard, or reading
     * this lateinit field throws.
     */
    lateinit var imm: InputMethodManager
    /**
     * Every message is ignored; the handler is only used for the delayed post in showKeyboard.
     */
    override fun handleMsg(msg: Message?) {
    }

    fun init(): SoftManager {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return this
    }
    fun showKeyboard(etInput: EditText) {
        // The show request runs 100 ms later on the handler, while hideKeyboard acts at once.
        mHandler.postDelayed({ imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED) }, 100)
    }
    fun hideKeyboard(etInput: EditText) {
        imm.hideSoftInputFromWindow(etInput.windowToken, 0)
    }
    fun dynamicChangeListViewH(heightPX: Int, lv_message: RecyclerView) {
        val layoutParams = lv_message.layoutParams
        // The argument is passed through DisplayManager.dip2px before use as the height, and the
        // !! throws if that returns null.
        layoutParams.height = DisplayManager.dip2px(heightPX.toFloat())!!
        lv_message.layoutParams = layoutParams
    }
}
