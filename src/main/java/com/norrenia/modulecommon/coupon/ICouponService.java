package com.norrenia.modulecommon.coupon;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The coupon module's service: opens the coupon screen for the signed-in merchant.
 */
public interface ICouponService extends IProvider {

    void navigationCouponActivity(Context context);
}
