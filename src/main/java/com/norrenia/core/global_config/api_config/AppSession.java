/*
 * Holds the app's server configuration. init picks an API base from a debug override or the
 * DOMAIN_NAME resource, then requests public settings and, on success, switches to the server's
 * API address, stores the settings, loads columns, optionally sets up an embedded system, sets the
 * phone-verification flag, requests a theme and rebuilds the mobile-web and share URLs. Until that
 * response arrives settingsModel is null and the getters fall back to empty strings, false or
 * resource values. handleApiVersion compares the server's minimums with this build's constants and
 * opens an error screen when the build is too old.
 */
package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.base.activity.ApiVersionErrorActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.theme.ThemeMgr;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.utils.AndroidUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.RouteCenter;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppSession {
    /**
     * The comparisons are strict: a server minimum equal to one of these constants passes, and
     * only a larger one triggers the error screen.
     */
    private static final double CURRENT_APP_API_VERSION = 3;//当前app支持的后台接口最大版本号

    private static final double ANDROID_MIN_VERSION = 1;//当前app的安卓版本号

    public PublicSettingsModel getSettingsModel() {
        return settingsModel;
    }

    public  String getWechatMiniProgramUsername(){
        if(settingsModel!=null){
            return settingsModel.getWechatMiniProgramUsername();
        }
        return "";

    }

    public String getExternalLive(){
        if(settingsModel!=null&&settingsModel.getExternalLive()!=null){
            return settingsModel.getExternalLive().getUrl();
        }
        return "";
    }


    private PublicSettingsModel settingsModel;

    private Context mContext;
    /**
     * Overwritten in init from the DOMAIN_MOBILE_WEB resource, and later by the server's mobile
     * web base if one is sent.
     */
    private String baseMobileWebUrl  = "about:blank";//跳转到第三方页面的主域名


    public AppSession(Context context) {
        mContext = context;
        init();
    }



    public void init() {

        baseMobileWebUrl = mContext.getString(R.string.DOMAIN_MOBILE_WEB);

        String localChosenUrl = LocalChangeUrlHelper.getChoseUrl();
        // The local override applies only when one is stored and the running app is a debug build;
        // a toast announces it.
        if (!TextUtils.isEmpty(localChosenUrl)
                && LocalChangeUrlHelper.isApkInDebug(CoreApp.getAppInstance())) {

            UrlConstant.moduleUrlInit(localChosenUrl);
            ToastUtils.toastMsgFunction(getContext(),"使用配置环境基地址！");

        }else{
            UrlConstant.moduleUrlInit(mContext.getString(R.string.DOMAIN_NAME));
        }

        GeneralApi.getInstance().getPublicSettings()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PublicSettingsModel>() {
                    @Override
                    protected void onSuccess(PublicSettingsModel publicSettingsModel) {
                        // The server-provided address replaces the base set above, so requests
                        // made before this response use the resource or override base.
                        UrlConstant.moduleUrlInit(publicSettingsModel.getApiAddress());
                        ColumnBasicListManager.getInstance().load();

                        settingsModel = publicSettingsModel;

                        // settingsModel is assigned before this point because initEmbed writes the
                        // embed web URL into it.
                        if(!TextUtils.isEmpty(settingsModel.getEmbedSystemApiUrl())){
                            UrlConstant.moduleEmbedUrlInit(settingsModel.getEmbedSystemApiUrl());
                            initEmbed();

                        }

                        CoreApp.getInstance().setOpenVerityTele(publicSettingsModel.isPhoneVerification());
                        // For example, address A and version name V give
                        // A/public/skin?type=1&platform=1&version=V.
                        String skinUrl = String.format("%s/public/skin?type=1&platform=1&version=%s", publicSettingsModel.getApiAddress(), AndroidUtil.getVersionName(getContext()));
                        ThemeMgr.requestThemeFromServer(skinUrl);

                        if (publicSettingsModel.getMweb() != null) {
                            setBaseMobileWebUrl(publicSettingsModel.getMweb().getBaseUrl());
                        }

                    }
                });


    }

    private void initEmbed(){
        GeneralApi.getEmbedInstance().getPublicSettings()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PublicSettingsModel>() {
                    @Override
                    protected void onSuccess(PublicSettingsModel publicSettingsModel) {
                        settingsModel.setEmbedWebUrl(publicSettingsModel.getWebUrl());

                    }
                });

        // Runs at once, without waiting for the embed settings request above.
        RouteCenter.cmsRouter().initEmbedColumn();
    }

    /**
     * 处理后台返回的最小接口版 版本号
     *
     * @param minAndroidVersion 后台返回的安卓最小版本号
     * @param minApi 后台返回的最小接口版本号
     * @return 进行了版本检测,如果印证了就进入版本错误的activity 返回 true
     */
    public boolean handleApiVersion(double minAndroidVersion, double minApi) {

        //移动端要判断app当前的接口版本是否小于后台返回的最小版本
        //强制更新app 或者 提醒更新app
        if (minApi > CURRENT_APP_API_VERSION || minAndroidVersion > ANDROID_MIN_VERSION) {
            // For example, minApi 4 exceeds 3 and opens the error screen, while minApi 3 with
            // minAndroidVersion 1 passes. The start is posted to the main thread, so true is
            // returned before the activity opens, and NEW_TASK lets the start work from a
            // non-Activity context.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                //启动错误页面
                Intent intent = new Intent(mContext, ApiVersionErrorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            });


            return true;
        }
        return false;
    }

    public boolean isForceUpdateApp(){
        if (settingsModel != null) {
           // Both settings strings must parse as numbers; Double.parseDouble throws otherwise.
           return    handleApiVersion(Double.parseDouble(settingsModel.getAndroidMinVersion()),Double.parseDouble(settingsModel.getMinBcApiVersion()));
        }
        return false;
    }
    public Context getContext() {
        return mContext;
    }
    public String getBaseShareLiveUrl() {
        return baseShareLiveUrl;
    }

    private String baseShareLiveUrl = "";
    private String baseShareGuessLiveUrl = "";
    private String baseShareBackplayUrl = "";

    public String getBaseShareGuessLiveUrl() {
        return baseShareGuessLiveUrl;
    }

    public String getBaseShareBackplayUrl() {
        return baseShareBackplayUrl;
    }

    public String getBaseMobileWebUrl() {

        // Strips one trailing slash and stores the result, so abc/ becomes abc and abc// becomes
        // abc/.
        if(this.baseMobileWebUrl.endsWith("/")){
            this.baseMobileWebUrl = this.baseMobileWebUrl.substring(0,this.baseMobileWebUrl.length()-1);
        }
        return this.baseMobileWebUrl;
    }

    public void setBaseMobileWebUrl(String baseMobileWebUrl) {
        // A null or empty argument keeps the current base but still rebuilds the three share URLs
        // from it; for example, base abc gives abc/live/player/.
        if (baseMobileWebUrl == null || baseMobileWebUrl.isEmpty()) {

        } else {
            this.baseMobileWebUrl = baseMobileWebUrl;
        }
        this.baseShareLiveUrl = getBaseMobileWebUrl() + "/live/player/";
        this.baseShareGuessLiveUrl = getBaseMobileWebUrl() + "/live/player-quiz/";
        this.baseShareBackplayUrl = getBaseMobileWebUrl() + "/live/playback/";
    }


    /**
     * 是否关闭金币系统
     */
    public boolean isCloseGold() {
        if (settingsModel != null) {
            // Gold is closed when the settings say the iOS build is not published; before settings
            // load it stays open.
            return !settingsModel.isIosPublished();
        }
        return false;
    }

    public String getApiUrl(String url) {
        // The base is chosen in order: server API address, then debug local override, then the
        // DOMAIN_NAME resource. For example, address A with url news gives A/news, and a null or
        // empty url returns the base alone.
        if (settingsModel != null) {
            if (url == null || url.isEmpty()) {
                return settingsModel.getApiAddress();
            }
            return settingsModel.getApiAddress() + "/" + url;
        }

        String localChosenUrl = LocalChangeUrlHelper.getChoseUrl();
        if (!TextUtils.isEmpty(localChosenUrl)
                && LocalChangeUrlHelper.isApkInDebug(CoreApp.getAppInstance())) {

            if (url == null || url.isEmpty()) {
                return localChosenUrl;
            }
            return localChosenUrl + "/" + url;

        }


        if (url == null || url.isEmpty()) {
            return mContext.getString(R.string.DOMAIN_NAME);
        }
        return mContext.getString(R.string.DOMAIN_NAME) + "/" + url;
    }

    public String getAppCopyright() {
        if (settingsModel != null) {
            return settingsModel.getAppCopyright();
        }
        return "";
    }

}
