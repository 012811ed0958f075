package com.norrenia.modulecommon;

import com.norrenia.modulecommon.coupon.ICouponService;
import com.norrenia.modulecommon.router.CmsRouter;
import com.norrenia.modulecommon.router.ServiceAccountRouter;
import com.norrenia.modulecommon.router.TmsRouter;
import com.norrenia.modulecommon.router.UserCenterRouter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules' routers (and services) by type. Each module registers its router when it starts; an accessor
 * gives null while no module has registered that router.
 */
public class RouteCenter {
    private static final Map<Class<?>, Object> routers = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T router) {
        routers.put(type, router);
    }

    public static TmsRouter tmsRouter() {
        return (TmsRouter) routers.get(TmsRouter.class);
    }

    public static CmsRouter cmsRouter() {
        return (CmsRouter) routers.get(CmsRouter.class);
    }

    public static ServiceAccountRouter serviceAccountRouter() {
        return (ServiceAccountRouter) routers.get(ServiceAccountRouter.class);
    }

    public static UserCenterRouter userCenterRouter() {
        return (UserCenterRouter) routers.get(UserCenterRouter.class);
    }

    public static ICouponService couponService() {
        return (ICouponService) routers.get(ICouponService.class);
    }
}
