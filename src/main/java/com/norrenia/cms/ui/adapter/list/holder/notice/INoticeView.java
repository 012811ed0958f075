package com.norrenia.cms.ui.adapter.list.holder.notice;

import android.view.View;

import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

/**
 * Draws a notice entry of a content list in its own row layout.
 */
public interface INoticeView {
    int getViewLayout();

    void covertData(View itemView, ContentCmsEntry contentData, int position);
}
