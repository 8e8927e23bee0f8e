/*
 * Robolectric tests of the Splash activity in three cases: no backend, a config fetch from Backend
 * that succeeds, and one that fails. A successful fetch must leave the number in splash.settings
 * and subscribe a topic on the default app's FirebaseMessaging, whose topics set records every
 * subscription. A failed fetch must leave earlier settings alone and still close the splash.
 */
package com.solroria.v2;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.Activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.FirebaseInit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void theNameCheckClosesTheSplashAndMainIsNotOpened() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Moves the main looper's clock 3 seconds ahead, running every delayed task that falls due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theConfigIsStoredInTheSettingsAndTheTopicSubscribed() throws Exception {
        Backend.start();
        Backend.files.put("", "{\"\": 12.0}");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The served 12.0 must read back both as the string 12 and as the int 12.
        assertTrue(Backend.await(() -> "12".equals(splash.settings.getString(""))));
        assertEquals(12, splash.settings.getInt("", 0));
        assertTrue(FirebaseMessaging.getInstance(FirebaseInit.getDefaultApp()).topics.contains(""));
    }

    @Test
    public void aConfigThatCannotBeFetchedLeavesTheSettings() throws Exception {
        Backend.start();
        // commit writes synchronously, so the old value is stored before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "kept").commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Backend.settle();
        assertEquals("kept", splash.settings.getString(""));
        assertTrue(splash.isFinishing());
    }
}
