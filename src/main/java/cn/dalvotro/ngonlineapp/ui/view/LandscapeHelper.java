package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Switches a player screen between portrait and landscape, by its buttons and by turning the
 * phone. While attached, the device angle goes to OrientationHandler as message 888; the handler
 * follows the phone only after it has been held in the other posture (portraitSeen,
 * landscapeSeen), so a button switch is not undone at once by the way the phone is held.
 */
public class LandscapeHelper {

    Activity activity;
    boolean isPortrait = true;
    boolean portraitSeen;
    boolean landscapeSeen;

    private final OrientationHandler handler;
    private final OrientationEventListener angleListener;
    private boolean attached;

    /**
     * Each call gives a new helper, so every screen starts in portrait with its own state.
     */
    public static LandscapeHelper getInstance(Context context) {
        return new LandscapeHelper(context);
    }

    private LandscapeHelper(Context context) {
        handler = new OrientationHandler(this);
        angleListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                handler.obtainMessage(888, orientation, 0).sendToTarget();
            }
        };
    }

    /**
     * Follows the phone's posture for this activity until detach.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        angleListener.enable();
        attached = true;
    }

    public void detach() {
        angleListener.disable();
        attached = false;
    }

    /**
     * True while not attached, so turning the phone changes nothing.
     */
    public boolean isPaused() {
        return !attached;
    }

    /**
     * Portrait to landscape or back, as the full-screen button does.
     */
    public void switchOrientation() {
        if (isPortrait) {
            enterLandscape();
        } else {
            toPortrait();
        }
    }

    public void enterLandscape() {
        reset();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isPortrait = false;
    }

    public void toPortrait() {
        reset();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isPortrait = true;
    }

    /**
     * Forgets the postures seen so far: the phone must be turned to the other posture before it
     * switches the screen again.
     */
    public void reset() {
        portraitSeen = false;
        landscapeSeen = false;
    }

    public boolean isPortrait() {
        return isPortrait;
    }
}
