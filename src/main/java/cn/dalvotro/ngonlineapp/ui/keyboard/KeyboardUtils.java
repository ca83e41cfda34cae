/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager.
 */
package cn.dalvotro.ngonlineapp.ui.keyboard;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 *
 */
public final class KeyboardUtils {

    //隐藏软键盘
    public static void hideSoftInput(Context context, View v) {
        // Hiding needs the view's window token, so a null view or one not attached to a window
        // returns without doing anything.
        if (v == null) {
            return;
        }
        IBinder binder = v.getWindowToken();
        if (binder == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard open if the user explicitly forced it open.
        manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    //显示软键盘
    public static void showSoftInput2(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 makes a plain show request; v must be non-null and should hold focus for it to
        // work.
        imm.showSoftInput(v, 0);
    }
}
