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
    private static final String KEY_URL = "BaseAndroidWebFragment_web_url";
    private final String page;

    CouponWebFragment(String page) {
        this.page = page;
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url());
        setArguments(arguments);
    }

    /** The page of the shop chosen now; with server B, shop 12 and page "statistics": B/shops/12/statistics. */
    private String url() {
        return String.format("%s/shops/%s/%s",
                AppApiManager.getInstance().getCouponServerUrl(), CouponManager.getSelectedMerchant().getId(), page);
    }

    /** Shown again after the shop was changed: the new shop's page. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String url = url();
        if (!hidden && !url.equals(requireArguments().getString(KEY_URL))) {
            requireArguments().putString(KEY_URL, url);
            webView.loadUrl(url);
        }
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
