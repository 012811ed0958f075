/*
 * Renders a notice row with a column icon beside a ViewFlipper that cycles through the titles of
 * the entry's child contents. Tapping the row opens that column's list screen. covertData looks up
 * the views, applies build-specific styling and resolves the column by id. Only when the column is
 * found does it load the icon, rebuild the flipper and install the click handler. initFlipperText
 * works on the flipperText field, so covertData must assign that field before calling it.
 */
package com.norrenia.cms.ui.adapter.list.holder.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norrenia.cms.R;
import com.norrenia.cms.ui.fragment.emergency.EmergencyListFragment;
import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

public class NoticeDoubleView implements INoticeView {

    /**
     * Both fields are overwritten by every covertData call, so they point at the views of the most
     * recently bound row.
     */
    ImageView imageEmergency;
    ViewFlipper flipperText;


    @Override
    public int getViewLayout() {
        return R.layout.cms_list_notice_double;
    }

    @Override
    public void covertData(View itemView, ContentCmsEntry contentData, int position) {
        imageEmergency = itemView.findViewById(R.id.image_emergency);
        flipperText  = itemView.findViewById(R.id.flipper_text);
        LinearLayout notice_ll= itemView.findViewById(R.id.notice_ll);
        View notice_line_view = itemView.findViewById(R.id.notice_line_view);
        // This build gets a rounded background, 17 dp side margins, 9/18/10/18 dp
        // left/top/right/bottom padding and no divider line.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN) {
            notice_ll.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_corner8_fcf));
            LinearLayout.LayoutParams noticeParams = (LinearLayout.LayoutParams)notice_ll.getLayoutParams();
            noticeParams.leftMargin =  PixelUtil.dp2px(itemView.getContext(),17);
            noticeParams.rightMargin =   PixelUtil.dp2px(itemView.getContext(),17);
            notice_ll.setPadding(PixelUtil.dp2px(itemView.getContext(),9),
                    PixelUtil.dp2px(itemView.getContext(),18),
                    PixelUtil.dp2px(itemView.getContext(),10),
                    PixelUtil.dp2px(itemView.getContext(),18));
            notice_line_view.setVisibility(View.GONE);

        }
        // With no matching column nothing below runs, so the icon, titles and click handler are
        // not set by this call.
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(contentData.getColumnId() );
        if(column != null) {
            ImageManager.getImageLoader().loadImage(imageEmergency, column.getIcon_url());
            initFlipperText(itemView.getContext(), contentData.getContentCmsEntries());
            itemView.setOnClickListener(v->{
                // The column name becomes the screen title, and columnId tells the opened list
                // which column to show. One build opens the emergency list and every other build
                // opens the recommend list.
                Bundle bundle = DzTopBarActivity.getTitleBundle(0, contentData.getColumn_name());
                bundle.putLong("columnId", contentData.getColumnId());
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                    DzTopBarActivity.start(itemView.getContext(), EmergencyListFragment.class.getName(),
                            new Intent().putExtras(bundle));
                }else{
                    DzTopBarActivity.start(itemView.getContext(), RecommendFragment.class.getName(),
                            new Intent().putExtras(bundle));
                }


            });
        }

    }
    private void initFlipperText(Context context, List<ContentCmsEntry> data) {
        // Stops and empties the flipper first, so rebinding a recycled row does not append to the
        // old titles or leave the old flipping running.
        flipperText.removeAllViews();
        flipperText.clearAnimation();
        flipperText.setAutoStart(false);
        flipperText.stopFlipping();


        for(ContentCmsEntry entry : data) {
            // Adds one child per entry, each showing that entry's title.
            View view = LayoutInflater.from(context).inflate( R.layout.item_flipper_text_double, null);
            TextView textView = view.findViewById(R.id.text_title);
            textView.setText(entry.getTitle());
            flipperText.addView(view);
        }
        flipperText.onFinishTemporaryDetach();
        flipperText.invalidate();
        // Runs before the animations are set, so on a flipper that never had them this first step
        // happens without animation. With a single entry, showNext wraps around and stays on that
        // child.
        flipperText.showNext();
        flipperText.setInAnimation(context, R.anim.notice_in);
        flipperText.setOutAnimation(context, R.anim.notice_out);
        flipperText.setAutoStart(true);
        // Each title stays for 4000 ms, that is 4 seconds, before the next one is shown.
        flipperText.setFlipInterval(4000);
        flipperText.startFlipping();
    }
}
