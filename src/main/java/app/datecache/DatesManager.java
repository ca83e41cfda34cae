/*
 * Decides whether gray mode is on by checking the current time against a list of date ranges.
 * startLoad fetches the ranges, and DatesCallback passes the result to onLoadFinished. That method
 * applies and caches a non-empty list, or turns the flag off and clears the cache for an empty
 * one, then notifies every listener. loadFromCache reapplies the last cached list without a
 * request. applyGrayFilter reads the resulting flag to desaturate or restore a list view.
 */
package app.datecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import app.http.RequestTask;
import app.http.Task;
import app.http.TaskError;

import com.google.gson.Gson;

import cn.dalvotro.business.parser.DarkModeDatesRequest;
import cn.dalvotro.business.parser.DateRange;
import cn.dalvotro.ngonlineapp.NGApplication;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared holder of date ranges. It sets NGApplication.grayModeActive and tells listeners
 * when a load finishes.
 */
public class DatesManager {
    private int count = 0;
    private List<DatesListener> listeners = new ArrayList<>();
    /**
     * Created on the first getInstance call.
     */
    private static DatesManager instance;
    Task loadTask;

    /**
     * Set to 1 when a range contains the current time and 0 when a non-empty list has none; a null
     * or empty list leaves it unchanged.
     */
    private int dateState;

    private DatesManager() {}

    public void startLoad() {
        DarkModeDatesRequest request = new DarkModeDatesRequest();

        RequestTask task = new RequestTask();
        task.setParser(request);
        task.setListener(new DatesCallback(this));
        task.run();
        loadTask = task;
    }

    public void loadFromCache() {
        Context context = NGApplication.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("datesInfoList", Context.MODE_PRIVATE);
        Gson mgson = new Gson();
        String jsonDates = sharedPreferences.getString("datesInfo", "");
        // DatesTypeToken supplies the full List<DateRange> type, so Gson builds DateRange elements
        // rather than generic maps.
        java.util.List<DateRange> dates = mgson.fromJson(jsonDates, new DatesTypeToken(this).getType());
        updateDates(dates);
    }

    public static DatesManager getInstance() {
        if (instance == null) {
            instance = new DatesManager();
        }
        return instance;
    }

    /**
     * 添加监听
     *
     * @param listener 监听 DatesListener
     */
    public void addListener(DatesListener listener) {
        // A listener that is already registered is ignored, so it is called at most once per
        // notification.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Remove DatesListener
     *
     * @param listener DatesListener
     */
    public void removeListener(DatesListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * notify listeners that the dates have been updated
     */
    private void notifyListeners() {
        // Iterating a copy lets a listener add or remove listeners inside onChanged without a
        // ConcurrentModificationException.
        ArrayList<DatesListener> snapshot = new ArrayList<>(listeners);
        for (DatesListener listener : snapshot) {
            listener.onChanged();
        }
    }

    public void onLoadFinished(RequestTask task) {
        loadTask = null;
        TaskError error = task.getError();
        // On either error the flag and the cache stay as they were, and listeners are not
        // notified.
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        DarkModeDatesRequest request = (DarkModeDatesRequest) task.getParser();
        error = request.getError();
        if (error != null) {
            Log.e("operaiton", error.toString());
            return;
        }
        List<DateRange> dates = request.darkModeDates;
        // Only a non-empty list replaces the cache.
        if (dates != null && dates.size() > 0) {
            updateDates(request.darkModeDates);
            Gson mgson = new Gson();
            String darkModeDatesJson = mgson.toJson(request.darkModeDates);
            Context context = NGApplication.getAppContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("datesInfoList", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("datesInfo", darkModeDatesJson);
            editor.commit();
        } else {
            // An empty or null response turns gray mode off directly, without updateDates, and
            // stores null under the cache key.
            NGApplication.grayModeActive = false;
            Context context = NGApplication.getAppContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("datesInfoList", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("datesInfo", null);
            editor.commit();
        }
        notifyListeners();
    }

    /**
     * Compares System.currentTimeMillis() with each range, both bounds inclusive, and stops at the
     * first hit with the flag true; each miss sets it false. Example: ranges [100,200] and
     * [300,400] at time 350 end true with dateState 1, while time 250 ends false with dateState 0.
     */
    public void updateDates(List<DateRange> dates) {
        long currentTime = System.currentTimeMillis();
        if (dates != null) {
            for (DateRange item : dates) {
                if (currentTime >= item.startDate && currentTime <= item.endDate) {
                    NGApplication.grayModeActive = true;
                    dateState = 1;
                    break;
                } else {
                    NGApplication.grayModeActive = false;
                    dateState = 0;
                }
            }
        }
    }


    /**
     * Desaturates the list when both application flags are set, otherwise restores full color.
     *
     * @param listView
     */
    public static void applyGrayFilter(PullToRefreshListView listView) {
        if (NGApplication.grayModeActive && NGApplication.grayableTabVisible) {
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps every color to gray. The paint is applied as a hardware layer, so
            // the whole list, children included, is filtered.
            colorMatrix.setSaturation(0f);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        } else {
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 1 is the identity matrix, so a layer is still installed but colors are
            // unchanged.
            colorMatrix.setSaturation(1f);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
    }

    /**
     * Listener for changes of the dates
     */
    public interface DatesListener {
        void onChanged();
    }
}
