package com.ds.app;

// 由Gradle生成

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.norrenia.smcms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shimian";
  public static final int VERSION_CODE = 66869;
  public static final String VERSION_NAME = "1.1.1";
  public static final String APK_NAME = "shimian";
}
