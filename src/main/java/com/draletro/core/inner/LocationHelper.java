/*
 * Obtains a single location fix for an OnLocationListener, requesting fine and coarse location
 * permission first if either is missing. init must run before start, because start and
 * startUpdates use context and locationManager. start requires the GPS provider to be on, then
 * checks permissions; missing permissions go through LightPermissionManager with a
 * PermissionRequest2, whose answers come back to onPermissionGranted, onPermissionDenied or
 * onPermissionDeniedNoAsk. Once permitted, GPS and network listeners are registered, and the first
 * fix from either goes to handleLocation, which reports it and removes both listeners. A plain
 * denial also sends a packet of three zero floats through PlayerControl's input sender.
 */
package com.draletro.core.inner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.controlstreamer.PacketCreator;
import com.draletro.core.helper.LightPermissionManager;
import com.draletro.core.utils.ByteUtils;
import com.draletro.play.api.OnLocationListener;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.utils.PermissionUtils;
import com.draletro.player.PlayerControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationHelper {
    private static final String TAG = "LocationHelper";
    private static LocationHelper instance;
    private LocationManager locationManager;
    /**
     * True from the successful compareAndSet in startUpdates until the one in stopUpdates. This
     * keeps a second start from registering the listeners twice and makes stopUpdates do nothing
     * when no updates were started.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Replaced on every start call, so only the most recent caller receives fixes and errors.
     */
    private OnLocationListener listener;
    private static String[] locationPermissions =
            new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            };
    private Context context;
    private LocationListener gpsListener;
    private LocationListener networkListener;
    /**
     * Records whether the missing permissions were already in the denied-without-asking state
     * before the request was made. onPermissionDeniedNoAsk reports PERMISSION_DENY_NOASK only when
     * this was false.
     */
    private boolean denyNoAsk;

    private LocationHelper() {}

    public static synchronized LocationHelper getInstance() {
        if (null == instance) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Returns true only when both the fine and the coarse permission are granted, so a grant of
     * coarse alone still yields false.
     */
    private boolean hasLocationPermissions() {
        for (String permission : locationPermissions) {
            if (PermissionUtils.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void init(Context context) {
        // Keeping the application context rather than the one passed in stops the singleton from
        // holding on to an Activity. Resetting requesting does not remove listeners that may
        // already be registered.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
        requesting.set(false);
    }

    private void sendDenyLocation() {
        // All three components are 0.0F, and this zero vector is what the player is sent when
        // location permission is refused.
        byte[] packet = PacketCreator.createFloatVectorPacket(0.0F, 0.0F, 0.0F);
        VIULogger.water(Log.DEBUG, TAG, "SEND deny location info : " + ByteUtils.bytesToString(packet));
        PlayerControl.getInstance().getInputSender().sendRawData(packet);
    }

    /**
     * Both listener classes forward fixes through the static onLocationReceived and only log
     * provider changes; status changes are ignored.
     */
    public class GpsListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            VIULogger.water(Log.WARN, TAG, "GPS onLocationChanged:");
            onLocationReceived(LocationHelper.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            VIULogger.water(Log.WARN, TAG, "GPS onProviderEnabled provider = " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            VIULogger.water(Log.WARN, TAG, "GPS onProviderDisabled provider = " + provider);
        }
    }

    public class NetworkListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            VIULogger.water(Log.WARN, TAG, "Network onLocationChanged:");
            onLocationReceived(LocationHelper.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            VIULogger.water(Log.WARN, TAG, "Network onProviderEnabled provider=" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            VIULogger.water(Log.WARN, TAG, "Network onProviderDisabled provider=" + provider);
        }
    }

    public void start(OnLocationListener listener) {
        VIULogger.water(Log.DEBUG, TAG, "start");
        this.listener = listener;
        // Only the GPS provider is checked here, so start reports GPS_CLOSED and stops even when
        // the network provider is available.
        if (!isGpsEnabled()) {
            if (this.listener != null) {
                this.listener.onError(OnLocationListener.ErrorType.GPS_CLOSED);
            }
            return;
        }
        List<String> toCheckPermissions = new ArrayList<String>();
        for (String permission : locationPermissions) {
            VIULogger.water(Log.DEBUG, TAG, "checkSelfPermission:"+permission+" :"+PermissionUtils.checkSelfPermission(context, permission));
            if (PermissionUtils.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                toCheckPermissions.add(permission);
            }
        }
        if (toCheckPermissions.size() > 0) {
            VIULogger.water(Log.DEBUG, TAG, "location permission not grand, to Request permission");
            // The request carries only the permissions still missing, for example just
            // ACCESS_FINE_LOCATION when coarse is already granted.
            String[] permissions = new String[toCheckPermissions.size()];
            toCheckPermissions.toArray(permissions);
            // This must be read before the request is issued, because afterwards the denial state
            // reflects the user's new answer.
            denyNoAsk = PermissionUtils.isDeniedNoAsk(VideoBinder.getInstance().getActivity(),permissions);
            VIULogger.water(Log.DEBUG, TAG, "abc denyNoAsk: "+denyNoAsk);
            // The flow continues asynchronously in PermissionRequest2's callbacks, and start
            // returns without starting updates.
            LightPermissionManager.requestOrDispatchPermission(new PermissionRequest2(permissions, 21000001));
            return;
        }
        startUpdates();
    }

    private boolean isGpsEnabled() {
        // Also false when init has not run and locationManager is null, which makes start report
        // GPS_CLOSED.
        boolean isGPSProviderEnabled =
                locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        VIULogger.water(Log.WARN, TAG, "GPS onProviderDisabled provider = " + isGPSProviderEnabled);
        return isGPSProviderEnabled;
    }

    private void startUpdates() {
        boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        VIULogger.water(Log.DEBUG, TAG, "isGPSProviderEnabled: "+isGPSProviderEnabled+", isNetworkProviderEnabled: "+isNetworkProviderEnabled);
        if (requesting.compareAndSet(false, true)) {
            try {
                // Both listener objects are created even for a disabled provider, so removeUpdates
                // in stopUpdates always receives a listener that was created. Each provider
                // delivers updates at most every 1000 ms and after 10 m of movement.
                gpsListener = new GpsListener();
                if (isGPSProviderEnabled)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 10.0f, gpsListener);
                networkListener = new NetworkListener();
                if (isNetworkProviderEnabled)
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 1000L, 10.0f, networkListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        stopUpdates();
    }

    private void stopUpdates() {
        // Removal runs only on the true-to-false transition, so a stop after the first fix has
        // already stopped updates, or a second stop, does nothing.
        if (requesting.compareAndSet(true, false)) {
            try {
                locationManager.removeUpdates(networkListener);
                locationManager.removeUpdates(gpsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPermissionDenied(String[] deniedPermissions){
        VIULogger.water(Log.DEBUG, TAG, "deny: " + Arrays.toString(deniedPermissions));
        // The listener hears about the denial first, and then the zero vector packet is sent
        // whether or not a listener is set.
        if (listener != null) {
            listener.onError(OnLocationListener.ErrorType.PERMISSION_DENY);
        }
        sendDenyLocation();
    }

    public void onPermissionDeniedNoAsk(String[] deniedPermissionsNoAsk){
        VIULogger.water(Log.DEBUG, TAG, "denyNoAsk: " + Arrays.toString(deniedPermissionsNoAsk));
        if (listener != null && !denyNoAsk) {
            listener.onError(OnLocationListener.ErrorType.PERMISSION_DENY_NOASK);
        }
    }

    public void onPermissionGranted(String[] grantedPermissions){
        VIULogger.water(Log.DEBUG, TAG, "grand: "+ Arrays.toString(grantedPermissions));
        // The granted array can be a subset of what was requested, so both permissions are
        // re-checked. If only one was granted, the method returns without updates and without
        // notifying the listener.
        if (!hasLocationPermissions()) {
            return;
        }
        startUpdates();
    }

    /**
     * Static bridge used by both inner listener classes; the location argument is the helper
     * instance, not a fix.
     */
    public static void onLocationReceived(LocationHelper location, Location loc) {
        location.handleLocation(loc);
    }

    // Reports the first fix and stops further updates
    private void handleLocation(Location location) {
        // The double coordinates are narrowed to float, which keeps about seven significant
        // digits. Note that onLocated takes longitude before latitude.
        float latitude = (float)location.getLatitude();
        float longitude = (float)location.getLongitude();
        float precision = location.getAccuracy();
        if (listener != null) {
            listener.onLocated(longitude, latitude, precision);
        }
        stopUpdates();
    }

    /** The location permission request: its answers go to onPermissionGranted/Denied/DeniedNoAsk. */
    private class PermissionRequest2 extends com.draletro.play.api.PermissionRequest {
        PermissionRequest2(String[] permissions, int requestCode) {
            super(permissions, requestCode);
        }

        @Override
        public void grand(String[] permissions) {
            onPermissionGranted(permissions);
        }

        @Override
        public void deny(String[] permissions) {
            onPermissionDenied(permissions);
        }

        @Override
        public void denyNoAsk(String[] permissions) {
            onPermissionDeniedNoAsk(permissions);
        }
    }
}
