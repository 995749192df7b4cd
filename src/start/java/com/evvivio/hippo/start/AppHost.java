// The app's host in Robolectric: the backend stand-in, the app's HTTP pointed at it, and the main looper run until a screen shows.
package com.evvivio.hippo.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {

    /**
     * The server is created on the first call and shared by every test in the JVM.
     */
    private static BackendServer backend;

    private AppHost() {
    }

    /** The backend stand-in on a free port of this machine; every app request goes to it through the JVM's HTTP proxy setting. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            // Port 0 lets the system pick a free port, and getPort reports the one actually bound.
            backend = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        }
        return backend;
    }

    /** Runs the main looper, letting the app's clock and its network threads go on, until the condition holds (at most 20 s). */
    public static boolean runUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, because network threads take real time to answer.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's clock forward 100 ms and runs the tasks that fall due.
            // The sleep below gives real background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked after each step, so runUntil(() -> true) runs exactly one
            // 100 ms step. Callers use that to let pending UI work apply.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Starts the activity that an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent must name its component explicitly; an implicit intent has no component
            // here and fails.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen that an activity started, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent. getNextStartedActivity takes the
        // intent off the queue, so a later call returns the following start. The result is null
        // when runUntil gives up.
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Draws a screen into a PNG file. */
    public static void savePicture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1x1, because createBitmap rejects zero sizes when the view has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Missing folders such as target/screens are created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
