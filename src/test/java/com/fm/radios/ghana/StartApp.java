/*
 * Drives the real launch path and prints results instead of asserting them: the listed names, then
 * for the chosen station the service status and its foreground notification's title, text and
 * action intents. The intent MainActivity records on the tap is replayed into a RadioService built
 * by Robolectric. The output therefore reflects the same path a real tap takes.
 */
package com.fm.radios.ghana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.fm.radios.ghana.player.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app on Robolectric as a user opens it (not a test): mvn -q test -Dtest=StartApp [-Dstation=NAME].
 * Prints the stations on the launcher screen; with -Dstation, taps that one and runs the service it starts,
 * its stream registered with ShadowMediaPlayer so that nothing goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.fm.radios.ghana.lifecycle-process");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListAdapter stations = activity.getListAdapter();
        String station = System.getProperty("station");
        int tapped = -1;
        for (int i = 0; i < stations.getCount(); i++) {
            System.out.println(stations.getItem(i));
            // Names are trimmed before comparing, so a stored name with trailing spaces still
            // matches; if names repeat, the last match wins.
            if (stations.getItem(i).toString().trim().equals(station)) {
                tapped = i;
            }
        }
        if (station == null) {
            return;
        }
        if (tapped < 0) {
            System.out.println("no station named " + station);
            return;
        }
        activity.getListView().performItemClick(null, tapped, tapped);
        Intent play = shadowOf(activity).getNextStartedService();
        // MediaInfo(60000, 0) gives the stream a 60 s duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getDataString()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioService service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1).get();
        // Idling delivers onPrepared, which moves the status from LOADING to PLAYING and posts the
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("status: " + service.getStatus());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification is null when playback ended in ERROR, since that path only cancels it.
        if (notification != null) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            for (Notification.Action action : notification.actions) {
                System.out.println("action: " + action.title + " " + shadowOf(action.actionIntent).getSavedIntent().getAction());
            }
        }
    }
}
