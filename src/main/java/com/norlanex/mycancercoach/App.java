/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.norlanex.mycancercoach;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
