/*
 * Answers each startLocation once, at once and on the caller's thread, from the device's last
 * known fix; AMap's client locates on its own, calls back later and repeats as its options say,
 * which this stub ignores.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Stand-in for AMap's location client (AMap's service is not rebuilt): it answers with the
 * device's own last known location, named through the platform Geocoder, or with an error when
 * the device has none.
 */
public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(locate());
        }
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                last = location;
                break;
            }
        }
        if (last == null) {
            return new AMapLocation(4, "no location on this device", null, null);
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return new AMapLocation(4, "no address for this location", null, null);
            }
            return new AMapLocation(0, "success", addresses.get(0).getCountryName(), addresses.get(0).getAdminArea());
        } catch (Exception e) {
            return new AMapLocation(4, e.getMessage(), null, null);
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
