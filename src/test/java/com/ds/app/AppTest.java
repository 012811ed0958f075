/*
 * A Robolectric test of application startup. The runner creates the App and runs its onCreate, and
 * the test then checks the results: the singleton accessors, the build flavour, that the absent
 * live-shop module was skipped with a log, that each router or service resolves to its module
 * class, that the network receiver is registered, and that the top activity follows activities as
 * they start and are destroyed.
 */
package com.ds.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.norrenia.cms.module.CmsModule;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common.business.ApkBuildConfigManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.coupon.module.service.CouponService;
import com.norrenia.home.module.HomeModule;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.serviceaccounts.module.ServiceAccountModule;
import com.norrenia.usercenter.module.UserCenterModule;
import com.norrenia.videoijkplayer.util.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRunsInTheMainProcess() {
        // Robolectric creates the application named in the manifest, so the cast holds only while
        // that application is App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, CoreApp.getAppInstance());
        assertEquals(BuildApk.SHIMIAN, AppBuildManager.getInstance().getBuildApk());
        assertEquals("", ApkBuildConfigManager.getInstance().getApkRootColumnMachineCode());
        // The live-shop module's class is not on this build's classpath, so ModulizedApplication
        // logs it as skipped instead of failing the start.
        assertTrue(ShadowLog.getLogsForTag("ModulizedApplication").stream()
                .anyMatch(log -> log.msg.endsWith("skipped: com.norrenia.liveshop.module.LiveShopModule")));
        // Each router is present only if its module's start ran and registered it, so this also
        // checks that every listed module class was found.
        assertTrue(RouteCenter.cmsRouter() instanceof CmsModule && RouteCenter.tmsRouter() instanceof HomeModule
                && RouteCenter.serviceAccountRouter() instanceof ServiceAccountModule
                && RouteCenter.userCenterRouter() instanceof UserCenterModule && RouteCenter.couponService() instanceof CouponService);
        // The receiver has to be registered in code on the application, since this looks only at
        // receivers registered at runtime.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkChangeReceiver));

        // setupActivity leaves the first activity resumed; the second is then built and resumed
        // after it, so it becomes the top activity.
        FragmentActivity first = Robolectric.setupActivity(FragmentActivity.class);
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertSame(second.get(), CoreApp.getInstance().getTopActivity());
        // When the second activity is destroyed, the top activity must fall back to the first one
        // that is still alive.
        second.pause().stop().destroy();
        assertSame(first, CoreApp.getInstance().getTopActivity());
    }
}
