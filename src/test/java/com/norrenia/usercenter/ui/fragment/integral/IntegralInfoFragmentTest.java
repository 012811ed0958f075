/*
 * Drives the fragment that lists a user's point records, shown inside DzTopBarActivity, against
 * the served backend, through first load, paging, a refresh under another token and a failed load.
 * A plain Activity starts the top-bar activity, and the intent it started is built into a real
 * activity, so the fragment comes up the way it would in the app. The fragment's refresh layout,
 * list and adapter are then found by id. Each step changes the current token or triggers a load,
 * then settles until the layout is idle and the adapter's data matches.
 */
package com.norrenia.usercenter.ui.fragment.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.testing.AppTesting;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.ui.adapter.IntegralInfoAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IntegralInfoFragmentTest {

    @Test
    public void pagesTheUsersRecordsRefreshesAndKeepsTheRowsWhenARequestFails() {
        AppTesting.useServer();
        AppUserManager.getInstance().setCurrentToken("token-zhang");
        Activity app = Robolectric.setupActivity(Activity.class);
        DzTopBarActivity.start(app, IntegralInfoFragment.class.getName(),
                new Intent().putExtras(DzTopBarActivity.getTitleBundle(0, "积分明细")));
        // getNextStartedActivity returns the intent that start sent, with the fragment class name
        // and title extras, so building from it repeats the real launch.
        DzTopBarActivity activity = Robolectric.buildActivity(DzTopBarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.top_bar_fragment).getView();
        SmartRefreshLayout layout = root.findViewById(R.id.refresh_container);
        // The list is taken as the first child of frame_content, so a different child order there
        // would break this cast.
        RecyclerView list = (RecyclerView) ((ViewGroup) root.findViewById(R.id.frame_content)).getChildAt(0);
        IntegralInfoAdapter adapter = (IntegralInfoAdapter) list.getAdapter();

        // Nothing triggers this first load, so the fragment starts it on its own and it brings 20
        // rows.
        settle(layout, () -> adapter.getData().size() == 20);
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
        assertEquals("+5", ((TextView) list.getChildAt(0).findViewById(R.id.text_points)).getText().toString());

        layout.autoLoadMore();
        // The next page adds 3 rows, from 20 to 23, so index 22 is the last row of that page.
        settle(layout, () -> adapter.getData().size() == 23);
        assertEquals("观看直播", adapter.getData().get(22).getTitle());

        // The refresh under another token replaces the rows rather than appending to them, so the
        // count drops from 23 to 2.
        AppUserManager.getInstance().setCurrentToken("token-li");
        layout.autoRefresh();
        settle(layout, () -> adapter.getData().size() == 2);
        assertEquals("参与投票", adapter.getData().get(0).getTitle());

        // With no token the load fails, so the wait ends on the toast, and the count staying at 2
        // shows the rows are kept.
        AppUserManager.getInstance().setCurrentToken(null);
        layout.autoLoadMore();
        settle(layout, () -> ShadowToast.showedToast("请先登录"));
        assertEquals(2, adapter.getData().size());
    }

    /** Runs the looper (and the layout's animations) until the layout is idle again and done. */
    private static void settle(SmartRefreshLayout layout, BooleanSupplier done) {
        // Each pass advances the main looper by 100 ms. The check needs both the idle state and
        // done, so it cannot pass in the middle of an animation.
        AppTesting.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None && done.getAsBoolean();
        });
    }
}
