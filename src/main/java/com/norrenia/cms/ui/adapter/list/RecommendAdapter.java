/*
 * Lists content entries and picks each row's layout from the entry's type, playing at most one
 * video inline. getDefItemViewType maps "notice", "video" and everything else to three view types.
 * getItemLayoutId picks the layout for each, and convert fills the row or hands notice rows to the
 * INoticeView. playingRow holds the single playing row: checkAutoPlay sets it, stopVideo clears
 * it, and convert stops it when the holder is rebound to another entry. checkAutoPlay needs the
 * RecyclerView saved in onAttachedToRecyclerView.
 */
package com.norrenia.cms.ui.adapter.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.R;
import com.norrenia.cms.ui.adapter.list.holder.notice.INoticeView;
import com.norrenia.cms.ui.adapter.list.holder.notice.NoticeDoubleView;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.utils.cms.IGetPriseManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.PraistmpType;
import com.norrenia.videoijkplayer.media.IjkVideoView;

/**
 * The rows of a content list by type: a notice entry drawn by its INoticeView, a video entry that
 * plays in its row, any other entry as title and thumbnail. Titles of read entries are grey.
 */
public class RecommendAdapter extends BaseQuickAdapter<ContentCmsEntry, BaseViewHolder> {
    /**
     * View types; any type other than "notice" or "video", null included, becomes TYPE_NEWS, since
     * the equals calls are made on the literals.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_NOTICE = 2;

    /**
     * One instance draws every notice row.
     */
    private final INoticeView noticeView = new NoticeDoubleView();
    private RecyclerView recyclerView;
    /**
     * Holder of the row now playing, or null.
     */
    private BaseViewHolder playingRow;

    public RecommendAdapter() {
        // Default layout, returned for TYPE_NEWS through super.getItemLayoutId.
        super(R.layout.item_cms_list_news);
    }

    @Override
    protected int getDefItemViewType(int position) {
        String type = getItem(position).getType();
        return "notice".equals(type) ? TYPE_NOTICE : "video".equals(type) ? TYPE_VIDEO : TYPE_NEWS;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == TYPE_NOTICE) {
            return noticeView.getViewLayout();
        }
        return viewType == TYPE_VIDEO ? R.layout.item_cms_list_video : super.getItemLayoutId(viewType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Saved so checkAutoPlay can walk the laid-out rows; it stays null until the adapter is
        // attached.
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentCmsEntry item) {
        if (helper.getItemViewType() == TYPE_NOTICE) {
            // Notice rows are drawn entirely by noticeView and get no title, thumbnail or read
            // colour.
            noticeView.covertData(helper.itemView, item, helper.getLayoutPosition());
            return;
        }
        TextView title = helper.getView(R.id.text_title);
        title.setText(item.getTitle());
        // Read state is looked up by entry id in the news praise token.
        boolean read = IGetPriseManager.getInstance().getProseToken(PraistmpType.PRISE_NEWS).isRead(item.getId());
        title.setTextColor(ContextCompat.getColor(mContext, read ? R.color.news_item_title_forget_color : R.color.news_item_title_color));
        ImageManager.getImageLoader().loadImage(helper.getView(R.id.image_thumb), item.getThumb());
        // TextUtils.equals is null-safe, so a null URL on either side counts as a different entry
        // unless both are null.
        if (helper == playingRow && !TextUtils.equals(item.getVideoUrl(), ((IjkVideoView) helper.getView(R.id.video_view)).getUrl())) {
            // the row now shows another entry
            stopVideo();
        }
    }

    /** Plays the first video row on screen whose video is known, unless a row plays already. */
    public void checkAutoPlay() {
        // Returns before attachment or while a row plays, so repeated calls neither restart nor
        // add playback.
        if (recyclerView == null || playingRow != null) {
            return;
        }
        // Only rows currently laid out as children are checked, in child order.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            BaseViewHolder row = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (row.getItemViewType() != TYPE_VIDEO) {
                continue;
            }
            // Layout positions count header views, so the header count is subtracted to get the
            // data index: with one header, layout position 3 is item 2.
            String url = getItem(row.getLayoutPosition() - getHeaderLayoutCount()).getVideoUrl();
            // A video row without a URL is skipped and the search goes on.
            if (!TextUtils.isEmpty(url)) {
                IjkVideoView video = row.getView(R.id.video_view);
                video.setVideoURI(Uri.parse(url));
                video.start();
                // The thumbnail stays hidden while the video plays; stopVideo shows it again.
                row.getView(R.id.image_thumb).setVisibility(View.GONE);
                playingRow = row;
                return;
            }
        }
    }

    public void stopVideo() {
        // Does nothing when no row plays; the video is paused, not released.
        if (playingRow != null) {
            ((IjkVideoView) playingRow.getView(R.id.video_view)).pause();
            playingRow.getView(R.id.image_thumb).setVisibility(View.VISIBLE);
            playingRow = null;
        }
    }
}
