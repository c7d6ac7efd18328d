package apache.rio.kluas_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Application base: holds the application context under the names the code reads, runs init()
 * once, and tells subclasses when the app comes to the foreground or goes to the background
 * (counted over started activities).
 */
public abstract class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context context;
    public static Context appContext;
    private static App instance;
    private int startedCount = 0;

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        init();
    }

    public abstract void init();

    public void onAppForeground(Activity activity) {
    }

    public void onAppBackground(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Posted, so that the screen's onResume still sees the flags that onAppBackground left.
        if (startedCount++ == 0) new Handler(Looper.getMainLooper()).post(() -> onAppForeground(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) onAppBackground(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
