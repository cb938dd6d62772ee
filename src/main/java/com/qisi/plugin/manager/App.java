package com.qisi.plugin.manager;

import android.app.Application;
import android.content.Context;

/** The application, whose context code without one at hand uses. */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
