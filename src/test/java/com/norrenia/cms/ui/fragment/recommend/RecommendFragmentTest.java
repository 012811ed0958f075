/*
 * Checks RecommendFragment for column 11 inside DzTopBarActivity. The list shows a header with a
 * menu, then a notice row whose flipper cycles titles and opens a column that depends on the
 * build, then the contents. openNews() waits for the column list to hold entry 136, opens the
 * screen, and waits for seven rows with the second content's video URL filled. row() forces a
 * rebind before reading a row, so a build switched by inBuild shows on the bound view.
 */
package com.norrenia.cms.ui.fragment.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.testing.AppTesting;
import com.norrenia.cms.R;
import com.norrenia.cms.ui.adapter.list.RecommendAdapter;
import com.norrenia.cms.ui.fragment.emergency.EmergencyListFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.utils.PixelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    /**
     * Both fields are set by openNews() and read by the tests and row().
     */
    private DzTopBarActivity activity;
    private RecyclerView list;

    /** Opens column 11 (新闻): its contents and their components are in. */
    private void openNews() {
        // Every media source is reported as 60 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppTesting.useServer();
        AppTesting.waitFor(() -> ColumnBasicListManager.getInstance().findEntryById(136) != null);
        Activity app = Robolectric.setupActivity(Activity.class);
        DzTopBarActivity.start(app, RecommendFragment.class.getName(), new Intent().putExtra("columnId", 11L));
        activity = Robolectric.buildActivity(DzTopBarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The fragment's list is the first child of the activity's frame_content container.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(com.norrenia.core.R.id.frame_content)).getChildAt(0);
        idle(2);
        // Seven rows in all, with position 0 being the header and position 1 the notice row.
        AppTesting.waitFor(() -> list.getAdapter().getItemCount() == 7 && ((RecommendAdapter) list.getAdapter()).getItem(1).getVideoUrl() != null);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Restores "shimian" in finally, so a failing check does not leave another build set for later
     * steps.
     */
    private static void inBuild(String build, Runnable check) {
        AppBuildManager.getInstance().setBuildApk(build);
        try {
            check.run();
        } finally {
            AppBuildManager.getInstance().setBuildApk("shimian");
        }
    }

    /** The row at position (the header is 0), rebound on screen. */
    private View row(RecyclerView list, int position) {
        // Rebinding every row makes the current build's styling apply. Scrolling and a second of
        // clock then lay the row out; without them the holder lookup returns null.
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(position);
        idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The image view loads the server's image of that path. */
    private static void assertImage(String path, View image) {
        // Reads the tag Glide keeps on the view and checks that its text contains the server root
        // followed by the path.
        assertTrue(String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(AppTesting.serverUrl() + path));
    }

    @Test
    public void showsTheColumnsContentsNoticeRowAndDynamicMenu() {
        openNews();
        // Position 2 is the first content row, after the header and the notice.
        assertEquals("运动会开幕视频", text(row(list, 2), R.id.text_title));
        // The header row's first child is the menu list, which holds six items.
        assertEquals(6, ((RecyclerView) ((ViewGroup) row(list, 0)).getChildAt(0)).getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) row(list, 1).findViewById(R.id.flipper_text)).getChildCount());
    }

    @Test
    public void noticeRowFlipsItsColumnsTitlesAndOpensTheColumnByBuild() {
        openNews();
        View notice = row(list, 1);
        ViewFlipper flipper = notice.findViewById(R.id.flipper_text);
        assertImage("/img/yingji.png", notice.findViewById(R.id.image_emergency));
        // The flipper starts on its first title.
        assertEquals("冬季森林防火，严禁野外用火", text(flipper.getCurrentView(), R.id.text_title));
        // Robolectric's windows report GONE: show this one as a device does, so the flipper runs
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The window is now visible, so four seconds of clock are enough for the flipper to show
        // its second title.
        idle(4);
        assertEquals("寒潮蓝色预警：请注意防寒保暖", text(flipper.getCurrentView(), R.id.text_title));

        notice.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendFragment.class.getName(), opened.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        // Under the default build, the notice opens RecommendFragment for column 40.
        assertEquals(40, opened.getLongExtra("columnId", 0));
        // Under "luzhou", the same row opens EmergencyListFragment instead.
        inBuild("luzhou", () -> row(list, 1).performClick());
        assertEquals(EmergencyListFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        inBuild("luxian", () -> {
            View luxian = row(list, 1);
            // Under "luxian", the notice row is restyled: it gets this drawable as background and
            // hides its divider.
            assertEquals(R.drawable.bg_corner8_fcf, shadowOf(luxian.findViewById(R.id.notice_ll).getBackground()).getCreatedFromResId());
            assertEquals(View.GONE, luxian.findViewById(R.id.notice_line_view).getVisibility());
        });
    }

    @Test
    public void dynamicMenuShowsIconsAndNamesInFixedWidthsAndTheLuxianStyleAndOpensItsColumns() {
        openNews();
        RecyclerView menu = (RecyclerView) ((ViewGroup) row(list, 0)).getChildAt(0);
        View item = row(menu, 0);
        assertEquals("天气", text(item, R.id.text));
        assertImage("/img/weather.png", item.findViewById(R.id.image));
        // The item width is the screen width divided by 5.5 and then truncated. For example, a
        // 320-pixel screen gives 58.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels / 5.5), item.findViewById(R.id.linear_container).getWidth());
        item.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendFragment.class.getName(), opened.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        // A menu item opens its own column, 131, with its name as the title.
        assertEquals(131, opened.getLongExtra("columnId", 0));
        assertEquals("天气", opened.getStringExtra(DzTopBarActivity.KEY_TITLE));

        // Only the rebind runs under "luxian". The views checked below keep that styling after the
        // build is restored, because nothing rebinds them.
        inBuild("luxian", () -> row(menu, 0));
        TextView name = menu.getChildAt(0).findViewById(R.id.text);
        assertEquals(PixelUtil.dp2px(activity, 50), menu.getChildAt(0).findViewById(R.id.image).getWidth());
        // 14 sp in pixels is 14 times scaledDensity, compared within 0.1.
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.1);
        assertEquals(Color.BLACK, name.getCurrentTextColor());
    }
}
