package com.example.bjchaoyang;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {

    /**
     * The MainActivity in front, set and cleared by it.
     */
    public static Context context;

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }
}
