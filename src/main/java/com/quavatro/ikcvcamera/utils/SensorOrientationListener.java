/*
 * Callback contract with one method receiving an integer orientation value.
 */
package com.quavatro.ikcvcamera.utils;

public interface SensorOrientationListener {
    public void onOrientationChange(int orientation);
}
