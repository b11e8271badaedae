/*
 * Plays one stream at a time with a MediaPlayer, driven by start intents. ACTION_PLAY with a URL
 * loads and plays it, ACTION_PLAY without one resumes a pause, ACTION_PAUSE pauses, and
 * ACTION_STOP tears everything down and stops the service. The status field tracks LOADING,
 * PLAYING, PAUSED, STOPPED or ERROR. Only changes made through setStatus refresh the notification,
 * while the error and stop paths cancel it. The MediaSessionCompat lives from onCreate to
 * onDestroy.
 */
package com.fm.radios.ghana.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import java.io.IOException;

public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String ACTION_PLAY = "com.hives.radio.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.hives.radio.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.hives.radio.player.ACTION_STOP";
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    private MediaPlayer player;
    private String status = PlaybackStatus.IDLE;

    @Override
    public void onCreate() {
        super.onCreate();
        this.mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        this.mediaSession.setActive(true);
        this.notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // A URL takes priority over the status checks, so tapping a station while another plays
        // switches streams rather than resuming.
        if (ACTION_PLAY.equals(action) && intent.getDataString() != null) {
            play(intent.getDataString());
        } else if (ACTION_PLAY.equals(action) && PlaybackStatus.PAUSED.equals(this.status)) {
            this.player.start();
            setStatus(PlaybackStatus.PLAYING);
        } else if (ACTION_PAUSE.equals(action) && PlaybackStatus.PLAYING.equals(this.status)) {
            this.player.pause();
            setStatus(PlaybackStatus.PAUSED);
        } else if (ACTION_STOP.equals(action)) {
            releasePlayer();
            this.status = PlaybackStatus.STOPPED;
            this.notificationManager.cancelNotify();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // Releasing first ensures an earlier player never keeps streaming alongside the new one.
        releasePlayer();
        this.player = new MediaPlayer();
        this.player.setOnPreparedListener(this);
        this.player.setOnErrorListener(this);
        try {
            this.player.setDataSource(url);
            this.player.prepareAsync();
            // Status is set without setStatus, so no notification shows until onPrepared reports
            // PLAYING.
            this.status = PlaybackStatus.LOADING;
        } catch (IOException e) {
            this.status = PlaybackStatus.ERROR;
            this.notificationManager.cancelNotify();
        }
    }

    private void setStatus(String status) {
        this.status = status;
        this.notificationManager.startNotify(status);
    }

    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(PlaybackStatus.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.status = PlaybackStatus.ERROR;
        this.notificationManager.cancelNotify();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }

    public String getStatus() {
        return this.status;
    }

    public MediaSessionCompat getMediaSession() {
        return this.mediaSession;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        this.mediaSession.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
