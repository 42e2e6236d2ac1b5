/*
 * One BackendServer is shared by every test in the process. start creates it the first time; on
 * later calls it drains traffic left by the previous test, resets the app's statics and resets the
 * server to its seed state. Tests then call logIn to get a stored user, and await or settle to
 * pump the main looper while worker threads finish requests. since returns only the calls made
 * after a count read earlier from requests().
 */
package com.galdeto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.entity.time.ResultUser;
import com.galdeto.service.UserService;
import com.galdeto.utils.Utils;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for the tests and points the app's HTTP client at it. */
public final class TestBackend {
    /**
     * Created once and kept for the rest of the process; every access in start happens under the
     * class lock.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * The running stand-in, with its seed state restored; the app's preferences start fresh too. Answers to
     * calls that an earlier test left in flight are let in first, so that they can't land in this test.
     */
    public static synchronized BackendServer start() throws IOException {
        if (server != null) {
            // Polls for up to 5 seconds until server.quiet(100) returns true; if it never does,
            // start carries on anyway.
            long end = System.currentTimeMillis() + 5000;
            while (!server.quiet(100) && System.currentTimeMillis() < end) {
                pause();
            }
            try {
                // Runs answers already posted to the main looper now, before statics and server
                // state are reset, so they can't run during the next test.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stale) {
                // an earlier test's screen is gone; its late answer has nowhere to go
            }
        }
        // Runs on every start, before the server is created or reset.
        freshStatics();
        if (server == null) {
            server = new BackendServer();
            // The string server.start() returns is published as the galdeto.backend system
            // property, which is how the app is pointed at the server.
            System.setProperty("galdeto.backend", server.start());
        } else {
            // Later starts reuse the same server, so the property set the first time stays valid.
            server.reset();
        }
        return server;
    }

    /**
     * Resets the app's statics that outlive Robolectric's fresh application: the cached preference editor,
     * the ORMLite helper bound to an earlier test's database, the last click time.
     */
    public static void freshStatics() {
        FreshPrefs.forgetCachedEditor();
        // Drops the ORMLite helper bound to an earlier test's database.
        OpenHelperManager.setHelper(null);
        try {
            Field lastClick = Utils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // lastClickTime is a static long; it is set back to 0.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seed user in through the stand-in's login, and stores it as the login screen does. */
    public static User logIn(Context context, String phone, String password) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userName", phone);
        form.put("pwd", password);
        form.put("plateForm", "android");
        // Needs start to have run first, because server is null before that. Only the data part of
        // the parsed ResultUser is kept and saved.
        User user = new Gson().fromJson(server.answer("/login.htm", form), ResultUser.class).getData();
        UserService.save(context, user);
        return user;
    }

    /** Runs the main looper until the condition holds: requests run on a worker thread. */
    public static void await(BooleanSupplier done) {
        // Polls for up to 10 seconds, idling the main looper each round so answers posted from
        // worker threads are delivered. The condition is checked before the first idle.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    /** The calls the stand-in got after the first {@code from} ones. */
    public static List<String> since(BackendServer backend, int from) {
        List<String> all = backend.requests();
        // Returns subList from index from; this throws if from exceeds the number of calls so far.
        return all.subList(from, all.size());
    }

    /** Waits until the stand-in has answered every call and the answers have reached the screens. */
    public static void settle() {
        // Waits until the server is quiet for 100 ms, then idles the looper once more for answers
        // posted after the last check.
        await(() -> server.quiet(100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Short sleep between polls; an interrupt fails the test.
     */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
