/*
 * Its start method registers this object in RouteCenter as the ServiceAccountRouter. Callers of
 * the router then get the main fragment, built from the CMS column whose key is "juzhen".
 */
package com.norrenia.serviceaccounts.module;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.fragment.NewChangeJuZhenFragment;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.router.ServiceAccountRouter;
import com.norrenia.modulehub.Module;

/**
 * The service-accounts module: its main screen is the subscription matrix of the juzhen column.
 */
public class ServiceAccountModule implements Module, ServiceAccountRouter {

    @Override
    public void start(Application application) {
        RouteCenter.register(ServiceAccountRouter.class, this);
    }

    @Override
    public Fragment getServiceMainFragment() {
        // The column is looked up on each call, so the column list must already contain this key.
        // Its id, machine code, slider id and dynamic id all configure the fragment.
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findColumnByKey("juzhen");
        return NewChangeJuZhenFragment.newInstance(column.getId(), column.getMachine_code(), column.getSliderId(), column.getDynamicId());
    }
}
