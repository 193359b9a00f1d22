/*
 * Stand-in for the few Anko extensions the app imports (org.jetbrains.anko:anko-commons / anko-sdk),
 * which no registry here serves. As in Anko, the write-only properties throw when read.
 */
package org.jetbrains.anko

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/** Sets the view's background to a drawable resource. */
var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

/** Sets the view's background to a colour; reads it back when the background is a plain colour. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: noGetter()
    set(value) = setBackgroundColor(value)

/** Sets the image view's image to a drawable resource. */
var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

/** The text view's current text colour. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** The activity's view with this id, as T. */
inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById<View>(id) as T
