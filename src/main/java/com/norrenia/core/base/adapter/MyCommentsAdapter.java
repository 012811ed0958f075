/*
 * Quick adapter for the user's comments that fills each row from its CommendCmsEntry. The delete
 * button is reported through the adapter's child-click listener.
 */
package com.norrenia.core.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.R;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;

import java.util.List;

/**
 * The signed-in user's comments: text, time and a delete button (a child click).
 */
public class MyCommentsAdapter extends BaseQuickAdapter<CommendCmsEntry, BaseViewHolder> {

    public MyCommentsAdapter(int layoutResId, List<CommendCmsEntry> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommendCmsEntry item) {
        // addOnClickListener sends delete taps to the adapter's OnItemChildClickListener with the
        // row position. The creation time goes through CommonExtensionMethods before it is shown.
        helper.setText(R.id.my_comments_text, item.getText())
                .setText(R.id.my_comments_time, CommonExtensionMethods.getTimeFormatText(item.getCreation_time()))
                .addOnClickListener(R.id.my_comments_delete);
    }
}
