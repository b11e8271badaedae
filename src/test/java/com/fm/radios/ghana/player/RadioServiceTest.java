/*
 * Runs RadioService against ShadowMediaPlayer with no network. One test walks a stream through
 * play, pause and stop, checking status and notification; the other makes setDataSource fail.
 */
package com.fm.radios.ghana.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fm.radios.ghana.util.RadiosDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {
    private static final String URL = "http://localhost/kiss.mp3";

    @Test
    public void playsPausesAndStopsTheStationNowPlaying() {
        // The notification text comes from the now-playing name in RadiosDb, so it is stored
        // before the service starts.
        new RadiosDb(RuntimeEnvironment.getApplication()).insertPlaying("Kiss FM");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class,
                new Intent(RadioService.ACTION_PLAY, Uri.parse(URL))).create().startCommand(0, 1);
        // prepareAsync completes on the main looper, so idling is what makes onPrepared run and
        // the status reach PLAYING.
        shadowOf(Looper.getMainLooper()).idle();
        RadioService service = controller.get();
        assertEquals(PlaybackStatus.PLAYING, service.getStatus());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Kiss FM", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // While playing, action 0 pauses and action 1 stops; after a pause, action 0 becomes play.
        assertEquals(RadioService.ACTION_PAUSE, actionOf(notification, 0));
        assertEquals(RadioService.ACTION_STOP, actionOf(notification, 1));

        // withIntent replaces the intent for the next startCommand on the same service instance.
        controller.withIntent(new Intent(RadioService.ACTION_PAUSE)).startCommand(0, 2);
        assertEquals(PlaybackStatus.PAUSED, service.getStatus());
        assertEquals(RadioService.ACTION_PLAY, actionOf(shadowOf(service).getLastForegroundNotification(), 0));

        controller.withIntent(new Intent(RadioService.ACTION_STOP)).startCommand(0, 3);
        assertEquals(PlaybackStatus.STOPPED, service.getStatus());
        // Stopping cancels the foreground notification and calls stopSelf.
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anUnplayableStreamIsAnError() {
        // The registered exception makes setDataSource throw IOException, so ERROR is set at once
        // and no idle is needed.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));
        RadioService service = Robolectric.buildService(RadioService.class,
                new Intent(RadioService.ACTION_PLAY, Uri.parse(URL))).create().startCommand(0, 1).get();
        assertEquals(PlaybackStatus.ERROR, service.getStatus());
    }

    /**
     * Reads the action of the intent wrapped by the notification action's PendingIntent.
     */
    private static String actionOf(Notification notification, int index) {
        return shadowOf(notification.actions[index].actionIntent).getSavedIntent().getAction();
    }
}
