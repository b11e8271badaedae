/*
 * Checks that no ad is shown on first launch and that exactly one is shown over the activity when
 * the app returns to the foreground. It does this by counting AppOpenAd log lines.
 */
package com.fm.radios.ghana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private static final String LOADED = "loaded ca-app-pub-3940256099942544/3419835294";

    @Test
    public void showsTheLoadedAdWhenTheAppComesBackToTheForeground() {
        // Initialises ProcessLifecycleOwner so that its ON_START reaches AppOpenManager under
        // Robolectric.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.fm.radios.ghana.lifecycle-process");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String shown = "shown over " + controller.get();
        assertTrue(count(LOADED) > 0);
        assertEquals(0, count(shown));

        controller.pause().stop();
        // Idling 700 ms lets the delayed process ON_STOP fire, so the next start counts as a
        // return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        controller.start();
        assertEquals(1, count(shown));
    }

    private static long count(String message) {
        return ShadowLog.getLogsForTag("AppOpenAd").stream().filter(log -> log.msg.equals(message)).count();
    }
}
