package cn.dalvotro.ngonlineapp;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.dalvotro.business.parser.ApiRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start (see README): the server stand-in on loopback, the app from its manifest, then a
 * user's steps from the file -Dsteps names, one a line, and after each the screen in front.
 * Steps: tap ID-OR-TEXT | type ID TEXT | row [ID] N | back | wait MILLIS | # comment.
 * Kept out of the test run by its name; run by name with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("stub.port", 0)).start();
        ApiRequest.baseUrl = server.baseUrl();
        AppHost host = new AppHost().launch();
        System.out.println("== start\n" + host.describe());
        shot(host, 0);
        String steps = System.getProperty("steps");
        if (steps == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(steps),
                StandardCharsets.UTF_8))) {
            int n = 0;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("== step " + (++n) + ": " + line);
                try {
                    step(host, line);
                    System.out.println(host.describe());
                    shot(host, n);
                } catch (AssertionError e) {
                    System.out.println("!! " + e.getMessage());
                }
                if (host.exited()) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Writes the screen in front to target/screens/step-N.png where native graphics load (the start
     * asks for them on x86_64; their library is missing on Arm, where it says so instead).
     */
    private static void shot(AppHost host, int n) throws Exception {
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
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = host.dialog();
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("step-%02d.png", n));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }

    private static void step(AppHost host, String line) {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                host.tap(line.substring(4).trim());
                break;
            case "type":
                host.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "row":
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
            default:
                throw new AssertionError("unknown step '" + line + "'");
        }
    }
}
