package com.norrenia.cms.navigation;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.CmsDetailActivity;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

public class NavigationManager {

    /** Opens the item: a content item in the content detail. */
    public static void navigation(Context context, INavigationData data) {
        if (data instanceof ContentCmsEntry) {
            CmsDetailActivity.start(context, data.getId(), ((ContentCmsEntry) data).getType());
        }
    }
}
