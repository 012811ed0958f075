package com.norrenia.cms.ui.fragment.party_building;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.CmsDetailActivity;

public class GoCmsUtils {

    /** Opens the detail of the content of that id. */
    public static void goCotentInfo(long contentId, Context context) {
        CmsDetailActivity.start(context, contentId, "default");
    }
}
