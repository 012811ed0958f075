package com.norrenia.coupon.fragment;

/**
 * 统计: the shop's coupon statistics page.
 */
public class StatisticsWebFragment extends CouponWebFragment {

    public StatisticsWebFragment() {
        super("statistics");
    }
}
