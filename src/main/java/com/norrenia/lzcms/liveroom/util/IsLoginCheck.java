package com.norrenia.lzcms.liveroom.util;

import com.norrenia.core.global_config.user_config.AppUserManager;

/**
 * Sign-in check (stand-in: the login module is absent): someone is signed in when AppUserManager
 * holds a token.
 */
public class IsLoginCheck {

    public boolean checkLogin() {
        return AppUserManager.getInstance().getCurrentToken() != null;
    }
}
