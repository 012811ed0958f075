package com.norrenia.coupon.fragment;

/**
 * 商家: the shop's page.
 */
public class MerchantWebFragment extends CouponWebFragment {

    public MerchantWebFragment() {
        super("merchant");
    }
}
