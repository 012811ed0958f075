/*
 * Gives the app one eagerly created instance that forwards three string lookups to an
 * IapkBuildConfig installed through setIapkBuildConfig. Before any config is installed, or after
 * null is set, each lookup returns null rather than throwing, so callers must handle null.
 */
package com.norrenia.core.common.business;

public class ApkBuildConfigManager {
    /**
     * Built when the class loads, so getInstance never returns null, though the config inside it
     * may still be absent.
     */
    private static ApkBuildConfigManager instance = new ApkBuildConfigManager();

    public static ApkBuildConfigManager getInstance() {
        return instance;
    }

    private IapkBuildConfig iapkBuildConfig;

    public IapkBuildConfig getIapkBuildConfig() {
        return iapkBuildConfig;
    }

    public void setIapkBuildConfig(IapkBuildConfig iapkBuildConfig) {
        this.iapkBuildConfig = iapkBuildConfig;
    }

    private ApkBuildConfigManager() {
    }

    public String getApkRootColumnMachineCode() {
        if (iapkBuildConfig != null) {
            return iapkBuildConfig.getApkRootColumnMachineCode();
        } else {
            return null;
        }
    }

    public String getApkUpdateColumnKeywords() {
        if (iapkBuildConfig != null) {
            return iapkBuildConfig.getApkUpdateColumnKeywords();
        } else {
            return null;
        }
    }

    public String getChildApkWebScheme() {
        if (iapkBuildConfig != null) {
            return iapkBuildConfig.getChildApkWebScheme();
        } else {
            return null;
        }
    }

}
