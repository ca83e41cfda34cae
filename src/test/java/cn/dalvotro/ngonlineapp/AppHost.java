package cn.dalvotro.ngonlineapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.ui.ActivityLauncher;
import cn.dalvotro.ngonlineapp.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host under Robolectric: starts the launcher activity from the manifest, starts the
 * activities and services the app asks for, finishes and resumes them as a device would, hands on
 * activity results, and takes a user's steps (tap, type, row, back, wait, ...) on the screen in
 * front, and what the phone does around the app (home, restart, links, permissions, network, location).
 */
public class AppHost {

    /** Thrown in place of ending the process when the app calls System.exit. */
    public static class ExitException extends SecurityException {
    }

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;
    private boolean exited;

    /** Starts the launcher activity the manifest names. */
    public AppHost launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(main);
    }

    /** Starts the activity an intent names, as the system would from outside the app. */
    public AppHost start(Intent intent) {
        push(intent, -1);
        settle(300);
        return this;
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public boolean exited() {
        return exited;
    }

    private final List<Intent> outside = new ArrayList<>();

    /** The intents the app started that no activity here answers (the dialer, a browser, ...). */
    public List<Intent> outside() {
        return outside;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                permissionIntent = intent; // the system's permission dialog: permissionRequest() and permission(allow) stand for it
                return;
            }
            ComponentName component = intent.getComponent();
            if (component == null) {
                component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                if (component == null) {
                    System.out.println("(no activity for " + intent + ")");
                    outside.add(intent);
                    return;
                }
                intent.setComponent(component);
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (bringBack(type, intent)) {
                return;
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(new Entry(controller, intent, requestCode));
            controller.setup();
            if (!stack.isEmpty() && stack.get(stack.size() - 1).controller == controller && stack.size() > 1) {
                stack.get(stack.size() - 2).controller.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The task flags the app uses: CLEAR_TASK empties the stack; CLEAR_TOP finishes what stands
     * above an earlier instance (which with SINGLE_TOP gets the intent, else starts anew);
     * REORDER_TO_FRONT brings an earlier instance to the front. True when the intent was delivered.
     */
    private boolean bringBack(Class<? extends Activity> type, Intent intent) {
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
            return false;
        }
        int at = -1;
        for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
            at = stack.get(i).controller.get().getClass() == type ? i : -1;
        }
        if (at < 0) {
            return false;
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (stack.size() > at + 1) {
                destroy(stack.remove(stack.size() - 1));
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                destroy(stack.remove(at));
                return false;
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            stack.get(stack.size() - 1).controller.pause();
            stack.add(stack.remove(at));
        } else {
            return false;
        }
        Entry entry = stack.get(stack.size() - 1);
        runSafely(() -> entry.controller.newIntent(intent).restart().resume());
        return true;
    }

    private void destroy(Entry entry) {
        runSafely(() -> {
            if (!entry.controller.get().isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
        });
    }

    /** Runs the main looper for about the given real time, handling starts, services and finishes. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            runSafely(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
            handOn();
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the app's clock on by the given time, letting background work run beside it. */
    public void waitFor(long millis) {
        for (long done = 0; done < millis; done += 100) {
            runSafely(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
            handOn();
            sleep(2);
        }
        settle(200);
    }

    private void handOn() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        while (changed && !exited) {
            changed = false;
            // Robolectric hands the started activities back newest first; they start in the order asked.
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult next : started) {
                push(next.intent, next.requestCode);
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).controller.get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
        }
        if (!exited && !stack.isEmpty()) {
            runSafely(this::actAsScreen);
        }
    }

    private final java.util.Set<android.view.SurfaceHolder> surfaces =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * What the device's screen does for the activity in front, the phone held upright: it turns
     * to landscape while the activity asks for it and to portrait otherwise (a configuration
     * change), gives each shown SurfaceView its surface, and has the soft keyboard do what a
     * window coming to the front asks of it.
     */
    private void actAsScreen() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
        Activity front = controller.get();
        int requested = front.getRequestedOrientation();
        int wanted = requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                ? android.content.res.Configuration.ORIENTATION_LANDSCAPE
                : android.content.res.Configuration.ORIENTATION_PORTRAIT;
        if (wanted != front.getResources().getConfiguration().orientation) {
            boolean land = wanted == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay())
                    .setRotation(land ? android.view.Surface.ROTATION_90 : android.view.Surface.ROTATION_0);
            controller.configurationChange(new android.content.res.Configuration(
                    RuntimeEnvironment.getApplication().getResources().getConfiguration()));
            front = controller.get();
        }
        createSurfaces(front.getWindow().getDecorView());
        if (front.getWindow() != keyboardWindow) {
            keyboardWindow = front.getWindow();
            softInputState(front, seenWindows.put(keyboardWindow, Boolean.TRUE) == null);
        }
    }

    private android.view.Window keyboardWindow;
    private final java.util.Map<android.view.Window, Boolean> seenWindows = new java.util.WeakHashMap<>();

    /**
     * What the window in front asks of the soft keyboard as it comes to the front: up on its
     * focused text field, else its first one (when first opened, or always), unchanged, or else
     * down.
     */
    private static void softInputState(Activity front, boolean opened) {
        int state = front.getWindow().getAttributes().softInputMode
                & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if (state == android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                || state == android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE && opened) {
            View focus = front.getCurrentFocus();
            View field = textField(focus) ? focus : firstField(front.getWindow().getDecorView());
            if (field != null) {
                SoftKeyboard.show(field);
            }
        } else if (state != android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
            SoftKeyboard.hide(front.getWindow().getDecorView());
        }
    }

    /** A text field a finger can put the cursor in. */
    private static boolean textField(View view) {
        return view instanceof EditText && view.isEnabled() && view.isFocusableInTouchMode();
    }

    private static View firstField(View view) {
        if (!shown(view)) {
            return null;
        }
        if (textField(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstField(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void createSurfaces(View view) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof android.view.SurfaceView) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) view).getHolder();
            if (holder instanceof org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
                    && surfaces.add(holder)) {
                for (android.view.SurfaceHolder.Callback callback
                        : new ArrayList<>(((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888,
                            Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        Activity activity = entry.controller.get();
        boolean wasFront = index == stack.size();
        destroy(entry);
        if (wasFront && !stack.isEmpty()) {
            Entry previous = stack.get(stack.size() - 1);
            if (entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(previous.controller.get()).receiveResult(entry.intent, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            runSafely(() -> previous.controller.restart().resume());
        }
    }

    private void runSafely(Runnable runnable) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitException();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            runnable.run();
        } catch (ExitException e) {
            exited = true;
            stack.clear();
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the user's steps ----

    /** The dialog in front, if one is showing. */
    public Dialog dialog() {
        // The latest dialog still showing: one closed over another leaves that one in front.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog latest = shown.get(i);
            // A dialog of an activity under the one in front is not in front.
            android.content.Context owner = owner(latest.getContext());
            if (latest.isShowing() && (!(owner instanceof Activity) || owner == front())) {
                return latest;
            }
        }
        return null;
    }

    /** The popup window in front: the latest one still showing, of the activity in front. */
    PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) {
            return null;
        }
        android.content.Context owner = owner(popup.getContentView().getContext());
        return owner == front() || !(owner instanceof Activity) ? popup : null;
    }

    private static android.content.Context owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The views a tap can reach, front first: dialog, popup, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
            return roots;
        }
        PopupWindow popup = popup();
        if (popup != null && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        if (front() != null) {
            roots.add(front().getWindow().getDecorView());
        }
        return roots;
    }

    /** Finds a shown view by its id name or, failing that, by its text. */
    public View find(String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            View view = id != 0 ? byId(root, id, true) : null;
            view = view == null && id != 0 ? byId(root, id, false) : view;
            if (view != null) {
                return view;
            }
            View byText = findText(root, target);
            if (byText != null) {
                return byText;
            }
        }
        throw new AssertionError("no view '" + target + "' on " + describe());
    }

    /** The shown view with the id, one on the screen if asked (a pager keeps its other pages off it). */
    private static View byId(View view, int id, boolean onScreen) {
        if (!shown(view) || onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byId(group.getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // A field without an id is found by its hint.
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && text.equals(((EditText) view).getHint().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            int at = spanned.toString().indexOf(text);
            if (at >= 0 && spanned.getSpans(at, at + text.length(), ClickableSpan.class).length > 0) {
                return view;
            }
        }
        return null;
    }

    private static boolean shown(View view) {
        for (View v = view; v != null; ) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return true;
    }

    /** Taps a view by id name or text: a link inside a text, else a finger on the view's middle (see touch). */
    public AppHost tap(String target) {
        View view = find(target);
        runSafely(() -> {
            if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                Spanned spanned = (Spanned) ((TextView) view).getText();
                int at = spanned.toString().indexOf(target);
                ClickableSpan[] spans = at >= 0
                        ? spanned.getSpans(at, at + target.length(), ClickableSpan.class) : new ClickableSpan[0];
                if (spans.length > 0 && !view.hasOnClickListeners()) {
                    spans[0].onClick(view);
                    return;
                }
            }
            View taken = touch(view);
            // A text field the finger lands in takes the focus and brings the soft keyboard up.
            if (textField(taken)) {
                SoftKeyboard.show(taken);
            }
        });
        settle(300);
        return this;
    }

    /**
     * A finger on the middle of the view, as on a phone: the innermost clickable view under it takes
     * the tap, and clicks only where it is enabled (one with no listener does nothing); a list's row
     * with none under the finger gives the list its item click. Returns the view that took the tap.
     */
    private static View touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View taken = under(view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        for (View child = view; taken == null && child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return parent;
            }
            taken = parent.isClickable() ? parent : null;
        }
        if (taken != null && taken.isEnabled()) {
            taken.performClick();
        }
        return taken;
    }

    /** The innermost clickable view of the view (itself included) under the point, in window coordinates. */
    private static View under(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                View found = child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight() ? under(child, x, y) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Types text into a field found by id name, with the soft keyboard up, as on a phone. */
    public AppHost type(String target, String text) {
        View view = find(target);
        runSafely(() -> {
            SoftKeyboard.show(view);
            ((EditText) view).setText(text);
        });
        settle(100);
        return this;
    }

    /**
     * Chooses row n (from 0, headers not counted) of the list (or RecyclerView) found by id name, or
     * of the first list shown, with a finger on the row's middle (see touch).
     */
    public AppHost row(String target, int position) {
        View list = target == null ? firstList() : findList(find(target));
        View row = null;
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = holder == null ? null : holder.itemView;
        } else if (list != null) {
            AdapterView<?> rows = (AdapterView<?>) list;
            row = rows.getChildAt(position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0)
                    - rows.getFirstVisiblePosition());
        }
        if (row == null) {
            throw new AssertionError("no row " + position + " of a list '" + target + "' on " + describe());
        }
        View tapped = row;
        runSafely(() -> touch(tapped));
        settle(300);
        return this;
    }

    /** Presses a key (a KeyEvent code, e.g. Enter) in a view found by id name: down, then up. */
    public AppHost press(String target, int keyCode) {
        View view = find(target);
        runSafely(() -> {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        });
        settle(300);
        return this;
    }

    /**
     * Pulls a pull-to-refresh view found by id name as a finger would: down from its top, or (up)
     * from its end, after scrolling its list or scroll view there.
     */
    public AppHost pull(String target, boolean up) {
        View view = find(target);
        View content = content(view);
        if (content == null) {
            throw new AssertionError("no pull-to-refresh list '" + target + "' on " + describe());
        }
        // Scrolled as a finger would, to the very end (the list's own loading frames included).
        for (int i = 0; i < 50 && content.canScrollVertically(up ? 1 : -1); i++) {
            runSafely(() -> {
                if (content instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) content).scrollListBy(up ? 100000 : -100000);
                } else {
                    content.scrollBy(0, up ? 100000 : -100000);
                }
            });
            settle(50);
        }
        runSafely(() -> {
            float x = view.getWidth() / 2f;
            float from = view.getHeight() * (up ? 0.9f : 0.1f);
            float by = view.getHeight() * (up ? -0.8f : 0.8f);
            long time = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 20; step++) {
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 16,
                        android.view.MotionEvent.ACTION_MOVE, x, from + by * step / 20, 0));
            }
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 340, android.view.MotionEvent.ACTION_UP, x, from + by, 0));
        });
        settle(300);
        // The view shows it is loading until the app has its answer (bounded: five seconds).
        for (int i = 0; i < 50 && (view instanceof com.handmark.pulltorefresh.library.PullToRefreshBase
                ? ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) view).isRefreshing()
                : ((com.scwang.smart.refresh.layout.api.RefreshLayout) view).isRefreshing()); i++) {
            waitFor(100);
        }
        settle(300);
        return this;
    }

    /** What a pull-to-refresh view scrolls (its list, scroll view, ...), or null for any other view. */
    private static View content(View view) {
        if (view instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            return ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) view).getRefreshableView();
        }
        for (int i = 0; view instanceof com.scwang.smart.refresh.layout.api.RefreshLayout && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (!(child instanceof com.scwang.smart.refresh.layout.api.RefreshComponent)) {
                return child;
            }
        }
        return null;
    }

    private static View findList(View view) {
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View firstList() {
        for (View root : roots()) {
            View list = findShown(root, AdapterView.class);
            list = list != null ? list : findShown(root, RecyclerView.class);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no list on " + describe());
    }

    /** The first shown view of the type. */
    private static View findShown(View view, Class<?> type) {
        if (!shown(view)) {
            return null;
        }
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses back: to the dialog in front, else the popup window in front closes, else as a key to the activity. */
    public AppHost back() {
        Dialog dialog = dialog();
        PopupWindow popup = popup();
        runSafely(() -> {
            if (dialog == null && popup != null) {
                popup.dismiss();
            } else if (dialog != null) {
                // The dialog's key listener first; where the key is left to the dialog, onBackPressed.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                if (!dialog.dispatchKeyEvent(down) || (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
                    dialog.onBackPressed();
                }
            } else if (front() != null) {
                // The activity's own onKeyDown first; where it leaves the key to the default
                // (which starts tracking it), the key's release means onBackPressed.
                Activity activity = front();
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
                if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
                    activity.onBackPressed();
                }
            }
        });
        settle(300);
        return this;
    }

    /**
     * Presses home: the system closes its dialogs for the home key (a broadcast), the activity in
     * front is paused and stopped, the app goes to the background.
     */
    public AppHost home() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
        runSafely(() -> {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            controller.pause().stop();
        });
        settle(100);
        return this;
    }

    /** Comes back to the app from the recent apps: the activity in front restarts and resumes. */
    public AppHost reopen() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
        runSafely(() -> controller.restart().resume());
        settle(300);
        return this;
    }

    /** The app's own singletons, each held in a static field "instance". */
    private static final String[] SINGLETONS = {"app.account.AccountManager", "app.db.DataManager",
        "app.datecache.DatesManager", "app.update.UpdateManager", "app.util.AssetsUtil",
        "app.cache.store.SplashCache", "app.cache.store.CaptchaCache", "app.cache.store.BannerCache",
        "app.cache.store.FavoriteCache", "app.cache.store.HistoryCache"};

    /**
     * Forgets what the app keeps only in its process's memory, as a new process starts without it:
     * its singletons and the static state its screens share. Prefs, files and databases stay.
     */
    public static void newProcess() {
        for (String name : SINGLETONS) {
            try {
                ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        ActivityLauncher.adList = null;
        ActivityLauncher.pendingLaunches = 0;
        ActivityLauncher.pageIndex = 0;
        ActivityLauncher.splashShown = 0;
        ActivityLauncher.isFirstLaunch = false;
        ReflectionHelpers.setStaticField(ActivityLauncher.class, "adIndex", 0);
        ReflectionHelpers.setStaticField(MainActivity.class, "exitPending", false);
        ((List<?>) ReflectionHelpers.getStaticField(app.util.ActivityHelper.class, "activities")).clear();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        NGApplication.contentChanged = false;
        NGApplication.listReloadPending = false;
        NGApplication.grayModeActive = false;
        NGApplication.grayableTabVisible = false;
        NGApplication.currentContext = null;
        MainActivity.latitude = 0;
        MainActivity.longitude = 0;
    }

    /**
     * The app's process ends and starts again with its stored data, as when the user opens it the
     * next day: every activity finishes, what the process held in memory (its lifecycle callbacks,
     * the messages its code left on the main looper, its static state) is gone, the Application's
     * onCreate runs again and the launcher starts.
     */
    public AppHost restart() {
        newProcessStarts();
        return launch();
    }

    /** The old process ends (its activities, callbacks, messages and memory) and a new one runs the Application's onCreate. */
    private void newProcessStarts() {
        while (!stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1));
        }
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivityForResult() != null || shadowOf(app).getNextStartedService() != null) {
            // Started by the old process: gone with it.
        }
        ((List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")).clear();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        List<android.os.Message> own = new ArrayList<>();
        synchronized (queue) {
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (appCode(m.getTarget()) || appCode(m.getCallback())) {
                    own.add(m);
                }
            }
        }
        for (android.os.Message m : own) {
            if (appCode(m.getTarget())) {
                m.getTarget().removeCallbacksAndMessages(null);
            } else {
                m.getTarget().removeCallbacks(m.getCallback());
            }
        }
        newProcess();
        exited = false;
        keyboardWindow = null;
        runSafely(app::onCreate);
    }

    /** An object of the app's own code (or a library it brings), not of the platform or the host. */
    private static boolean appCode(Object object) {
        return object != null && !object.getClass().getName().matches("(android|com\\.android|java|org\\.robolectric)\\..*");
    }

    /** A link from outside the app: a VIEW intent with the URI, as a browser hands it on (to a new process once the app has exited). */
    public AppHost open(String uri) {
        if (exited) {
            newProcessStarts();
        }
        return start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Intent permissionIntent;
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The runtime permission request of the activity in front that the system's dialog still asks, or null. */
    public ShadowActivity.PermissionsRequest permissionRequest() {
        ShadowActivity.PermissionsRequest request = front() == null ? null : shadowOf(front()).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /** Answers the permission request in front as the user does in the system's dialog: allow or deny. */
    public AppHost permission(boolean allow) {
        ShadowActivity.PermissionsRequest request = permissionRequest();
        if (request == null) {
            throw new AssertionError("no permission request on " + describe());
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The system's answer to the activity's request, as the platform hands it back (it then takes the next request).
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Activity activity = front();
        runSafely(() -> shadowOf(activity).receiveResult(permissionIntent, Activity.RESULT_OK, answer));
        settle(300);
        return this;
    }

    private static final java.net.ProxySelector DIRECT = java.net.ProxySelector.getDefault();

    /** The phone's connection as the app's HTTP requests meet it: while it has no network, they are refused. */
    private static final java.net.ProxySelector PHONE = new java.net.ProxySelector() {
        @Override
        public List<java.net.Proxy> select(java.net.URI uri) {
            Application app = RuntimeEnvironment.getApplication();
            NetworkInfo info = app == null ? null : ((ConnectivityManager) app
                    .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return app == null || info != null && info.isConnected() ? DIRECT.select(uri) : List.of(new java.net.Proxy(
                    java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 1)));
        }

        @Override
        public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
        }
    };

    /** The phone on WiFi, on mobile data, or (-1) with no network; no broadcast (see networkChange). */
    public static void network(int type) {
        java.net.ProxySelector.setDefault(PHONE);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Robolectric's "no active network" forgets every network, so it comes first.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int each : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = each == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true, on
                    ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(manager).setNetworkInfo(each, info);
            if (on) {
                shadowOf(manager).setActiveNetworkInfo(info);
            }
        }
    }

    /** The phone's connection changes (as network) and the system broadcasts it. */
    public AppHost networkChange(int type) {
        network(type);
        runSafely(() -> RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        settle(300);
        return this;
    }

    /**
     * The phone's location fix, location on for the app: GPS gives it as its last known location,
     * which LocationSvc reads when the main screen starts it.
     */
    public static void location(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * The page in front calls a method of the app's script bridge (DSBridge's "_dsbridge" object)
     * with its data (JSON, "null" for none), as its own script would: the host's WebView runs no script.
     */
    public AppHost js(String method, String data) {
        View web = null;
        for (View root : roots()) {
            web = web != null ? web : findShown(root, WebView.class);
        }
        Object bridge = web == null ? null : shadowOf((WebView) web).getJavascriptInterface("_dsbridge");
        if (bridge == null) {
            throw new AssertionError("no page with a script bridge on " + describe());
        }
        runSafely(() -> ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, method),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":" + data + "}")));
        settle(300);
        return this;
    }

    // ---- what the screen shows ----

    /** The texts shown on the screen in front (dialog first), one string, separated by " | ". */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of a view found by id name or text. */
    public String text(String target) {
        return ((TextView) find(target)).getText().toString();
    }

    /** The rows of the list found by id name (or in it), its headers and footers not counted. */
    public int rows(String target) {
        AdapterView<?> list = (AdapterView<?>) findList(find(target));
        return list.getCount() - (list instanceof ListView
                ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0);
    }

    /**
     * Lets the app run until the condition holds (an AssertionError from it, as from a view not
     * shown yet, counts as not yet); fails after ten seconds.
     */
    public AppHost until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out on " + describe());
            }
            settle(100);
        }
        return this;
    }

    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lets the app run until the screen shows the text. */
    public AppHost untilShown(String text) throws Exception {
        return until(() -> texts().contains(text));
    }

    /** The next toast (or one shown since the last look), waited for. */
    public String awaitToast() throws Exception {
        String[] toast = {null};
        until(() -> (toast[0] = newToast()) != null);
        return toast[0];
    }

    /** The toast shown since the last call, or null. */
    public String newToast() {
        int count = ShadowToast.shownToastCount();
        if (count == toastsSeen) {
            return null;
        }
        toastsSeen = count;
        return ShadowToast.getTextOfLatestToast();
    }

    /** What is in front: the screen's class, a dialog or popup, a new toast and the texts. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(exited ? "(app exited)" : front() == null ? "(none)" : front().getClass().getName());
        for (int i = stack.size() - 2; i >= 0; i--) {
            out.append(i == stack.size() - 2 ? " (over " : " < ").append(stack.get(i).controller.get().getClass().getSimpleName());
        }
        out.append(stack.size() > 1 ? ")" : "");
        if (dialog() != null) {
            out.append("\ndialog: ").append(dialog().getClass().getSimpleName());
        } else if (popup() != null) {
            out.append("\npopup: shown");
        }
        if (!exited && permissionRequest() != null) {
            out.append("\npermission asked: ").append(String.join(", ", permissionRequest().requestedPermissions))
                    .append(" (allow | deny)");
        }
        String toast = newToast();
        if (toast != null) {
            out.append("\ntoast: ").append(toast);
        }
        out.append("\ntexts: ").append(exited ? "" : texts());
        return out.toString();
    }
}
