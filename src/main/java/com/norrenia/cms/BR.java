/*
 * Holds integer ids for data-binding variables. The values 0 through 18 are each used exactly
 * once, so an id names one variable, and a new variable needs an unused number.
 */
package com.norrenia.cms;

/**
 * Data-binding variable ids, used to notify bindings by id. _all = 0 refreshes every binding.
 */
public class BR {
  public static final int _all = 0;

  public static final int R = 2;

  public static final int cmsContent = 10;

  /**
   * ItemCmsDynamicBinding.setVariable compares against this id, so changing it changes which id
   * that binding accepts.
   */
  public static final int cmsInfo = 13;

  public static final int conditionListDialog = 18;

  public static final int currentTime = 9;

  public static final int isHideControl = 8;

  public static final int isLandscape = 11;

  public static final int isMute = 5;

  public static final int isPlaying = 4;

  public static final int isStick = 12;

  public static final int listener = 16;

  public static final int liveInfo = 3;

  public static final int model = 17;

  public static final int progress = 15;

  public static final int showModeBean = 7;

  public static final int totalTime = 6;

  public static final int userInfo = 1;

  public static final int viewModel = 14;
}
