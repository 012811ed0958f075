/*
 * Holds the server's public settings as Gson fills them from JSON. Every field is read through a
 * getter, and only embedWebUrl can be changed afterwards.
 */
package com.norrenia.core.model;

/**
 * The server's public settings (snake_case JSON keys, see GsonUtils).
 */
public class PublicSettingsModel {
    /**
     * Filled from snake_case keys, e.g. wechat_mini_program_username. A key missing from the JSON
     * leaves null here, or false for the booleans.
     */
    private String wechatMiniProgramUsername;
    /**
     * A nested object; it is null when the JSON has no external_live.
     */
    private ExternalLive externalLive;
    private String apiAddress;
    private String embedSystemApiUrl;
    private boolean phoneVerification;
    private Mweb mweb;
    private String webUrl;
    private String embedWebUrl;
    private String androidMinVersion;
    private String minBcApiVersion;
    private boolean iosPublished;
    private String appCopyright;

    public String getWechatMiniProgramUsername() {
        return wechatMiniProgramUsername;
    }

    public ExternalLive getExternalLive() {
        return externalLive;
    }

    public String getApiAddress() {
        return apiAddress;
    }

    public String getEmbedSystemApiUrl() {
        return embedSystemApiUrl;
    }

    public boolean isPhoneVerification() {
        return phoneVerification;
    }

    public Mweb getMweb() {
        return mweb;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getEmbedWebUrl() {
        return embedWebUrl;
    }

    /**
     * The only setter, letting code replace the embed address the server gave.
     */
    public void setEmbedWebUrl(String embedWebUrl) {
        this.embedWebUrl = embedWebUrl;
    }

    public String getAndroidMinVersion() {
        return androidMinVersion;
    }

    public String getMinBcApiVersion() {
        return minBcApiVersion;
    }

    public boolean isIosPublished() {
        return iosPublished;
    }

    public String getAppCopyright() {
        return appCopyright;
    }

    /**
     * Holds the url of the external_live object.
     */
    public static class ExternalLive {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds the base_url of the mweb object.
     */
    public static class Mweb {
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
