package com.ds.app;

public final class Manifest {
  /**
   * Every name is prefixed with the application id com.norrenia.smcms, so these strings must change
   * together with APPLICATION_ID.
   */
  public static final class permission {
    /**
     * AndroidManifest中自定义的permission用于广播的发送和接收
     */
    public static final String C2D_MESSAGE = "com.norrenia.smcms.permission.C2D_MESSAGE";
    
    public static final String MESSAGE = "com.norrenia.smcms.push.permission.MESSAGE";
    
    public static final String MIPUSH_RECEIVE = "com.norrenia.smcms.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.norrenia.smcms.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.norrenia.smcms.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER  = "com.norrenia.smcms.permission.PUSH_WRITE_PROVIDER";
  }
}
