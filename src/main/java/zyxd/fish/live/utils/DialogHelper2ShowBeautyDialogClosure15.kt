/*
 * Seek bar listener that stores each progress value in a shared beauty list and forwards it to the
 * live view's beauty callback; only progress changes are handled.
 */
package zyxd.fish.live.utils

import android.widget.SeekBar
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import zyxd.fish.live.mvp.contract.LiveContract

class DialogHelper2ShowBeautyDialogClosure15(private val beautyList: AtomicReference<ArrayList<Int>?>, private val type: AtomicReference<Int?>, private val listener: LiveContract.View) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, process: Int, fromUser: Boolean) {
        // The type is one-based, so type 1 writes index 0; a null list or type throws, as does a
        // type past the list size.
        beautyList.get()!![type.get()!! - 1] = process
        listener.beauty(type.get()!!, process)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
