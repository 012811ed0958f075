/*
 * Keeps the Application in a static singleton and tracks FragmentActivities in creation order to
 * find the top one. init must run first. Until then getInstance returns null and getAppInstance
 * throws a NullPointerException. init also registers the lifecycle callbacks and sets up RxHttp
 * with its header interceptor, then AppApiManager. openVerityTele is plain state that this class
 * only stores.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ds.http.RxHttp;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.net.TmsHeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application, tracks its open activities (the last one is the top one), and at start
 * sets up the HTTP client and the server session.
 */
public class CoreApp implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until init runs.
     */
    private static CoreApp instance;

    private final Application application;
    /**
     * Kept in creation order; only FragmentActivity instances are added, and each is removed when
     * destroyed.
     */
    private final List<FragmentActivity> activities = new ArrayList<>();
    private boolean openVerityTele;

    private CoreApp(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new CoreApp(application);
        // Only activities created after this registration are tracked.
        application.registerActivityLifecycleCallbacks(instance);
        RxHttp.init(application, new TmsHeaderInterceptor());
        AppApiManager.getInstance().init(application);
    }

    public static CoreApp getInstance() {
        return instance;
    }

    public static Application getAppInstance() {
        // Throws NullPointerException if init has not run.
        return instance.application;
    }

    public FragmentActivity getTopActivity() {
        // The most recently created activity still alive, which need not be the resumed one; null
        // when none is tracked. If A then B is created and B is destroyed, A is returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether the server asks for phone verification. */
    public void setOpenVerityTele(boolean openVerityTele) {
        this.openVerityTele = openVerityTele;
    }

    public boolean isOpenVerityTele() {
        return openVerityTele;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            activities.add((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal goes by equals; an activity that was never added leaves the list unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
