package com.norrenia.cms.module;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.common.business.ApkBuildConfigManager;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lscms.app.business.ColumnFragmentManager;
import com.norrenia.lscms.app.fragment.ColumnsPagerFragment;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.router.CmsRouter;
import com.norrenia.modulehub.Module;

import java.util.List;

/**
 * The cms module: its router gives the screens of the loaded column tree.
 */
public class CmsModule implements Module, CmsRouter {

    @Override
    public void start(Application application) {
        RouteCenter.register(CmsRouter.class, this);
    }

    /** Loads the embedded system's columns (the session has just set its address). */
    @Override
    public void initEmbedColumn() {
        ColumnBasicListManager.getEmbedInstance().load();
    }

    /**
     * The content list of the first column: from the build's root column (none named: the roots)
     * down the first child by order to a column without children.
     */
    @Override
    public Fragment getCmsFirstRecommendFragment() {
        ColumnBasicListManager columns = ColumnBasicListManager.getInstance();
        ColumnCmsEntry column = columns.findColumnByMachine(ApkBuildConfigManager.getInstance().getApkRootColumnMachineCode());
        List<ColumnCmsEntry> level = column == null ? columns.getRootList() : column.getDlist();
        while (level != null && !level.isEmpty()) {
            column = level.get(0);
            level = column.getDlist();
        }
        return RecommendFragment.newInstance(column.getId());
    }

    @Override
    public Fragment getColumnFragment(String code) {
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findColumnByMachine(code);
        return ColumnFragmentManager.getInstance().getScrollItemByCategory(column).getFragment();
    }

    @Override
    public Fragment getMenuFragmentByCode(String code) {
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findColumnByMachine(code);
        return ColumnsPagerFragment.newInstance(column.getId(), ColumnsPagerFragment.ShowType.show_top);
    }
}
