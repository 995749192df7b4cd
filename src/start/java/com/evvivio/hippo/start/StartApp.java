// The app's start in Robolectric: launches the manifest's launcher activity against the backend stand-in and follows the screens to the main screen.
package com.evvivio.hippo.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.GuidePageActivity;
import com.evvivio.hippo.activity.HippoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes drawing produce real pixels. The fixed qualifiers give every run the
 * same 360x640 dp, xhdpi screen, so the pictures match in size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // backend() runs first, so the proxy properties are set before any screen makes a request.
        System.out.println("backend stand-in on port " + AppHost.backend().getPort());
        Application app = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity, the same screen a tap on the app icon would
        // open.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = AppHost.open(intent);
        // The loop follows at most 5 screens, so a screen that keeps restarting cannot loop
        // forever. It ends early once the main screen is reached.
        for (int step = 0; step < 5 && !(screen instanceof HippoMainActivity); step++) {
            if (screen instanceof GuidePageActivity) {
                ((ViewPager) screen.findViewById(R.id.viewpage)).setCurrentItem(2);
                // One looper step lets the page change update the dots and show the start button
                // before the picture is taken.
                AppHost.runUntil(() -> true);
            }
            save(screen, step);
            if (screen instanceof GuidePageActivity) {
                // The guide moves on only through its start button, which is clicked after its
                // picture has been saved.
                screen.findViewById(R.id.start_Button).performClick();
            }
            Intent next = AppHost.nextStarted(screen);
            // A screen that starts nothing gives null. The loop ends and the assertion below fails
            // unless that screen is the main one.
            if (next == null) {
                break;
            }
            screen = AppHost.open(next);
        }
        // Step 9 makes the last picture sort after the step pictures, which are numbered 0 to 4.
        save(screen, 9);
        assertTrue("the main screen shows", screen instanceof HippoMainActivity);
    }

    private static void save(Activity screen, int step) throws Exception {
        // This waits 1.5 s of real time so pictures loaded over the network can arrive before the
        // screen is drawn.
        long shown = System.currentTimeMillis() + 1500;
        AppHost.runUntil(() -> System.currentTimeMillis() > shown);
        File file = new File("target/screens/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        AppHost.savePicture(screen, file);
        System.out.println("screen " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
