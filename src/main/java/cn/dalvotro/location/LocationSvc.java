package cn.dalvotro.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the newest last known location of the enabled providers and broadcasts it once, as
 * LocationKeys.action with extra LocationKeys.module holding a JSON object under the LocationKeys
 * names; then stops. Nothing is sent when no fix is known or location access is not granted.
 */
public class LocationSvc extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Location location = lastKnownLocation();
        if (location != null) {
            Intent broadcast = new Intent(LocationKeys.action);
            broadcast.setPackage(getPackageName());
            broadcast.putExtra(LocationKeys.module, toJson(location).toString());
            sendBroadcast(broadcast);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Location permission not granted: no fix to report.
            return null;
        }
        return best;
    }

    private static JSONObject toJson(Location location) {
        JSONObject json = new JSONObject();
        try {
            json.put(LocationKeys.latitudeKey, location.getLatitude());
            json.put(LocationKeys.longitudeKey, location.getLongitude());
            json.put(LocationKeys.altitudeKey, location.getAltitude());
            json.put(LocationKeys.accuracyKey, location.getAccuracy());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
