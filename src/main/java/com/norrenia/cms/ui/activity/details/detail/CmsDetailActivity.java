/*
 * Acts as the View of CmsDetailContract, driven by a CmsDetailPresenter it attaches in onCreate.
 * onCreate reads the id and type, wires the controls and requests the detail. setDetailView then
 * fills the screen and only then asks for recommendations, collect state and the first comment
 * page, so those requests wait on the detail. The callbacks keep local state (collected, liked,
 * likeCount, commentPage) that the buttons read to choose their next request.
 */
package com.norrenia.cms.ui.activity.details.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.cms.R;
import com.norrenia.cms.navigation.NavigationManager;
import com.norrenia.cms.ui.adapter.tvchat.LiveTvChatRecyclerAdapter;
import com.norrenia.cms.widget.cmsdetails.CmsContentHeader;
import com.norrenia.core.base.activity.BaseActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;
import java.util.Locale;

/**
 * A content: the header over its title and body, its segments, related entries, recommended items
 * and comments, with the reader's comment, collect and like. Tapping a comment praises it. Closing
 * it reports the reading time.
 */
public class CmsDetailActivity extends BaseActivity implements CmsDetailContract.View {
    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String KEY_ID = "CmsDetailActivity_id";
    private static final String KEY_TYPE = "CmsDetailActivity_type";

    private final CmsDetailContract.Presenter presenter = new CmsDetailPresenter();
    private long id;
    private boolean isVideo;
    private ContentCmsInfoEntry content;
    private List<ContentCmsEntry> recommends;
    /**
     * The last comment page shown: 1 after a fresh load, and the "more" button asks for
     * commentPage + 1.
     */
    private int commentPage = 1;
    private boolean collected;
    private boolean liked;
    private int likeCount;
    /**
     * SystemClock.elapsedRealtime at onCreate, the base of the reading time sent in onDestroy;
     * this clock is not changed by wall-clock adjustments.
     */
    private long openedAt;
    private CmsContentHeader header;
    private TextView status;
    private TextView title;
    private TextView body;
    private LinearLayout segments;
    private LinearLayout relations;
    private LinearLayout recommendList;
    private TextView moreComments;
    private EditText commentEdit;
    private TextView collect;
    private TextView like;
    private LiveTvChatRecyclerAdapter commentAdapter;

    /** type: the content's type ("video" opens it as a video). */
    public static void start(Context context, long id, String type) {
        // Any type other than "video", null included, opens the content as an article, since
        // onCreate sets isVideo only for that exact string.
        context.startActivity(new Intent(context, CmsDetailActivity.class).putExtra(KEY_ID, id).putExtra(KEY_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_detail);
        presenter.attachView(this);
        // A missing id extra reads as 0.
        id = getIntent().getLongExtra(KEY_ID, 0);
        isVideo = "video".equals(getIntent().getStringExtra(KEY_TYPE));
        header = findViewById(R.id.cms_header);
        status = findViewById(R.id.detail_status);
        title = findViewById(R.id.detail_title);
        body = findViewById(R.id.detail_body);
        segments = findViewById(R.id.detail_segments);
        relations = findViewById(R.id.detail_relations);
        recommendList = findViewById(R.id.detail_recommends);
        moreComments = findViewById(R.id.detail_more_comments);
        commentEdit = findViewById(R.id.detail_comment_edit);
        collect = findViewById(R.id.detail_collect);
        like = findViewById(R.id.detail_like);
        // On request the header gets the body's plain text as shown at that moment.
        header.setHeadListener(callback -> callback.onReceiveValue(body.getText().toString()));
        // The header observes this activity's lifecycle, so it receives its lifecycle events.
        getLifecycle().addObserver(header);

        RecyclerView comments = findViewById(R.id.detail_comments);
        comments.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty; getCommendDataSuccess fills it when the first page arrives.
        commentAdapter = new LiveTvChatRecyclerAdapter(null);
        comments.setAdapter(commentAdapter);
        // A tap on a comment praises it; the answer comes back in setPraiseSuccess as a toast.
        commentAdapter.setOnItemClickListener((adapter, view, position) ->
                presenter.setPraise(commentAdapter.getItem(position).getId(), view, true));
        // commentPage advances only when a non-empty page arrives, so taps made before the reply
        // ask for the same page again.
        moreComments.setOnClickListener(v -> presenter.getCommendData(id, commentPage + 1));
        // The text is trimmed before sending; the field is cleared only in sendCommentSuccess.
        findViewById(R.id.detail_send).setOnClickListener(v -> presenter.sendComment(id, commentEdit.getText().toString().trim()));
        // Toggles against the last confirmed state, because collected changes only when the
        // presenter calls back.
        collect.setOnClickListener(v -> presenter.collect(id, !collected));
        like.setOnClickListener(v -> presenter.cmsContentPraise(id, !liked));
        // Taken before the detail request, so the reading time includes loading.
        openedAt = SystemClock.elapsedRealtime();
        presenter.getDetailData(isVideo, id);
    }

    @Override
    public void showLoading() {
        status.setText(R.string.cms_loading);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        status.setText(R.string.cms_load_failed);
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFailed(String msg) {
        ToastUtils.toastMsgFunction(this, msg);
    }

    @Override
    public void setDetailView(ContentCmsInfoEntry data) {
        content = data;
        status.setVisibility(View.GONE);
        header.setContentEntry(data);
        title.setText(data.getTitle());
        // A null or empty body shows as empty text; otherwise the HTML is rendered in legacy mode,
        // where block elements are separated by blank lines.
        body.setText(TextUtils.isEmpty(data.getBody()) ? "" : HtmlCompat.fromHtml(data.getBody(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // A null relation list means no related rows.
        if (data.getRaletionList() != null) {
            for (ContentCmsEntry entry : data.getRaletionList()) {
                addRow(relations, entry.getTitle()).setOnClickListener(v -> NavigationManager.navigation(this, entry));
            }
        }
        // These seed the local like state that changeLikeSuccess later adjusts.
        liked = data.isLiked();
        likeCount = data.getLike_count();
        showLike();
        // These three requests start only once the detail has arrived; page 1 of the comments
        // replaces the comment list.
        presenter.updateRecommendData(id, data.getType());
        presenter.getCollectState(id);
        presenter.getCommendData(id, 1);
    }

    @Override
    public void getSegmentListSucceed(List<ContentCmsInfoEntry.VideosBean> videoBeans) {
        // Old rows are removed first, so a repeated callback replaces the segment rows instead of
        // adding to them.
        segments.removeAllViews();
        for (ContentCmsInfoEntry.VideosBean video : videoBeans) {
            addRow(segments, video.getTitle());
        }
    }

    @Override
    public void getRecommendDataSuccess(List<ContentCmsEntry> contentCmsEntries) {
        recommends = contentCmsEntries;
        showRecommends();
    }

    @Override
    public void getRecommendComponentSucceed() {
        // Redraws the current recommendations now that their components are attached, so video
        // lengths appear; recommends must already be set by getRecommendDataSuccess.
        showRecommends();
    }

    /** Each item's title, with its video's length once its components are there. */
    private void showRecommends() {
        recommendList.removeAllViews();
        for (ContentCmsEntry entry : recommends) {
            long duration = entry.getVideoDuration();
            // The duration in seconds is split into minutes and seconds: 125 gives "Title  02:05",
            // and minutes are not capped, so 3725 gives "62:05". A duration of zero or less shows
            // the title alone.
            String text = duration > 0 ? String.format(Locale.CHINA, "%s  %02d:%02d", entry.getTitle(), duration / 60, duration % 60) : entry.getTitle();
            addRow(recommendList, text).setOnClickListener(v -> NavigationManager.navigation(this, entry));
        }
    }

    private TextView addRow(LinearLayout container, String text) {
        // The row is inflated with the container as its parent for layout params but not attached
        // (false), then added explicitly and returned so the caller can set a click listener.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_cms_detail_row, container, false);
        row.setText(text);
        container.addView(row);
        return row;
    }

    @Override
    public void sendCommentSuccess() {
        commentEdit.setText("");
        ToastUtils.toastMsgFunction(this, getString(R.string.cms_comment_sent));
        // Reloading page 1 replaces the list and resets commentPage, so the new comment appears.
        presenter.getCommendData(id, 1);
    }

    @Override
    public void collectChangeSuccess(boolean isCollect) {
        // Shares the label and state update with changeCollect.
        changeCollect(isCollect);
    }

    @Override
    public void changeCollect(boolean isCollect) {
        collected = isCollect;
        collect.setText(isCollect ? R.string.cms_collected : R.string.cms_collect);
    }

    @Override
    public void changeLikeSuccess(boolean isLike) {
        // The count moves only on a real change: liked false with 10 likes and a true callback
        // gives 11, and a repeated true leaves 11.
        if (isLike != liked) {
            likeCount += isLike ? 1 : -1;
        }
        liked = isLike;
        showLike();
    }

    private void showLike() {
        // The count is passed as the format argument of the like string.
        like.setText(getString(liked ? R.string.cms_liked : R.string.cms_like, likeCount));
    }

    /** The signed-in user's own comments are rows of type 1, the others' of type 0. */
    @Override
    public void getCommendDataSuccess(boolean isAppend, List<CommendCmsEntry> data) {
        // Each comment's author id is compared with the current user id to choose its row type.
        long me = AppUserManager.getInstance().getCurrentUserId();
        for (CommendCmsEntry comment : data) {
            comment.setItemType(comment.getAuthor_id() == me ? 1 : 0);
        }
        // A non-append load counts as page 1: it resets commentPage and the "more" label, then
        // replaces the list.
        if (!isAppend) {
            commentPage = 1;
            moreComments.setText(R.string.cms_more_comments);
            commentAdapter.setNewData(data);
        } else if (data.isEmpty()) {
            moreComments.setText(R.string.cms_no_more_comments);
        } else {
            // Only a non-empty page advances commentPage.
            commentPage++;
            commentAdapter.addData(data);
        }
    }

    @Override
    public void setPraiseSuccess(Boolean result, boolean praise) {
        // A true result shows the praised message and false the already-praised one; the praise
        // argument is not used.
        ToastUtils.toastMsgFunction(this, getString(result ? R.string.cms_praised : R.string.cms_praised_before));
    }

    /** Reading type: 1 an article, 2 a video; the time in seconds. */
    @Override
    protected void onDestroy() {
        // content is set only when the detail has loaded; otherwise nothing is reported. The time
        // is truncated to whole seconds, so 95 400 ms gives 95.
        if (content != null) {
            presenter.getContentsRead(id, (SystemClock.elapsedRealtime() - openedAt) / 1000, isVideo ? 2 : 1);
        }
        super.onDestroy();
    }
}
