/*
 * Shows the cached album image URLs in a full-screen ViewPager2, one image per page, with a
 * "current/total" counter. initData copies the list from PersonaHomeManager, so the adapter and
 * the counter both read that local copy. Changes made to the manager's list after this point are
 * not shown.
 */
package zyxd.fish.live.ui.activity

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.manager.PersonaHomeManager

/**
 * 相册：左右滑动查看个人主页的相册图片。
 */
class AlbumActivity : BaseActivity() {

    /**
     * Local snapshot that the adapter indexes by page position. Changing it while the pager is
     * showing would need the adapter to be notified.
     */
    private val albumList = ArrayList<String>()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_album
    }

    override fun initData() {
        albumList.clear()
        // A null album list leaves this empty, which gives zero pages and a "0/0" counter.
        PersonaHomeManager.getInstance().albumList?.let { albumList.addAll(it) }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.albumBack).setOnClickListener { finish() }
        val pager = findViewById<ViewPager2>(R.id.albumPager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Each page is a bare ImageView built in code, with no layout inflation. The
                // holder is an anonymous ViewHolder around it, and onBindViewHolder casts itemView
                // back to ImageView.
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Glide ties the request to this Activity's lifecycle and replaces whatever was
                // loaded into the recycled view before.
                Glide.with(this@AlbumActivity).load(albumList[position])
                    .into(holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = albumList.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndex(position)
            }
        })
        // Sets the counter before the user swipes. For example, with 4 images it shows "1/4".
        updateIndex(0)
    }

    override fun start() {
    }

    private fun updateIndex(position: Int) {
        // position is 0-based. Page position 2 of 5 images shows "3/5".
        findViewById<TextView>(R.id.albumIndex).text =
            if (albumList.isEmpty()) "0/0" else "${position + 1}/${albumList.size}"
    }
}
