/*
 * Drives the app by hand, with no assertions. It starts a StubServer, points ApiRequest.baseUrl at
 * it and launches the app through AppHost. It then plays the step lines from the file named by
 * -Dsteps, printing the screen's description and saving a PNG after each step. A daemon thread
 * copies the file into a queue while the main thread polls that queue, so the app keeps settling
 * while no line has come. step() maps a line's first word to one AppHost action or one change to
 * the server's store. shot() renders the front window, then any popup and dialog over it.
 */
package cn.dalvotro.ngonlineapp;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.dalvotro.business.parser.ApiRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The start (see README): the server stand-in on loopback, the app from its manifest, then a
 * user's steps from the file -Dsteps names (a FIFO too: read as they come, the app running while
 * it waits), one a line, and after each the screen in front. Steps: see step() and the README.
 * The session's clock (SessionLifecycleCallbacks) follows the app's, which wait moves on.
 * Kept out of the test run by its name; run by name with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.dalvotro.ngonlineapp.SessionLifecycleCallbacks")
public class AppRun {

    @Test
    public void run() throws Exception {
        // Integer.getInteger gives 0 when -Dstub.port is unset or not a number.
        StubServer server = new StubServer(Integer.getInteger("stub.port", 0)).start();
        // Set before launch, so the app's very first requests already go to this server.
        ApiRequest.baseUrl = server.baseUrl();
        AppHost host = new AppHost().launch();
        System.out.println("== start\n" + host.describe());
        // Shot 0 is the start screen; the steps below are numbered from 1.
        shot(host, 0);
        String steps = System.getProperty("steps");
        // Without -Dsteps, the start screen is the whole run.
        if (steps == null) {
            return;
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // readLine on a FIFO blocks until a writer sends a line. Reading here, off the main
        // thread, lets the loop below keep the app moving meanwhile.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(steps),
                    StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.out.println("!! steps: " + e);
            }
            // END is queued after the last line, or after a read error, so the loop below always
            // gets a signal to stop.
            lines.add(END);
        });
        // Daemon, so a reader still blocked on an open FIFO does not keep the JVM alive after the
        // run.
        reader.setDaemon(true);
        reader.start();
        try {
            int n = 0;
            while (true) {
                // Waits at most 100 ms for the next line.
                String line = lines.poll(100, TimeUnit.MILLISECONDS);
                if (line == null) {
                    // No line yet: the app settles for the same 100, so its clock and queued work
                    // move on while the user is still writing.
                    host.settle(100);
                    continue;
                }
                // Identity, not equals. END is a distinct String object, so a step line that reads
                // "end" is never taken for it.
                if (line == END) {
                    break;
                }
                // A typed text keeps its trailing spaces too.
                line = line.trim().startsWith("type ") ? line.stripLeading() : line.trim();
                // Blank lines and lines starting with # are skipped and not counted as steps.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("== step " + (++n) + ": " + line);
                try {
                    step(host, server, line);
                    System.out.println(host.describe());
                    shot(host, n);
                } catch (AssertionError | IllegalArgumentException | IndexOutOfBoundsException e) {
                    System.out.println("!! " + e.getMessage());
                }
            }
        } finally {
            // The server stops however the loop ends.
            server.stop();
        }
    }

    /**
     * new String makes an object that no line read from the file can be identical to.
     */
    private static final String END = new String("end");

    /**
     * Writes the screen in front to target/screens/step-N.png where native graphics load (the start
     * asks for them on x86_64; their library is missing on Arm, where it says so instead).
     */
    private static void shot(AppHost host, int n) throws Exception {
        // PNGs are written only where robolectric.graphicsMode is NATIVE. Otherwise the note
        // prints once, on the start shot.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            if (n == 0) {
                System.out.println("(no PNGs: native graphics don't load on this machine)");
            }
            return;
        }
        if (host.front() == null) {
            return;
        }
        View screen = host.front().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            // A RuntimeException from drawing skips this step's PNG but not the run.
            screen.draw(canvas);
        } catch (RuntimeException e) {
            System.out.println("(no png: the screen does not draw here: " + e + ")");
            return;
        }
        PopupWindow popup = host.popup();
        if (popup != null) {
            // Placed as the window manager places it, by its gravity and offsets.
            View box = popup.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) box.getLayoutParams();
            Rect place = new Rect();
            // Example: CENTER gravity, a 200 by 100 box on a 360 by 640 screen and zero offsets
            // give place.left 80 and place.top 270.
            Gravity.apply(params.gravity, box.getWidth(), box.getHeight(), new Rect(0, 0, screen.getWidth(),
                    screen.getHeight()), params.x, params.y, place);
            // save and restore keep the popup's shift from moving the dialog that is drawn next.
            canvas.save();
            canvas.translate(place.left, place.top);
            box.draw(canvas);
            canvas.restore();
        }
        Dialog dialog = host.dialog();
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // Translucent black goes over the whole screen, then the dialog's window is centred on
            // it. A 300 wide box on a 360 wide screen starts at x 30.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Two digits: step 3 writes step-03.png and the start screen writes step-00.png. A later
        // run overwrites files with the same number.
        File file = new File(dir, String.format("step-%02d.png", n));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }

    private static void step(AppHost host, StubServer server, String line) {
        // At most three words, so the third keeps the rest of the line, inner spaces included.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                // The label is everything after "tap ", so it may hold spaces, as in "tap Java
                // 程序设计入门".
                host.tap(line.substring(4).trim());
                break;
            case "type":
                // The text after the id and one space, as typed (leading and double spaces kept).
                host.type(words[1], line.replaceFirst("^type\\s+\\S+\\s?", ""));
                break;
            case "row":
                // One argument taps that row of a list given no id; two arguments name the list
                // first.
                if (words.length > 2) {
                    host.row(words[1], Integer.parseInt(words[2]));
                } else {
                    host.row(null, Integer.parseInt(words[1]));
                }
                break;
            case "back":
                host.back();
                break;
            case "wait":
                host.waitFor(Long.parseLong(words[1]));
                break;
            case "pull":
                // Any third word other than "up" pulls down.
                host.pull(words[1], "up".equals(words[2]));
                break;
            case "enter":
                host.press(words[1], KeyEvent.KEYCODE_ENTER);
                break;
            case "home":
                host.home();
                break;
            case "reopen":
                host.reopen();
                break;
            case "restart":
                host.restart();
                break;
            case "open":
                host.open(words[1]);
                break;
            case "allow":
            case "deny":
                // Both words reach here, and the flag passed on says which one it was.
                host.permission("allow".equals(words[0]));
                break;
            case "network":
                // wifi and mobile map to their ConnectivityManager types; any other word passes
                // -1.
                host.networkChange("wifi".equals(words[1]) ? ConnectivityManager.TYPE_WIFI
                        : "mobile".equals(words[1]) ? ConnectivityManager.TYPE_MOBILE : -1);
                break;
            case "location":
                AppHost.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                break;
            case "js":
                // The third word holds the rest of the line. When it is absent, the string "null"
                // is passed.
                host.js(words[1], words.length > 2 ? words[2] : "null");
                break;
            case "expire":
                // Drops the tokens held in the server's store, so a token the app still holds is
                // no longer known there.
                server.getStore().dropAllTokens();
                break;
            default:
                throw new AssertionError("unknown step '" + line + "'");
        }
    }
}
