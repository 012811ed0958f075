/*
 * Registers itself as the app's TmsRouter when the module starts, and keeps the Application so
 * later calls can reach the package manager. Routing to the main screen starts MainActivity from
 * the given activity. The version id is the installed package's versionCode, returned as a string.
 */
package com.norrenia.home.module;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.norrenia.home.ui.activity.MainActivity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.router.TmsRouter;
import com.norrenia.modulehub.Module;

/**
 * The home module: its tms router opens the main screen and gives the app's version code as the
 * TMS version id.
 */
public class HomeModule implements Module, TmsRouter {
    /**
     * Set in start, so getAppVersionId works only after start has run.
     */
    private Application application;

    @Override
    public void start(Application application) {
        this.application = application;
        RouteCenter.register(TmsRouter.class, this);
    }

    @Override
    public void routeMainActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public String getAppVersionId() {
        try {
            return String.valueOf(application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so a miss is treated as an impossible state
            // and rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
