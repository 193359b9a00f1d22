/*
 * Click listener for an image in PersonHomePage.ImageAdapter that opens the host activity's photo
 * viewer on bannerList, starting at this item's position. It throws if bannerList is null.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import zyxd.fish.live.ui.view.MyImageView

internal class PersonHomePageImageAdapterConvertClosure(private val adapter: PersonHomePage.ImageAdapter, private val item: String) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    val holder = v as MyImageView
    (adapter.context as PersonHomePage).openPhoto((adapter.context as PersonHomePage).bannerList!!, adapter.getItemPosition(item))
  }
}
