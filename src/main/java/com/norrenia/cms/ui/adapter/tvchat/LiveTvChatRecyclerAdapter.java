/*
 * Shows a live-TV chat list in which each message is laid out by its item type. The constructor
 * registers the layouts, and the multi-type adapter picks one per item from the entry's type.
 * convert fills time, avatar and text for both kinds of message. It fills the author's nickname
 * only for other users' messages.
 */
package com.norrenia.cms.ui.adapter.tvchat;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.R;
import com.norrenia.core.utils.LSLiveUtils;
import com.norrenia.core.widget.CircleButton;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;

import java.util.List;

public class LiveTvChatRecyclerAdapter extends BaseMultiItemQuickAdapter<CommendCmsEntry, BaseViewHolder> {
    public LiveTvChatRecyclerAdapter(@Nullable List<CommendCmsEntry> data) {
        super(data);
        // 1: message of the current user, 0: message of another user
        addItemType(1, R.layout.adapter_item_chat_current_tv_user);
        addItemType(0, R.layout.adapter_item_chat_no_current_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommendCmsEntry item) {
        // Replaces the row's layout params on every bind, so each message spans the list's width
        // and wraps its content height whatever the inflated root declared.
        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An item of any other type matches neither branch and gets only the layout params set
        // above.
        if (helper.getItemViewType() == 1) {
            TextView chatTimeText = helper.getView(R.id.item_chat_time_text);
            CircleButton userLogoImage = helper.getView(R.id.item_user_logo_image);
            TextView chatContentText = helper.getView(R.id.item_chat_content_text);

            // The current user's own messages show time, avatar and text but no nickname.
            chatTimeText.setText(CommonExtensionMethods.getTimeFormatText(item.getCreation_time()));
            LSLiveUtils.showUserLogoImage(mContext, userLogoImage, item.getAuthor_avatar_url());
            chatContentText.setText(item.getText());

        }else if (helper.getItemViewType() == 0){
            TextView chatTimeText = helper.getView(R.id.item_chat_time_text);
            TextView userNameText = helper.getView(R.id.item_user_name_text);
            CircleButton userLogoImage = helper.getView(R.id.item_user_logo_image);
            TextView chatContentText = helper.getView(R.id.item_chat_content_text);

            chatTimeText.setText(CommonExtensionMethods.getTimeFormatText(item.getCreation_time()));
            userNameText.setText(item.getAuthor_nickname());
            // Avatar loading goes through the same helper for both message kinds.
            LSLiveUtils.showUserLogoImage(mContext, userLogoImage, item.getAuthor_avatar_url());
            chatContentText.setText(item.getText());

        }
    }


}
