/*
 * Creates the AppOpenManager in Application.onCreate, before any activity exists, so it sees the
 * first foreground start.
 */
package com.fm.radios.ghana;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
