/*
 * Keeps the application context in a static field and initializes Hawk storage when the process
 * starts.
 */
package ir.caltatro.korean.utils;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class MyAppClass extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Hawk must be built here, before any Hawk get or put.
        Hawk.init(context).build();
    }

    public static Context getContext() {
        return context;
    }
}
