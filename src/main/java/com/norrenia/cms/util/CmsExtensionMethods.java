/*
 * Builds the ShareContent for a content entry from its id, title, thumbnail and mobile web
 * address.
 */
package com.norrenia.cms.util;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.share.ShareContent;

public class CmsExtensionMethods {

    /** What is shared of a content: its page on the mobile web. */
    public static ShareContent getShareContent(ContentCmsInfoEntry entry) {
        ShareContent share = new ShareContent();
        share.setId(entry.getId());
        share.setTitle(entry.getTitle());
        share.setThumb(entry.getThumb());
        // The address is the mobile web base plus the path and id, so base B and id 42 give B +
        // "/cms/content/42".
        share.setUrl(AppApiManager.getInstance().getMobileWebUrl() + "/cms/content/" + entry.getId());
        return share;
    }
}
