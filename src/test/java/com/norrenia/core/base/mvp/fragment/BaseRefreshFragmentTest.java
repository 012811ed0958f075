/*
 * Drives a refresh fragment hosted in DzTopBarActivity and checks the rules it keeps for paging.
 * The launcher activity starts DzTopBarActivity through its static helper, the test builds the
 * intent that helper started, and it finds the fragment in the top_bar_fragment container. The
 * main looper clock is then moved forward so the first automatic request runs. The test checks the
 * title, the place of the recycler content in the view tree, the first page request and the
 * refreshing state. It then feeds a failure, and calls the loader's listener methods directly to
 * show that a failed page is requested again rather than skipped.
 */
package com.norrenia.core.base.mvp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.refresh.SmartRefreshLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRefreshFragmentTest {

    /**
     * Minimal fragment that records each page number passed to onRequestLoad, so the test can
     * compare the whole sequence of requests.
     */
    public static class RecordsFragment extends BaseRecyclerRefreshFragment<BasePresenter> {
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected void initRecyclerContent() {
        }

        @Override
        protected BasePresenter getPresenter() {
            // A plain presenter is enough here, because page loads are only recorded and never
            // performed.
            return new BaseMvpPresenter<RecordsFragment>();
        }

        @Override
        public void onRequestLoad(int page, int pageSize) {
            pages.add(page);
        }
    }

    @Test
    public void autoRefreshesIntoFrameContentAndAsksAgainForAFailedPage() {
        // A plain activity acts as the launcher, so shadowOf(app) can capture the intent that
        // DzTopBarActivity.start fires.
        Activity app = Robolectric.setupActivity(Activity.class);
        DzTopBarActivity.start(app, RecordsFragment.class.getName(),
                new Intent().putExtras(DzTopBarActivity.getTitleBundle(0, "积分明细")));
        DzTopBarActivity activity = Robolectric.buildActivity(DzTopBarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecordsFragment fragment = (RecordsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.top_bar_fragment);
        // Moves the main looper clock forward two seconds so posted and delayed tasks run,
        // including the first refresh that the next asserts expect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("积分明细", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
        // The recycler content must sit directly inside frameContent, not inside some other
        // wrapper.
        assertSame(fragment.frameContent, fragment.recyclerContent.getParent());
        assertEquals(Arrays.asList(1), fragment.pages);
        assertTrue(fragment.refreshContainer.isRefreshing());

        fragment.getDataFailed("网络错误");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.refreshContainer.isRefreshing());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        // the layout's listener calls: a failed page is asked for again
        SmartRefreshLoader loader = (SmartRefreshLoader) fragment.refreshLoader;
        loader.onRefresh(fragment.refreshContainer);
        // Marks the refreshed page as successful, so the load more that follows moves on to the
        // next page.
        fragment.onLoadComplete(true);
        loader.onLoadMore(fragment.refreshContainer);
        fragment.getDataFailed("网络错误");
        loader.onLoadMore(fragment.refreshContainer);
        // Trace: the automatic refresh asked for 1 and onRefresh for 1 again. Load more after a
        // successful completion asked for 2, and load more after getDataFailed asked for 2 again
        // rather than 3.
        assertEquals(Arrays.asList(1, 1, 2, 2), fragment.pages);
    }
}
