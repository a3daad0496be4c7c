/*
 * Keeps a static reference to the running Application so get() can reach it from anywhere, and
 * clears both the temp and the private temp storage of AppContext when the application is created.
 */
package net.brireno.clienbrowser.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import net.brireno.clienbrowser.base.context.AppContext;

/**
 * Application for holding a global instance
 */
public class BaseApplication extends Application {
    private static BaseApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        getAppContext().getAppTempStorage().clearAll();
        getAppContext().getAppPrivateTempStorage().clearAll();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }

    /**
     * Instance for this application.
     * This instance can kept the context as long tail.
     */
    public static BaseApplication get() {
        // Throws before onCreate has run or after onTerminate has reset the reference.
        if (instance == null) {
            throw new NullPointerException("Application is not running.");
        }
        return instance;
    }

    public AppContext getAppContext() {
        return AppContext.get();
    }

    public boolean isDebuggable() {
        // Nonzero only when the FLAG_DEBUGGABLE bit is set in the application flags.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
