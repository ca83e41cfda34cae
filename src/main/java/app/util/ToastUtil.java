package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Shows text for duration (Toast.LENGTH_SHORT or LENGTH_LONG) at the given Gravity, keeping
     * the system's usual vertical offset.
     */
    public static void show(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, toast.getYOffset());
        toast.show();
    }
}
