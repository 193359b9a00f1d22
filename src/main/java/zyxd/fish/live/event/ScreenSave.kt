/*
 * Holds one mutable Bitmap reference and adds no other state.
 */
package zyxd.fish.live.event

import android.graphics.Bitmap

class ScreenSave(var bmp: Bitmap){

}
