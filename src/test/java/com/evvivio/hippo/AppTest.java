// Base of the app's tests: Robolectric with the app's manifest and resources, the backend stand-in, users registered and logged in.
package com.evvivio.hippo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.evvivio.hippo.activity.LandActicity;
import com.evvivio.hippo.start.AppHost;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every subclass runs under Robolectric with a 360x640dp xhdpi configuration. startBackend runs
 * before each test and stopApp after it, so a test starts with clicks enabled and without the last
 * test's open requests, Glide instance or event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Seeded from the clock modulo 100,000,000 so separate runs start at different numbers. It is
     * incremented atomically, so no two calls in one run share a value.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100_000_000L);
    /**
     * Registration posts this through CommonUtil.encodePassword, while the login screen is typed
     * the plain text, as loggedInUser shows.
     */
    protected static final String PASSWORD = "secret1";

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.backend();
        // ButterKnife ignores a click until the looper has run after the last one; a test that stopped in between leaves it off
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopApp() throws Exception {
        // Cancels every request the app still has open, so an answer meant for this test cannot
        // reach the next test's screens.
        OkGo.getInstance().cancelAll();
        Glide.tearDown();
        // Clearing the static default instance makes the next EventBus.getDefault() build a new
        // bus, so subscribers registered by this test's screens are dropped.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        // Eight zero-padded digits after 139 make an 11-character number, and the modulo keeps the
        // counter within eight digits: 100000005 becomes 13900000005.
        return String.format("139%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /** Registers a user at the backend, as the register screen does, and logs them in through the login screen. */
    protected String loggedInUser() {
        String phone = newPhone();
        // Posted straight to the backend, so the register screen itself is never opened.
        post("/Login/Register.ashx", "phone", phone, "pwd", CommonUtil.encodePassword(PASSWORD), "suggestphone", "");
        LandActicity land = open(LandActicity.class, new Intent());
        type(land, R.id.et_phoneNum, phone);
        type(land, R.id.et_passWord, PASSWORD);
        click(land, R.id.bu_register);
        assertTrue("logged in", runUntil(PreferenceStore::isLoggedIn));
        return phone;
    }

    /** A direct call to the backend stand-in, for what a test sets up outside the screen under test; answers the body. */
    protected String post(String path, String... params) {
        try {
            // Params alternate name and value and must come in pairs; names go in as given and
            // values are UTF-8 URL-encoded. ("userid","7","sharecontent","a b") gives
            // userid=7&sharecontent=a+b, and no params give an empty body.
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an error status of 400 or above getInputStream throws, and the catch below turns
            // that into a failed test.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the steps with the backend out of reach, and waits until the app has heard that its requests failed, as with no
     * network. Requests under way are answered first; the app handles those answers within the steps.
     */
    protected static void offline(Runnable steps) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Yields in a loop for at most 20 seconds, so calls already running are answered by the
        // backend before it is cut off, without blocking the test forever.
        for (long end = System.currentTimeMillis() + 20_000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        String port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port. The socket closes at the end of this try, so
        // nothing listens there and the app's connections through that proxy port are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Dropping pooled connections keeps the client from reusing one already open to the
        // backend, which would bypass the closed port.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            steps.run();
            // Waits for the failing calls to end; one more runUntil pass then lets the failures
            // they posted be handled before the proxy port is put back.
            runUntil(() -> calls.runningCallsCount() == 0);
            runUntil(() -> true);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        return type.cast(AppHost.open(intent));
    }

    protected static boolean runUntil(BooleanSupplier condition) {
        return AppHost.runUntil(condition);
    }

    /** The screen an activity opened next, once it has opened one. */
    protected static Intent nextStarted(Activity activity) {
        return AppHost.nextStarted(activity);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick answers false when no click listener is set, and the message then names the
        // view's resource entry. Idling the main looper afterwards runs what the click posted,
        // which also lets ButterKnife take the next click.
        assertTrue("clickable " + activity.getResources().getResourceEntryName(id), view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text shows. */
    protected static boolean toastShows(String text) {
        // String.valueOf turns a missing toast into "null" instead of throwing. Only the latest
        // toast counts, so a matching toast followed by another one is not seen.
        return runUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
