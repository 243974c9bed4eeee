package com.raldavia.AVSParentApp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * Shared by the app's Robolectric tests: starts the school-server stand-in (which points the app at
 * it through avs.server) and waits for answers that Volley and Retrofit deliver on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in before anything reads the app's URLs, and the Picasso provider the manifest declares. */
    public static SchoolServer startServer() {
        SchoolServer server = SchoolServer.start();
        // The provider declared in the manifest is set up here so that code using Picasso finds
        // it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers arrive from network threads between passes, so the looper is idled again
            // after each sleep rather than once.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is tested once more after the deadline passes, so an answer that lands
            // late still counts.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns without done holding.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
