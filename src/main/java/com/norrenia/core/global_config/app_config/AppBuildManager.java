/*
 * Holds which build the app is, set from its APK name.
 */
package com.norrenia.core.global_config.app_config;

import java.util.Locale;

public class AppBuildManager {
    private static final AppBuildManager instance = new AppBuildManager();

    private BuildApk buildApk;

    public static AppBuildManager getInstance() {
        return instance;
    }

    public void setBuildApk(String apkName) {
        // Locale.ROOT keeps the case mapping independent of the device locale; a name that is not
        // in BuildApk throws IllegalArgumentException.
        buildApk = BuildApk.valueOf(apkName.toUpperCase(Locale.ROOT));
    }

    public BuildApk getBuildApk() {
        return buildApk;
    }
}
