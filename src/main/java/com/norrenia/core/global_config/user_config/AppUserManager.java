package com.norrenia.core.global_config.user_config;

/**
 * Sign-in stand-in: the login module is absent, so the current user's token is what a test or the
 * start sets here (null: nobody signed in), with that user's id and whether the user's phone is
 * verified.
 */
public class AppUserManager {
    private static final AppUserManager instance = new AppUserManager();
    private String currentToken;
    private long currentUserId;
    private boolean phoneVerified;

    public static AppUserManager getInstance() {
        return instance;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }
}
