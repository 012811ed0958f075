/*
 * Drives the main screen under Robolectric through its whole start: the consent dialog, then the
 * image guide, then the bottom tabs. It then switches between tabs, checks that the shop tab opens
 * a web page instead of switching, and walks the luxian build's tab set and its profile page
 * links. The helpers find the tab strip and the fragment visible in the tab container. They also
 * find the selected tab by its label colour, and tap a tab and return the screen's texts after
 * idling. Some steps change global singletons, the build flavour and the user token, and later
 * activities read that state.
 */
package com.norrenia.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ds.app.Start;
import com.ds.app.testing.AppTesting;
import com.norrenia.cms.ui.fragment.comment.MyCmsCommentsFragment;
import com.norrenia.cms.ui.fragment.recommend.RecommendFragment;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.coupon.activity.CouponActivity;
import com.norrenia.home.R;
import com.norrenia.lscms.app.fragment.HeadLinePtrFragment;
import com.norrenia.lscms.app.fragment.NewChangeJuZhenFragment;
import com.norrenia.lscms.app.fragment.ThirdLifeServiceFragment;
import com.norrenia.usercenter.ui.fragment.MyInfoFragment;
import com.norrenia.usercenter.ui.fragment.integral.IntegralInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ViewGroup tabs(FragmentActivity activity) {
        return activity.findViewById(R.id.main_tab_navigation);
    }

    /**
     * Picks the fragment in the tab container that is not hidden, because switching tabs hides the
     * other pages rather than removing them; Optional.get throws when none is visible, which fails
     * the test.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.main_tab_content && !fragment.isHidden()).findFirst().get();
    }

    /** Taps tab i; the texts on screen then. */
    private static List<String> tap(FragmentActivity activity, int i) {
        // Clicks the child at index i of the tab strip; idling lets the tab's page load before the
        // screen's texts are read.
        tabs(activity).getChildAt(i).performClick();
        Start.idle(1000);
        return Start.texts();
    }

    /**
     * Scans tabs from index 0 and returns the first whose label, looked up by that fixed view id,
     * has the selected colour; when tab 0 matches the result is 0.
     */
    private static int selected(FragmentActivity activity) {
        int colour = ContextCompat.getColor(activity, R.color.main_tab_selected);
        for (int i = 0; ; i++) {
            if (((TextView) tabs(activity).getChildAt(i).findViewById(1008611)).getCurrentTextColor() == colour) {
                return i;
            }
        }
    }

    @Test
    public void theStartShowsConsentThenTheGuideThenTheTabsWithTheFirstColumnsList() {
        // Start.walk hands each startup step's name and its on-screen texts to the callback, and
        // this map keeps them by step for the checks below.
        Map<String, List<String>> steps = new HashMap<>();
        MainActivity activity = Start.walk(steps::put);
        // Only positions 1 and 2 of the consent texts are checked, the two answer buttons, so
        // other texts in the dialog may change freely.
        assertEquals(Arrays.asList("不同意", "同意"), steps.get("consent").subList(1, 3));
        assertEquals(Arrays.asList("跳过", "下一步"), steps.get("guide"));
        List<String> tabs = steps.get("tabs");
        // Only the last six texts of the tab step are compared, so whatever is shown above them
        // does not matter.
        assertEquals(Arrays.asList("运动会开幕视频", "资讯", "短视频", "直播", "微圈", "商城"), tabs.subList(tabs.size() - 6, tabs.size()));
        // The page visible first was built for column 11.
        assertEquals(11, shown(activity).requireArguments().getLong("columnId"));
    }

    @Test
    public void theGuideStepsThroughItsImagesAndShowsUntilSeen() {
        // Start.serve is called instead of walk, so consent and the guide are left for this test
        // to drive by hand.
        Start.serve();
        // turned while consent is asked: the consent after it is the only one, and its yes goes on
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        View guide = activity.findViewById(R.id.main_guide);
        // While consent is pending, the guide stays hidden.
        assertEquals(View.GONE, guide.getVisibility());
        activity.getSupportFragmentManager().findFragmentByTag("notice").requireView()
                .findViewById(com.norrenia.core.R.id.tv_notice_yes).performClick();
        Start.idle(0);
        // After yes, no consent dialog remains, so the recreate left no second copy behind.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(NoticeDialog.class::isInstance));

        ImageView image = activity.findViewById(R.id.guide_image);
        // Each of the three guide pages shows its own image while the tab strip is still empty,
        // and next advances one page.
        for (int page : new int[]{R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third}) {
            assertEquals(View.VISIBLE, guide.getVisibility());
            assertEquals(page, shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(0, tabs(activity).getChildCount());
            activity.findViewById(R.id.next_page).performClick();
        }
        // After the third page the guide hides and only then are the five tabs built.
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(5, tabs(activity).getChildCount());

        // A fresh activity skips the guide, so having seen it is remembered beyond the activity's
        // life.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.main_guide).getVisibility());
        assertEquals(5, tabs(again).getChildCount());
    }

    @Test
    public void eachTabShowsItsFragmentAndTheShopOpensTheWebPage() {
        // The callback ignores the steps; only the finished activity is used.
        MainActivity activity = Start.walk((step, texts) -> { });
        Fragment first = shown(activity);
        List<String> video = tap(activity, 1);
        // The video tab must list the first section text before the second, not just contain both.
        assertTrue(video.contains("热门") && video.indexOf("热门") < video.indexOf("本地"));
        assertTrue(tap(activity, 2).containsAll(Arrays.asList("电视", "电台")));
        assertTrue(tap(activity, 3).containsAll(Arrays.asList("石棉发布", "石棉交警")));
        tap(activity, 0);
        // Returning to tab 0 shows the very same instance, so tab pages are kept rather than
        // rebuilt.
        assertSame(first, shown(activity));

        // The shop tab starts a top-bar activity hosting the web fragment at the mobile web URL
        // plus /eshop, and it leaves both the visible page and the selected tab unchanged.
        tap(activity, 4);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanGoBackWebFragment.class.getName(), shop.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        assertEquals("商城", shop.getStringExtra(DzTopBarActivity.KEY_TITLE));
        assertEquals(AppApiManager.getInstance().getMobileWebUrl() + "/eshop", shop.getStringExtra("BaseAndroidWebFragment_web_url"));
        assertSame(first, shown(activity));
        assertEquals(0, selected(activity));

        // Switching the build flavour changes which fragments a newly created activity puts behind
        // its five tabs.
        AppBuildManager.getInstance().setBuildApk("luxian");
        MainActivity luXian = Robolectric.setupActivity(MainActivity.class);
        Class<?>[] fragments = {RecommendFragment.class, ThirdLifeServiceFragment.class, NewChangeJuZhenFragment.class,
                HeadLinePtrFragment.class, MyInfoFragment.class};
        for (int i = 0; i < 5; i++) {
            tap(luXian, i);
            assertEquals(fragments[i], shown(luXian).getClass());
        }

        // The last tab tapped, index 4, shows the profile page whose entries are clicked below.
        View page = shown(luXian).requireView();
        page.findViewById(com.norrenia.usercenter.R.id.my_info_comments).performClick();
        assertEquals(MyCmsCommentsFragment.class.getName(), shadowOf(luXian).getNextStartedActivity().getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        page.findViewById(com.norrenia.usercenter.R.id.my_info_integral).performClick();
        assertEquals(IntegralInfoFragment.class.getName(), shadowOf(luXian).getNextStartedActivity().getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        // With a token set, the coupons entry starts the coupon activity; that start is not
        // immediate, hence the wait before reading it.
        AppUserManager.getInstance().setCurrentToken("token-one-shop");
        page.findViewById(com.norrenia.usercenter.R.id.my_info_coupons).performClick();
        AppTesting.waitFor(() -> shadowOf(luXian).peekNextStartedActivity() != null);
        assertEquals(CouponActivity.class.getName(), shadowOf(luXian).getNextStartedActivity().getComponent().getClassName());
    }
}
