package com.norrenia.core.common.business;

/**
 * Build-type values that an app build hands to ApkBuildConfigManager.
 */
public interface IapkBuildConfig {
    String getApkRootColumnMachineCode();

    String getApkUpdateColumnKeywords();

    String getChildApkWebScheme();
}
