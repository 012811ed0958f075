/*
 * Exercises MyCmsCommentsFragment, hosted in DzTopBarActivity, for a signed-in user. The test
 * covers paging with a failed page asked for again, refreshing, deleting after a confirm, opening
 * a comment's content, and dropping the confirm when the activity is recreated. settle() follows
 * every refresh or load-more because the refresh layout leaves its loading state only after
 * delayed main-looper work.
 */
package com.norrenia.cms.ui.fragment.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ds.app.testing.AppTesting;
import com.ds.http.manage.RxUrlManager;
import com.norrenia.cms.R;
import com.norrenia.cms.ui.activity.details.detail.CmsDetailActivity;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.adapter.MyCommentsAdapter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.widget.ConfirmDialog;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCmsCommentsFragmentTest {

    /**
     * Each poll advances the clock by 500 ms and then checks for RefreshState.None. waitFor still
     * fails after 10 s of real time.
     */
    private static void settle(MyCmsCommentsFragment fragment) {
        // the clock moves while waiting: the layout finishes loading after a delay
        AppTesting.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return fragment.smartRefreshLayout.getState() == RefreshState.None;
        });
    }

    @Test
    public void pagesDeletesAndOpensTheSignedInUsersComments() {
        AppTesting.useServer();
        AppUserManager.getInstance().setCurrentToken("token-zhang");
        AppUserManager.getInstance().setCurrentUserId(7);
        Activity app = Robolectric.setupActivity(Activity.class);
        // The fragment class name and title bundle go into the start intent. That intent is then
        // replayed from the host, as in the other screen tests.
        DzTopBarActivity.start(app, MyCmsCommentsFragment.class.getName(), new Intent().putExtras(DzTopBarActivity.getTitleBundle(0, "我的评论")));
        ActivityController<DzTopBarActivity> controller = Robolectric.buildActivity(DzTopBarActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        DzTopBarActivity activity = controller.get();
        // The fragment sits in the top bar activity's top_bar_fragment container.
        MyCmsCommentsFragment fragment = (MyCmsCommentsFragment) activity.getSupportFragmentManager().findFragmentById(com.norrenia.core.R.id.top_bar_fragment);
        MyCommentsAdapter adapter = (MyCommentsAdapter) fragment.myCommentsRecycler.getAdapter();
        // The first page holds ten comments.
        AppTesting.waitFor(() -> adapter.getItemCount() == 10);

        // a failed page is asked for again
        String api = RxUrlManager.getInstance().getUrlByKey(UrlConstant.API);
        // Nothing listens on port 1 of the loopback address, so this load-more fails. settle only
        // waits for the layout to leave loading, and the real API root is restored afterwards.
        RxUrlManager.getInstance().setUrl(UrlConstant.API, "http://127.0.0.1:1");
        fragment.smartRefreshLayout.autoLoadMore();
        settle(fragment);
        RxUrlManager.getInstance().setUrl(UrlConstant.API, api);
        // The next load-more brings the page that failed, which makes 11. The one after brings
        // nothing, so the count stays 11.
        for (int count : new int[]{11, 11}) {
            fragment.smartRefreshLayout.autoLoadMore();
            settle(fragment);
            assertEquals(count, adapter.getItemCount());
        }
        // After the empty page, autoLoadMore returns false: paging has ended.
        assertFalse(fragment.smartRefreshLayout.autoLoadMore());
        // A refresh goes back to the first page of ten.
        fragment.smartRefreshLayout.autoRefresh();
        settle(fragment);
        assertEquals(10, adapter.getItemCount());

        fragment.myCommentsRecycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.myCommentsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_comments_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete click shows a confirm dialog once the looper idles. Pressing its positive
        // button sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTesting.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, adapter.getItemCount());
        // The deleted row is gone, and the comment with id 118 moves to the top.
        assertEquals(118, adapter.getItem(0).getId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.myCommentsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a comment starts the detail screen for the content it belongs to, here id 3.
        assertEquals(3, detail.getLongExtra("CmsDetailActivity_id", 0));

        // turned while the confirm is up: the confirm, which could no longer delete, goes
        fragment.myCommentsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_comments_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating while the confirm is shown leaves the new activity with no ConfirmDialog
        // among its fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().noneMatch(ConfirmDialog.class::isInstance));
    }
}
