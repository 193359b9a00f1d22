/*
 * Turns accelerometer readings into one of four coarse device orientations and passes each result
 * to a listener. create stores the listener and looks up the sensor manager, start registers for
 * accelerometer events, stop unregisters, and destroy unregisters and clears both. start and stop
 * do nothing until create has supplied a manager and a listener, and the registration flag makes
 * repeated calls harmless.
 */
package com.quavatro.ikcvcamera.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Class to detect the device orientation
 * <p/>
 */
public class SensorOrientation implements SensorEventListener {
    public static final int DEVICE_PORTRAIT = 0;
    public static final int DEVICE_PORTRAIT_RIGHT = 1;
    public static final int DEVICE_PORTRAIT_LEFT = 2;
    public static final int DEVICE_PORTRAIT_UPSIDE_DOWN = 3;

    private boolean _isRegistered = false;
    private SensorOrientationListener _listener = null;

    private SensorManager _sensorManager = null;

    public SensorOrientation() {
    }

    public void create(Context context, SensorOrientationListener listener) {
        // Passing the same listener again returns early, so the existing manager and registration
        // are kept.
        if (listener == _listener) {
            return;
        }

        _listener = listener;
        _sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void destroy() {
        _listener = null;

        if (_sensorManager != null) {
            if (_isRegistered) {
                _sensorManager.unregisterListener(this);
                _isRegistered = false;
            }
            _sensorManager = null;
        }
    }

    public void start() {
        if (_isRegistered || (_sensorManager == null || _listener == null))
            return;

        Sensor s = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        _sensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL);
        _isRegistered = true;
    }

    public void stop() {
        if (!_isRegistered || (_sensorManager == null || _listener == null))
            return;

        _sensorManager.unregisterListener(this);
        _isRegistered = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (_sensorManager == null || _listener == null)
            return;

        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            int orient = DEVICE_PORTRAIT;

            // Each threshold is in m/s² against gravity of about 9.8, and the upside-down check
            // runs first, so it wins over the sideways checks; for example x = 8.2, y = -0.5 gives
            // DEVICE_PORTRAIT_LEFT.
            if (event.values[1] < -7.5f) {
                orient = DEVICE_PORTRAIT_UPSIDE_DOWN;
            } else if (event.values[0] > 7.5f) {
                orient = DEVICE_PORTRAIT_LEFT;
            } else if (event.values[0] < -7.5f) {
                orient = DEVICE_PORTRAIT_RIGHT;
            }

            // Runs on every accelerometer event, so the same orientation is reported again and
            // again.
            _listener.onOrientationChange(orient);
        }
    }
}
