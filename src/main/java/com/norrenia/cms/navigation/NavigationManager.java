/*
 * Opens a tapped INavigationData by its concrete type. A content entry opens CmsDetailActivity
 * with its id and type. A column opens a DzTopBarActivity hosting RecommendFragment, titled with
 * the column's name. Any other type does nothing.
 */
package com.norrenia.cms.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.cms.ui.activity.details.detail.CmsDetailActivity;
import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

public class NavigationManager {

    /** Opens the item: a content item in the content detail, a column as its content list. */
    public static void navigation(Context context, INavigationData data) {
        // Checked first, so a type that is both a content entry and a column opens the detail.
        if (data instanceof ContentCmsEntry) {
            CmsDetailActivity.start(context, data.getId(), ((ContentCmsEntry) data).getType());
        } else if (data instanceof ColumnCmsEntry) {
            Bundle bundle = DzTopBarActivity.getTitleBundle(0, ((ColumnCmsEntry) data).getName());
            // The column id goes into the same bundle as the title entries, under "columnId".
            bundle.putLong("columnId", data.getId());
            DzTopBarActivity.start(context, RecommendFragment.class.getName(), new Intent().putExtras(bundle));
        }
    }
}
