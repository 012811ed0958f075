package com.norrenia.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.utils.PreferenceUtils;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.R;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.router.CmsRouter;
import com.norrenia.modulecommon.router.ServiceAccountRouter;
import com.norrenia.modulecommon.router.UserCenterRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Until the cms, service-accounts and user-centre modules exist: plain fragments named by their route. */
    @Before
    public void routeToPlainFragments() {
        for (Class<?> type : new Class<?>[]{CmsRouter.class, ServiceAccountRouter.class, UserCenterRouter.class}) {
            register(type);
        }
    }

    private static <T> void register(Class<T> type) {
        RouteCenter.register(type, type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Bundle route = new Bundle();
                    route.putString("route", method.getName() + (args == null ? "" : " " + args[0]));
                    Fragment fragment = new Fragment();
                    fragment.setArguments(route);
                    return fragment;
                })));
    }

    private static ViewGroup tabs(FragmentActivity activity) {
        return activity.findViewById(R.id.main_tab_navigation);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.main_tab_content && !fragment.isHidden()).findFirst().get();
    }

    private static String shownRoute(FragmentActivity activity) {
        return shown(activity).requireArguments().getString("route");
    }

    private static int selected(FragmentActivity activity) {
        int colour = ContextCompat.getColor(activity, R.color.main_tab_selected);
        for (int i = 0; ; i++) {
            if (((TextView) tabs(activity).getChildAt(i).findViewById(1008611)).getCurrentTextColor() == colour) {
                return i;
            }
        }
    }

    @Test
    public void consentThenTheGuideUntilSeenThenTheTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View guide = activity.findViewById(R.id.main_guide);
        assertEquals(View.GONE, guide.getVisibility());
        NoticeDialog notice = (NoticeDialog) activity.getSupportFragmentManager().findFragmentByTag("notice");
        notice.requireView().findViewById(com.norrenia.core.R.id.tv_notice_yes).performClick();

        ImageView image = activity.findViewById(R.id.guide_image);
        for (int page : new int[]{R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third}) {
            assertEquals(View.VISIBLE, guide.getVisibility());
            assertEquals(page, shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(0, tabs(activity).getChildCount());
            activity.findViewById(R.id.next_page).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(5, tabs(activity).getChildCount());

        // consent is kept; a guide not yet seen ends at once on skip
        PreferenceUtils.setShowMainGuideState(activity, false);
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, second.findViewById(R.id.main_guide).getVisibility());
        second.findViewById(R.id.jump_guide).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.main_guide).getVisibility());
        assertEquals(5, tabs(second).getChildCount());

        MainActivity third = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, third.findViewById(R.id.main_guide).getVisibility());
        assertEquals(5, tabs(third).getChildCount());
    }

    @Test
    public void eachTabShowsItsFragmentAndTheShopOpensTheWebPage() {
        PreferenceUtils.setShowMainGuideState(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((NoticeDialog) activity.getSupportFragmentManager().findFragmentByTag("notice")).requireView()
                .findViewById(com.norrenia.core.R.id.tv_notice_yes).performClick();
        Fragment first = shown(activity);
        String[] routes = {"getCmsFirstRecommendFragment", "getMenuFragmentByCode shimian-btm-video",
                "getMenuFragmentByCode shimian-btm-live", "getServiceMainFragment"};
        for (int i = 0; i < 4; i++) {
            tabs(activity).getChildAt(i).performClick();
            assertEquals(routes[i], shownRoute(activity));
            assertEquals(i, selected(activity));
        }
        tabs(activity).getChildAt(0).performClick();
        assertSame(first, shown(activity));

        tabs(activity).getChildAt(4).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CanGoBackWebFragment.class.getName(), shop.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        assertEquals("商城", shop.getStringExtra(DzTopBarActivity.KEY_TITLE));
        assertEquals(AppApiManager.getInstance().getMobileWebUrl() + "/eshop", shop.getStringExtra("BaseAndroidWebFragment_web_url"));
        assertSame(first, shown(activity));
        assertEquals(0, selected(activity));

        AppBuildManager.getInstance().setBuildApk("luxian");
        MainActivity luXian = Robolectric.setupActivity(MainActivity.class);
        tabs(luXian).getChildAt(4).performClick();
        assertEquals("getMyInfoFragment", shownRoute(luXian));
        assertEquals(4, selected(luXian));
    }
}
