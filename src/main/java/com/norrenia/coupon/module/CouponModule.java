package com.norrenia.coupon.module;

import android.app.Application;

import com.norrenia.coupon.module.service.CouponService;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.coupon.ICouponService;
import com.norrenia.modulehub.Module;

/**
 * The coupon module: registers its service, which ARouter's lookup can't find in this host.
 */
public class CouponModule implements Module {

    @Override
    public void start(Application application) {
        CouponService service = new CouponService();
        service.init(application);
        RouteCenter.register(ICouponService.class, service);
    }
}
