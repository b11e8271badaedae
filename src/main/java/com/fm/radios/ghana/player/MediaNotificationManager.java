/*
 * Builds and posts the foreground media notification for a RadioService, with play/pause and stop
 * actions that send intents back to the same service. The constructor opens the station database
 * and reads the display strings once. Each startNotify call then rebuilds the notification from
 * the given playback status and the name stored in the database's playing table. cancelNotify
 * removes it by leaving the foreground state.
 */
package com.fm.radios.ghana.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fm.radios.ghana.MainActivity;
import com.fm.radios.ghana.R;
import com.fm.radios.ghana.util.RadiosDb;

import java.io.IOException;

public class MediaNotificationManager {
    /**
     * Used by both cancel and startForeground, so each startNotify replaces the single
     * notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 555;
    private final String PRIMARY_CHANNEL;
    private final String PRIMARY_CHANNEL_NAME;
    SharedPreferences sharedpreferences;
    private String strAppName;
    private String strLiveBroadcast;
    private NotificationManagerCompat notificationManager = null;
    private Resources resources = null;
    private RadioService service = null;
    RadiosDb database = null;
    String stationName = null;

    public MediaNotificationManager(RadioService service) {
        this.PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
        this.PRIMARY_CHANNEL_NAME = "PRIMARY";
        this.service = service;
        this.resources = service.getResources();
        this.sharedpreferences = service.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.database = new RadiosDb(this.service);
        // The database must exist before it is opened, because openDataBase opens the file
        // read-only and fails when it is absent; getPlaying later reads through the helper's own
        // writable connection.
        try {
            this.database.createDataBase();
        } catch (IOException e) {
            // A failed creation becomes an Error, so this manager cannot be built without a
            // database.
            throw new Error("Unable to create database");
        }
        try {
            this.database.openDataBase();
        } catch (SQLException e) {
            throw e;
        }
        this.strAppName = this.resources.getString(R.string.app_name);
        this.strLiveBroadcast = this.resources.getString(R.string.live_broadcast);
        // Falls back to the app name when nothing has been saved under nameKey.
        this.stationName = this.sharedpreferences.getString("nameKey", this.strAppName);
        this.notificationManager = NotificationManagerCompat.from(service);
    }

    public void startNotify(String playbackStatus) {
        Bitmap icon = BitmapFactory.decodeResource(this.resources, R.mipmap.ghana);
        Intent playPauseIntent = new Intent(this.service, RadioService.class);
        playPauseIntent.setAction(RadioService.ACTION_PAUSE);
        // Distinct request codes (1 pause, 2 play, 3 stop, 0 open app) keep each action's
        // PendingIntent separate.
        PendingIntent playPauseAction = PendingIntent.getService(this.service, 1, playPauseIntent, 0);
        int playPauseIcon = R.drawable.ic_pause_white;
        // PAUSED shows a play button that sends ACTION_PLAY; any other status, including LOADING
        // or ERROR, shows pause.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            playPauseIcon = R.drawable.ic_play_white;
            playPauseIntent.setAction(RadioService.ACTION_PLAY);
            playPauseAction = PendingIntent.getService(this.service, 2, playPauseIntent, 0);
        }
        Intent stopIntent = new Intent(this.service, RadioService.class);
        stopIntent.setAction(RadioService.ACTION_STOP);
        PendingIntent stopAction = PendingIntent.getService(this.service, 3, stopIntent, 0);
        Intent notificationIntent = new Intent(this.service, MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, notificationIntent, 0);
        this.notificationManager.cancel(NOTIFICATION_ID);
        // Channels exist only from Android O; creating one again with an existing id leaves it in
        // place, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(this.PRIMARY_CHANNEL, this.PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            ((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Compact-view actions 0 and 1 are the play/pause and stop buttons added above, and the
        // content text is whatever getPlaying returns.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.service, this.PRIMARY_CHANNEL).setAutoCancel(false).setContentTitle(this.strLiveBroadcast).setContentText(this.database.getPlaying()).setLargeIcon(icon).setContentIntent(pendingIntent).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setSmallIcon(android.R.drawable.stat_sys_headset).addAction(playPauseIcon, "pause", playPauseAction).addAction(R.drawable.ic_stop_white, "stop", stopAction).setPriority(NotificationCompat.PRIORITY_HIGH).setWhen(System.currentTimeMillis()).setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(this.service.getMediaSession().getSessionToken()).setShowActionsInCompactView(0, 1).setShowCancelButton(true).setCancelButtonIntent(stopAction));
        this.service.startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void cancelNotify() {
        // Passing true also removes the notification posted by startForeground.
        this.service.stopForeground(true);
    }
}
