package com.norrenia.modulecommon.home.model;

/**
 * Posted on the RxBus when the user first agrees to the privacy terms.
 */
public class UserPrivacyFirstEvent {
}
