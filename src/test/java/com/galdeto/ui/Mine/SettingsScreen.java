/*
 * Opens the settings screen for the logged-in user and holds the test until the backend has logged
 * both profile fetches, then waits a further fixed pause. settle also serves other screens with
 * any path and count.
 */
package com.galdeto.ui.Mine;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;

import org.robolectric.Robolectric;

/**
 * Opens the settings screen and lets its profile fetches (one from onCreate, one from onResume) come back and be
 * saved before the test acts, so no answer lands later, in another test's stored user.
 */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    public static PersonalSetActivity open(BackendServer backend) {
        PersonalSetActivity settings = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
        settle(backend, "/user/userDetail.htm", 2);
        return settings;
    }

    /** Waits until the stand-in has had count calls of path, then lets their answers reach the app. */
    public static void settle(BackendServer backend, String path, int count) {
        // The path is matched with a trailing space, so a longer path that only starts with the
        // same text is not counted.
        TestBackend.await(() -> backend.requests().stream().filter(r -> r.startsWith(path + " ")).count() >= count);
        // The deadline is fixed 300 ms of wall-clock time after the requests are seen, polled
        // through TestBackend.await.
        long settled = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
    }
}
