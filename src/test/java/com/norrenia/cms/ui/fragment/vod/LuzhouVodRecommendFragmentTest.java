/*
 * Drives LuzhouVodRecommendFragment for column 611, opened through WhiteTopBarActRouter into a
 * WhiteTopBarActivity that has a right-hand date action. The single test covers paging until an
 * empty page, stopping video when the fragment is hidden, opening a web item and a detail item,
 * the read title colour, a date filter and its removal, paging on a near-end scroll after a
 * refresh, and a failed page asked for again. settle() follows every request because both the
 * request and the list animations complete only as the main-looper clock moves. An interceptor
 * installed late records each page requested from then on.
 */
package com.norrenia.cms.ui.fragment.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ds.app.testing.AppTesting;
import com.ds.http.RxHttp;
import com.ds.http.manage.RxUrlManager;
import com.norrenia.cms.R;
import com.norrenia.cms.ui.activity.details.detail.CmsDetailActivity;
import com.norrenia.cms.ui.adapter.list.RecommendAdapter;
import com.norrenia.cms.ui.fragment.web.NewsWebVoteFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.net.TmsHeaderInterceptor;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.videoijkplayer.media.IjkVideoView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuzhouVodRecommendFragmentTest {
    /**
     * Set once the screen is open; settle() and row() read it.
     */
    private LuzhouVodRecommendFragment fragment;

    /** Lets the request and the list's animations (they run on the clock) finish. */
    private void settle() {
        // Jumps two seconds at once, then polls in 50 ms steps until the layout is idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTesting.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return fragment.smartRefreshLayout.getState() == RefreshState.None;
        });
    }

    private View row(int position) {
        fragment.vodRecycler.scrollToPosition(position);
        // 100 ms of clock lets the scrolled-to row bind; otherwise its holder lookup returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return fragment.vodRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private int titleColor(int position) {
        return ((TextView) row(position).findViewById(R.id.text_title)).getCurrentTextColor();
    }

    @Test
    public void pagesFiltersByDateOpensItemsAndStopsVideoWhenHidden() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The session's embed web URL is overridden. The web item's link at the assertion below is
        // built from it.
        AppTesting.useServer().getSettingsModel().setEmbedWebUrl("http://embed.test/web");
        Activity app = Robolectric.setupActivity(Activity.class);
        Bundle args = new Bundle();
        args.putLong("columnId", 611);
        WhiteTopBarActRouter.routeAct(app, LuzhouVodRecommendFragment.class.getName(), "点播", "日期", args);
        WhiteTopBarActivity activity = Robolectric.buildActivity(WhiteTopBarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        fragment = (LuzhouVodRecommendFragment) activity.getSupportFragmentManager().findFragmentById(com.norrenia.core.R.id.top_bar_fragment);
        RecommendAdapter adapter = (RecommendAdapter) fragment.vodRecycler.getAdapter();
        // Traced: the first page gives 20, the next load-more gives 22, and the third page adds
        // none, so the count stays 22. Each pass settles, checks the count, then asks for the next
        // page.
        for (int count : new int[]{20, 22, 22}) {
            settle();
            assertEquals(count, adapter.getData().size());
            fragment.smartRefreshLayout.autoLoadMore();
        }
        settle();
        assertFalse("an empty page ends paging", fragment.smartRefreshLayout.autoLoadMore());

        IjkVideoView video = row(1).findViewById(R.id.video_view);
        AppTesting.waitFor(video::isPlaying);
        // Hiding the fragment stops row 1's video at once, with no idling needed.
        fragment.setUserVisibleHint(false);
        assertFalse(video.isPlaying());

        row(2).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebVoteFragment.class.getName(), web.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        assertEquals("石棉县二〇二三年冬季森林防火工", ((ShareContent) web.getSerializableExtra("object")).getTitle());
        // The web item's link is the embed URL, then /cms/content/ and the item's id, with
        // onlyRead=true.
        assertEquals("http://embed.test/web/cms/content/6102?onlyRead=true", web.getStringExtra("BaseAndroidWebFragment_web_url"));
        row(3).performClick();
        assertEquals(CmsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int read = activity.getColor(R.color.news_item_title_forget_color);
        // Once its detail has been opened, row 3's title takes the read colour.
        assertEquals(read, titleColor(3));

        activity.getTopBarRightText().performClick();
        View popup = fragment.timePopupwindow.getContentView();
        ((DatePicker) popup.findViewById(R.id.date_start)).updateDate(2023, 10, 11);
        ((DatePicker) popup.findViewById(R.id.date_end)).updateDate(2023, 10, 12);
        popup.findViewById(R.id.time_ok).performClick();
        settle();
        assertEquals(2, adapter.getData().size());
        assertEquals("2023-11-11", fragment.vodDataText.getText().toString());
        // Clearing the date hides the date bar and reloads the unfiltered first page of 20. Row 3
        // still shows as read.
        fragment.vodDataDelete.performClick();
        settle();
        assertEquals(View.GONE, fragment.vodDataLl.getVisibility());
        assertEquals(20, adapter.getData().size());
        assertEquals(read, titleColor(3));

        // a refresh offers paging again: scrolling near the end asks for the next page once
        List<String> pages = new ArrayList<>();
        // RxHttp is set up again with an interceptor that records each request's page parameter.
        // Requests without one are not recorded, and neither is anything requested before this
        // point.
        RxHttp.init(RuntimeEnvironment.getApplication(), new TmsHeaderInterceptor(), chain -> {
            String page = chain.request().url().queryParameter("page");
            if (page != null) {
                pages.add(page);
            }
            return chain.proceed(chain.request());
        });
        row(15);
        // Row 15 is near the end of the 20 rows. The small scrolls after it trigger a single
        // request, for page 2, as the final list of pages shows.
        for (int i = 0; i < 3; i++) {
            fragment.vodRecycler.scrollBy(0, 10);
        }
        settle();
        assertEquals(22, adapter.getData().size());

        // a failed page ends its loading and is asked for again
        String api = RxUrlManager.getInstance().getUrlByKey(UrlConstant.API);
        // A loopback port taken and then closed is free, so a request to it is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        RxUrlManager.getInstance().setUrl(UrlConstant.API, "http://127.0.0.1:" + closed.getLocalPort());
        // autoLoadMore returns true because the refresh made paging available again. The page-3
        // request fails and the count stays 22.
        assertTrue(fragment.smartRefreshLayout.autoLoadMore());
        settle();
        assertEquals(22, adapter.getData().size());
        RxUrlManager.getInstance().setUrl(UrlConstant.API, api);
        fragment.smartRefreshLayout.autoLoadMore();
        settle();
        // Page 2 was requested by the scroll, and page 3 twice: once failing and once succeeding.
        // The interceptor records a page before the request goes out, so the failed attempt is
        // counted too.
        assertEquals(List.of("2", "3", "3"), pages);
    }
}
