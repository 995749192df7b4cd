// The application class: prepares the stored profile (PreferenceStore) when the app starts.
package com.evvivio.hippo;

import android.app.Application;

import com.evvivio.hippo.util.PreferenceStore;

public class HippoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, so every screen can read the
        // stored profile through PreferenceStore.
        PreferenceStore.init(this);
    }
}
