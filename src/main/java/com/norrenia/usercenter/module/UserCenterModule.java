/*
 * At application start it registers itself in RouteCenter as the UserCenterRouter; after that,
 * each request for the user page gets a new MyInfoFragment.
 */
package com.norrenia.usercenter.module;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.router.UserCenterRouter;
import com.norrenia.modulehub.Module;
import com.norrenia.usercenter.ui.fragment.MyInfoFragment;

/**
 * The user-centre module: its router gives the signed-in user's page.
 */
public class UserCenterModule implements Module, UserCenterRouter {

    @Override
    public void start(Application application) {
        RouteCenter.register(UserCenterRouter.class, this);
    }

    @Override
    public Fragment getMyInfoFragment() {
        // A new instance on every call, so each caller can add its own fragment without sharing
        // one.
        return new MyInfoFragment();
    }
}
