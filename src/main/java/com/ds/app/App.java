/*
 * Sets up the application process: dex loading while the context attaches, feature modules
 * registered by class name, build config, router and core setup before the module context, and
 * crash reporting, floating view, statistics, a connectivity receiver and a debug toolkit on
 * create. Most of the onCreate work is limited to the main process by ProcessUtil, but
 * beforeModuleContext sets up build config, the router and CoreApp in every process. The static
 * instance is shared app-wide through getInstance.
 */
package com.ds.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrenia.bugly.Bugly;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common.business.ApkBuildConfigManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ProcessUtil;
import com.norrenia.lscms.app.util.ApkBuildConfigUtil;
import com.norrenia.modulehub.ModulizedApplication;
import com.norrenia.statistics.StatisticUtils;
import com.norrenia.videoijkplayer.util.NetworkChangeReceiver;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.ds.floatview.FloatViewInit;
import com.lody.turbodex.TurboDex;

public class App extends ModulizedApplication {

    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Assigned only when ProcessUtil reports the main process, in beforeModuleContext and again in
     * onCreate, so in any other process getInstance returns null.
     */
    private static App mApplication = null;

    public static App getInstance() {
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // TurboDex is enabled before the base context attaches; MultiDex.install follows
        // super.attachBaseContext so the secondary dex files are loaded before onCreate uses
        // classes from them.
        TurboDex.enableTurboDex();//优化dex
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip crash reporting, statistics, the network receiver and
        // the toolkit setup.
        if(ProcessUtil.isAppMainProcess(this)) {
            mApplication = this;
            // initBugly reads the static mApplication, so it must come after the assignment above.
            initBugly();
            FloatViewInit.init(this);
            StatisticUtils.initAndStart(this);
            StatisticUtils.onUserIPStatistic(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, filter);
            DoraemonKit.install(this, "YOUR_DORAEMONKIT_PRODUCT_ID");
        }
    }

    /**
     * Whether the user may post: where the server asks for a phone check, only with a verified
     * phone.
     */
    public boolean checkIsVerity() {
        // The || short-circuits: when isOpenVerityTele() is false the result is true without
        // asking AppUserManager, and only when it is true does the user's verified flag decide.
        return !CoreApp.getInstance().isOpenVerityTele() || AppUserManager.getInstance().isPhoneVerified();
    }

    public void initBugly() {
        // Passes the static instance rather than this; onCreate assigns it just before calling
        // here.
        Bugly.init(mApplication);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the router that initRouter set up in beforeModuleContext.
        ARouter.getInstance().destroy();
    }

    /**
     * Modules are named by fully qualified class-name strings, which the compiler does not check,
     * so a moved or renamed module class must be updated here by hand.
     */
    @Override
    protected void registerModules() {
        // 注册广告模块
        registerModule("com.norrenia.ad.module.AdModule");
        // 注册登录模块
        registerModule("com.norrenia.login.module.LoginModule");
        // 注册用户中心模块
        registerModule("com.norrenia.usercenter.module.UserCenterModule");
        // 注册用户拍摄模块
        registerModule("com.norrenia.procamera.module.ProcameraModule");
         //直播间
        registerModule("com.norrenia.lzcms.liveroom.module.LiveRoomModule");
        // 商铺模块
        registerModule("com.norrenia.liveshop.module.LiveShopModule");
        // 搜索模块
        registerModule("com.norrenia.search.module.SearchModule");
        //cms
        registerModule("com.norrenia.cms.module.CmsModule");
        //商城
        registerModule("com.norrenia.shop.module.ShoppingModule");
        // 社区重构模块
        registerModule("com.norrenia.community.module.CommunityModule");
        //订阅号
        registerModule("com.norrenia.serviceaccounts.module.ServiceAccountModule");
        // 首页模块
        registerModule("com.norrenia.home.module.HomeModule");
        registerModule("com.norrenia.report.module.ReportModule");

        registerModule("com.norrenia.reportback.module.ReportBackModule");

        //消息中心
        registerModule("com.norrenia.messagecenter.module.MessagecenterModule");

        //优惠券
        registerModule("com.norrenia.coupon.module.CouponModule");

    }

    /**
     * Unlike onCreate, the build config, router and CoreApp setup here run in every process; the
     * build name and the build-config helper are set first so they are available to the setup that
     * follows.
     */
    @Override
    protected void beforeModuleContext() {
        // 通过AppBuildManager为子Module提供build时config信息
        AppBuildManager.getInstance().setBuildApk(BuildConfig.APK_NAME);
        ApkBuildConfigManager.getInstance().setIapkBuildConfig(new ApkBuildConfigUtil());
        initRouter(this);
        CoreApp.init(this);
        if(ProcessUtil.isAppMainProcess(this)) {
            // Assigned here as well as in onCreate, so getInstance returns this App in the main
            // process from this step on.
            mApplication = this;
        }

    }

    private void initRouter(Application myApplication) {
        //路由初始化
        ARouter.init(myApplication);
    }
}
