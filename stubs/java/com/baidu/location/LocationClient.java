// Stand-in for the Baidu location SDK's client, for this app's build and tests. Once started it
// reports the device's own position from android.location.LocationManager to its listeners, on
// the main thread, every scan span: the newest fix from requestLocationUpdates, else
// getLastKnownLocation from GPS, network, then passive (those the device has; GPS only when the
// option opens it). The coordinates are Android's WGS84 degrees, not converted to bd09ll. Without
// location permission (checked, and any SecurityException caught) nothing is reported. stop()
// ends the reports and the updates until the next start().
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Location latest;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            Location location = latest != null ? latest : lastKnown();
            if (location != null) {
                BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(fix);
                }
            }
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starting again (e.g. after the permission is granted) re-requests updates and reports at once. */
    public void start() {
        handler.removeCallbacks(report);
        LocationManager manager = permitted() ? manager() : null;
        if (manager != null) {
            manager.removeUpdates(updates);
            for (String provider : providers(manager)) {
                try {
                    manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, updates,
                            Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // not permitted, or the provider went away
                }
            }
        }
        handler.post(report);
    }

    /** Stops reporting and gives the device's location updates back. */
    public void stop() {
        handler.removeCallbacks(report);
        manager().removeUpdates(updates);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    private Location lastKnown() {
        LocationManager manager = permitted() ? manager() : null;
        if (manager == null) {
            return null;
        }
        for (String provider : providers(manager)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not permitted, or the provider went away
            }
        }
        return null;
    }

    private List<String> providers(LocationManager manager) {
        List<String> present = manager.getAllProviders();
        List<String> use = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (present.contains(provider) && (option.openGps || !LocationManager.GPS_PROVIDER.equals(provider))) {
                use.add(provider);
            }
        }
        return use;
    }

    private boolean permitted() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
