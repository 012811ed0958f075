package com.norrenia.coupon.fragment;

import android.os.Bundle;

import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;

/**
 * A page of the coupon server about the chosen shop; back goes back in the page's history first.
 */
public abstract class CouponWebFragment extends BaseAndroidWebFragment implements FragmentBackHandler {

    CouponWebFragment(String page) {
        Bundle arguments = new Bundle();
        // With server B, shop 12 and page "statistics": B/shops/12/statistics
        arguments.putString("BaseAndroidWebFragment_web_url", String.format("%s/shops/%s/%s",
                AppApiManager.getInstance().getCouponServerUrl(), CouponManager.getSelectedMerchant().getId(), page));
        setArguments(arguments);
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
