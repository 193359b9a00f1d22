/*
 * Opens BannerActivity when a banner image is clicked, passing the clicked item's url and title as
 * Intent extras and launching it from the adapter's context.
 */
package zyxd.fish.live.ui.fragment

import android.content.Intent
import android.view.View
import com.callenia.baselibrary.bean.banner
import zyxd.fish.live.ui.activity.BannerActivity

internal class DynamicSquareFragmentImageAdapterConvertClosure(
    private val adapter: DynamicSquareFragment.ImageAdapter,
    private val item: banner
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The extra keys are plain strings, so the receiving activity must read these exact ones.
        val intent = Intent(adapter.context, BannerActivity::class.java).apply {
            putExtra("url", item.url)
            putExtra("title", item.title)
        }
        adapter.context.startActivity(intent)
    }
}
