/*
 * Exposes the coupon module through an ARouter route and opens the coupon flow for the current
 * user's merchants.
 */
package com.norrenia.coupon.module.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.coupon.activity.CouponActivity;
import com.norrenia.coupon.activity.MerchantSelectActivity;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.modulecommon.coupon.ICouponService;

@Route(path = "/coupon/service/coupon")
public class CouponService implements ICouponService {

    @Override
    public void init(Context context) {
        Log.d("Coupon","+++++Coupon init+++++");
    }

    @Override
    public void navigationCouponActivity(Context context) {
        // Runs once the merchant list is available and stops unless CollectionUtil.isValid accepts
        // the list and the context is non-null. A single merchant is selected automatically and
        // CouponActivity opens directly; with several, MerchantSelectActivity is shown.
        CouponManager.requestMerchantList(merchantEntities -> {
            if(!CollectionUtil.isValid(merchantEntities)){
                return;
            }
            if(context == null){
                return;
            }
            if(merchantEntities.size() == 1){
                CouponManager.setSelectedMerchant(merchantEntities.get(0));
                Intent intent = new Intent(context, CouponActivity.class);
                context.startActivity(intent);
            }else {
                MerchantSelectActivity.start(context, false, null);
            }
        });
    }
}
