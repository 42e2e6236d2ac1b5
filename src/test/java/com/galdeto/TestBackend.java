package com.galdeto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdeto.backend.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for the tests and points the app's HTTP client at it. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** The running stand-in, with its seed state restored. */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer();
            System.setProperty("galdeto.backend", server.start());
        } else {
            server.reset();
        }
        return server;
    }

    /** Runs the main looper until the condition holds: requests run on a worker thread. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
