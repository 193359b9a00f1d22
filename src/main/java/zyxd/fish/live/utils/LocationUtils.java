/*
 * Picks the most accurate of the last known locations held by the enabled providers, without
 * asking for a fresh fix. It returns null when the context is null, when neither fine nor coarse
 * location permission is granted, when there is no location service, or when no provider has a
 * cached location.
 */
package zyxd.fish.live.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 定位：取系统最近一次已知位置（需已授予定位权限，否则为 null）
 */
public class LocationUtils {
    private final Context context;

    public LocationUtils(Context context) {
        this.context = context;
    }

    public Location showLocation() {
        if (context == null) {
            return null;
        }
        // Either permission is enough; the check fails only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Passing true limits the list to enabled providers.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // A lower accuracy value is a smaller radius in meters, so a 10 m fix beats a 50 m
                // one; on a tie the first one found stays.
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }
}
