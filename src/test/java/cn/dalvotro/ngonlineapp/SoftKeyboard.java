package cn.dalvotro.ngonlineapp;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's soft keyboard, for every test (robolectric.properties names both shadows). It comes
 * up when the app shows it (showSoftInput, toggleSoftInput), when the user taps or types into a
 * text field (AppHost) or when a window that asks for it opens, and goes down when the app hides it
 * (hideSoftInputFromWindow). While it is up the input method is active and the keyboard covers the
 * lower two fifths of the screen: the window's visible frame, which the screens watch to open their
 * comment box, shrinks by that much, and the windows lay out again.
 */
@Implements(InputMethodManager.class)
public class SoftKeyboard extends ShadowInputMethodManager {

    /**
     * Each test's input method (Robolectric forgets the last one and its handler after a test)
     * has the windows lay out again as the keyboard comes up or goes down.
     */
    public SoftKeyboard() {
        setSoftInputVisibilityHandler(shown -> {
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                window.requestLayout();
            }
        });
    }

    /** The input method is active while its keyboard is up. */
    @Implementation
    @Override
    protected boolean isActive() {
        return isSoftInputVisible();
    }

    /** Whether the keyboard is up (the state the input method's shadow keeps for the whole app). */
    private static boolean isUp() {
        return ReflectionHelpers.<Boolean>getStaticField(ShadowInputMethodManager.class, "softInputVisible");
    }

    /** The user touches a text field: it takes the focus and the keyboard comes up. */
    public static void show(View field) {
        field.requestFocus();
        imm().showSoftInput(field, 0);
    }

    /** The keyboard goes down, as when another window comes to the front. */
    public static void hide(View window) {
        imm().hideSoftInputFromWindow(window.getWindowToken(), 0);
    }

    private static InputMethodManager imm() {
        return RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
    }

    /** The size of the screen the windows fill, less the keyboard while it is up. */
    @Implements(Display.class)
    public static class Frame extends ShadowDisplay {
        @RealObject
        Display display;

        @Implementation
        protected void getRectSize(Rect rect) {
            reflector(DisplayReflector.class, display).getRectSize(rect);
            if (isUp()) {
                rect.bottom -= rect.height() * 2 / 5;
            }
        }
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect rect);
    }
}
