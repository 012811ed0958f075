package com.norrenia.core.global_config.app_config;

/** The builds of the app; the name is the flavour's APK_NAME in capitals. */
public enum BuildApk {
    SHIMIAN, LUXIAN, LUZHOU
}
