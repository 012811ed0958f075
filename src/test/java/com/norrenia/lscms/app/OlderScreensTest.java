/*
 * Exercises older column screens against a test server. It covers mapping column entries to tab
 * pages, the column pager, the location-driven VOD grid and its location dialog, and the emergency
 * screen. It also covers the subscription matrix screens and the lottery pages with their
 * comments. Before each test the column tree is loaded, waiting until column 516 is known, and a
 * plain FragmentActivity is set up as host. show adds a fragment into that host, remakeView
 * rebuilds a fragment's view, and intents the host receives are fed to new activities to check the
 * screens they open. The emergency test puts back the column it removes from the shared tree, and
 * the lottery test clears the token it sets.
 */
package com.norrenia.lscms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ds.app.testing.AppTesting;
import com.ds.http.utils.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common.Util.SPUtils;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lscms.app.act.CaipiaoInfoActivity;
import com.norrenia.lscms.app.act.EmergActivity;
import com.norrenia.lscms.app.act.JuZhenListActivity;
import com.norrenia.lscms.app.business.ColumnFragmentManager;
import com.norrenia.lscms.app.business.LocationSaveUtils;
import com.norrenia.lscms.app.fragment.CaiPiaoCommendFragment;
import com.norrenia.lscms.app.fragment.CaiPiaoFragment;
import com.norrenia.lscms.app.fragment.CityNewsListFragment;
import com.norrenia.lscms.app.fragment.ColumnsPagerFragment;
import com.norrenia.lscms.app.fragment.ImageVodListFragment;
import com.norrenia.lscms.app.fragment.NewChangeJuZhenFragment;
import com.norrenia.lscms.app.fragment.NewVodGridFragment;
import com.norrenia.lscms.app.fragment.ResueFunctionFragment;
import com.norrenia.lscms.app.fragment.SecondJuZhenFragment;
import com.norrenia.lscms.app.model.ScrollItem;
import com.norrenia.lscms.app.view.EnhanceTabLayout;
import com.norrenia.lscms.app.view.LocationChangeDialog;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Host activity built fresh for each test; fragments are added into its content view, and it
     * receives the intents those screens start.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void useServer() {
        AppTesting.useServer();
        // Waits until the column tree holds id 516, which the matrix test uses, before any screen
        // reads the tree.
        AppTesting.waitFor(() -> ColumnBasicListManager.getInstance().findEntryById(516) != null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @Test
    public void eachKeyGetsItsPageAndTheListIsSortedThenMapped() {
        // Each case is a column entry in lenient JSON, a space, then the text page() must produce:
        // the tab title, the fragment class and its non-empty arguments. For example, the home
        // case picks the child that is not the slider, giving id=11 type=list. The two bianmin
        // cases split on list_type normal versus absent.
        String[] cases = {
                "{key:'livetv'} LiveVideoTabFragment key=livetv",
                "{key:'home',id:10,machine_code:'h',dlist:[{id:12,key:'slider'},{id:11,machine_code:'list'}]} HeadLinePtrFragment id=11 type=list",
                "{key:'recommend',id:20,machine_code:'r',list_type:'shuxian'} HeadLinePtrFragment id=20 type=r",
                "{key:'news',id:21,list_type:'horizontal_column'} ColumnsPagerFragment bundle_column_id=21 bundle_show_type=show_top",
                "{key:'parent_column',type:'radio',machine_code:'p1'} TvColumnFragment type=p1",
                "{key:'parent_column',type:'tv',machine_code:'p2'} TvColumnFragment type=p2",
                "{key:'parent_column',type:'culture',machine_code:'p3'} NewsCultureFragment type=p3",
                "{key:'tv',machine_code:'t'} TvColumnFragment type=t",
                "{key:'radio',machine_code:'r'} TvColumnFragment type=r",
                "{key:'shows',machine_code:'s'} ColumnPlayFragment type=s",
                "{key:'bianmin',list_type:'normal',machine_code:'b'} HandServiceFragment type=b",
                "{key:'bianmin',machine_code:'b'} LifeServicePlayFragment type=b",
                "{key:'vod',machine_code:'v'} VodGridFragment type=v",
                "{key:'juzhen',id:50,machine_code:'j'} NewsTwoListFragment id=50 type=j",
                "{key:'horizontal_juzhen',id:51,machine_code:'hj',slider_id:3,dynamic_id:4} SecondJuZhenFragment dynamicId=4 id=51 slideId=3 type=hj",
                "{key:'host'} HostListFragment key=host",
                "{key:'zhuanti',id:52} SpecialTopicListFragment id=52",
                "{key:'navigationbar',id:70,dlist:[{id:72,name:'热门',machine_code:'hot'},{id:71}]} HeadLinePtrFragment id=72 type=hot",
                "{key:'fuwu'} ThirdLifeServiceFragment key=fuwu",
                "{key:'cpxw',id:31,machine_code:'cpxw'} HeadLinePtrFragment id=31 type=cpxw",
                "{key:'cp_hudong',id:32} CaiPiaoCommendFragment bundle_column_id=32",
                "{key:'other',id:9,machine_code:'o'} HeadLinePtrFragment id=9 type=o",
        };
        ColumnFragmentManager manager = ColumnFragmentManager.getInstance();
        for (String each : cases) {
            // Splits at the first space only, because the expected text itself contains spaces.
            String[] column = each.split(" ", 2);
            // Inserts the same name at every opening brace, nested children included, so each
            // expected text begins with that title.
            ColumnCmsEntry entry = GsonUtils.getGson().fromJson(column[0].replace("{", "{name:'栏目',"), ColumnCmsEntry.class);
            assertEquals("栏目 " + column[1], page(manager.getScrollItemByCategory(entry)));
        }

        List<ColumnCmsEntry> columns = GsonUtils.getGson().fromJson(
                "[{name:'b',key:'tv',order:2},{name:'a',key:'host',order:1}]", new TypeToken<List<ColumnCmsEntry>>() { }.getType());
        // Entries are sorted by order before mapping, so order 1 'a' comes before order 2 'b'.
        ArrayList<ScrollItem> items = manager.getScrollItemList(columns);
        assertEquals("a HostListFragment key=host", page(items.get(0)));
        // Without machine_code the type argument is null, and page() leaves it out.
        assertEquals("b TvColumnFragment", page(items.get(1)));
        // Both empty and null input give null rather than an empty list.
        assertNull(manager.getScrollItemList(new ArrayList<>()));
        assertNull(manager.getScrollItemList(null));
    }

    @Test
    public void pagerHasATabPerChildFixedUpToFiveScrollingAbove() {
        // Column 30's children stay in fixed mode, while column 50's 19 children switch the tabs
        // to scrolling.
        TabLayout tabs = find(show(ColumnsPagerFragment.newInstance(30, ColumnsPagerFragment.ShowType.show_top)), TabLayout.class);
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        tabs = find(show(ColumnsPagerFragment.newInstance(50, ColumnsPagerFragment.ShowType.show_top)), TabLayout.class);
        assertEquals(19, tabs.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
    }

    @Test
    public void vodGridPutsTheSavedLocationFirstShowsUpdatesAndOpensATile() {
        // The saved location's name becomes the title of the grid's first row.
        LocationSaveUtils.setCurrentLocation("新棉镇");
        NewVodGridFragment fragment = NewVodGridFragment.newInstance("vod");
        RecyclerView grid = find(show(fragment), RecyclerView.class);
        assertEquals("新棉镇", text(grid.getChildAt(0), R.id.text_title));

        LocationSaveUtils.setCurrentLocation("石棉县");
        // The spinner-select action on RxBus makes the grid reload with the newly saved location
        // first.
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type"));
        idle();
        assertEquals("石棉县", text(grid.getChildAt(0), R.id.text_title));
        RecyclerView tiles = grid.getChildAt(0).findViewById(R.id.list_container);
        // Tile times fill in after loading, so this waits until both are non-empty before
        // comparing.
        AppTesting.waitFor(() -> !text(tiles.getChildAt(0), R.id.text_time).isEmpty() && !text(tiles.getChildAt(1), R.id.text_time).isEmpty());
        assertEquals("最后更新 2024-01-12", text(tiles.getChildAt(0), R.id.text_time));
        // The second tile has no update time and shows the placeholder text instead.
        assertEquals("暂无更新", text(tiles.getChildAt(1), R.id.text_time));

        tiles.getChildAt(0).findViewById(R.id.relative_container).performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        // A tile opens through the DefaultFragmentActivity_fragment extra, with the tile's id 611
        // passed as type.
        assertEquals(ImageVodListFragment.class.getName(), opened.getStringExtra("DefaultFragmentActivity_fragment"));
        assertEquals(611, opened.getLongExtra("type", 0));

        // a new view: one reload an event
        remakeView(fragment);
        // A one-element array lets the anonymous observer count onChanged calls on the new view's
        // adapter.
        int[] reloads = {0};
        find(fragment.requireView(), RecyclerView.class).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type"));
        idle();
        // Expects exactly one change notification for the single event, even though the fragment
        // has had two views.
        assertEquals(1, reloads[0]);
    }

    @Test
    public void locationDialogOkSavesAndTellsTheListsCancelOnlyCloses() {
        List<String> events = new ArrayList<>();
        // Collects the action of every Intent posted on RxBus from here on.
        RxBus.getInstance().toObserverable(Intent.class).subscribe(intent -> events.add(intent.getAction()));
        LocationChangeDialog dialog = new LocationChangeDialog(host.get(), "新棉镇");
        dialog.show();
        assertEquals("当前获取您位置在新棉镇\n是否切以便获取相应资讯", text(dialog.getWindow().getDecorView(), R.id.text_location));
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog without saving, so the location stays empty.
        assertEquals("", LocationSaveUtils.getCurrentLocation());
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("新棉镇", LocationSaveUtils.getCurrentLocation());
        // OK saves the name and posts exactly one spinner-select event.
        assertEquals(List.of("com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type"), events);

        List<ColumnCmsEntry> places = GsonUtils.getGson().fromJson("[{name:'石棉县'},{name:'新棉镇'}]",
                new TypeToken<List<ColumnCmsEntry>>() { }.getType());
        // getCurrentEntry returns the entry whose name equals the saved location, compared by
        // identity here.
        assertSame(places.get(1), LocationSaveUtils.getCurrentEntry(places));
        LocationSaveUtils.setCurrentLocation("别处");
        // An unknown saved name falls back to the first entry.
        assertSame(places.get(0), LocationSaveUtils.getCurrentEntry(places));
        LocationSaveUtils.setCurrentLocation("");
        assertSame(places.get(0), LocationSaveUtils.getCurrentEntry(places));
        // With nothing saved it also falls back to the first entry, and it saves that entry's name
        // as the current location.
        assertEquals("石棉县", LocationSaveUtils.getCurrentLocation());
    }

    @Test
    public void emergencyPagesTheColumnsThenSelfHelpWithButtonsAndTitleFollowing() {
        EmergActivity activity = Robolectric.buildActivity(EmergActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        RadioGroup buttons = activity.findViewById(R.id.group_radio);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        TextView title = activity.findViewById(R.id.text_title);
        // Page 0 is built for column 41, page 2 is the self-help page, and the title starts as the
        // first page's name.
        assertEquals(41, pages.getItem(0).getArguments().getLong("id"));
        assertEquals(ResueFunctionFragment.class, pages.getItem(2).getClass());
        assertEquals("应急新闻", title.getText().toString());

        // Checking a radio button moves the pager, and moving the pager checks the matching
        // button; both update the title.
        buttons.check(R.id.bottom_tab_self_help);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("自救", title.getText().toString());
        pager.setCurrentItem(1);
        assertEquals(R.id.bottom_tab_science, buttons.getCheckedRadioButtonId());
        assertEquals("科普知识", title.getText().toString());

        // one column: self-help is the second page
        List<ColumnCmsEntry> columns = ColumnBasicListManager.getInstance().findDlistByCategroy("yingji_guangbo");
        // Removes the second column from the cached list and puts it back at index 1 in finally. A
        // new activity sees the removal, so the list is shared and must be restored for later
        // tests.
        ColumnCmsEntry science = columns.remove(1);
        try {
            EmergActivity one = Robolectric.buildActivity(EmergActivity.class).setup().get();
            RadioGroup oneButtons = one.findViewById(R.id.group_radio);
            oneButtons.check(R.id.bottom_tab_self_help);
            assertEquals(1, ((ViewPager) one.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(R.id.bottom_tab_self_help, oneButtons.getCheckedRadioButtonId());
            assertEquals("自救", text(one.getWindow().getDecorView(), R.id.text_title));
        } finally {
            columns.add(1, science);
        }
    }

    @Test
    public void matrixListTogglesSubscriptionsShownNewestFirst() {
        NewChangeJuZhenFragment matrix = NewChangeJuZhenFragment.newInstance(50, "juzhen", 0, 0);
        View root = show(matrix);
        // The horizontal strip shows 18 columns for column 50.
        assertEquals(18, ((RecyclerView) root.findViewById(R.id.juzheng_horizontal_rc)).getAdapter().getItemCount());

        root.findViewById(R.id.juzheng_findmore).performClick();
        JuZhenListActivity list = Robolectric.buildActivity(JuZhenListActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.juzhen_list_rc);
        // The list activity fills its 19 rows after loading, and idle then lets the visible rows
        // bind.
        AppTesting.waitFor(() -> rows.getAdapter().getItemCount() == 19);
        idle();
        assertEquals("1篇文章", text(rows.getChildAt(0), R.id.juzhen_list_num));
        // Toggles rows 0, 2, 0, 0 as subscribe, subscribe, unsubscribe, subscribe, which leaves
        // rows 0 and 2 subscribed.
        for (int row : new int[]{0, 2, 0, 0}) {
            rows.getChildAt(row).findViewById(R.id.juzhen_list_dy).performClick();
        }
        assertTrue(ShadowToast.showedToast("取消订阅"));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the host makes the matrix fragment reload its subscribed list.
        host.pause().resume();
        RecyclerView subscribed = root.findViewById(R.id.juzheng_dingyue_rc);
        AppTesting.waitFor(() -> subscribed.getChildCount() == 2 && text(subscribed.getChildAt(0), R.id.juzheng_success_title).equals("石棉文旅"));
        assertEquals("王岗坪景区迎来雪景", text(subscribed.getChildAt(0), R.id.juzheng_success_content));
        // The expected time is formatted with the same pattern in the default time zone, so the
        // check holds in any zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1705060800000L)), text(subscribed.getChildAt(0), R.id.juzheng_success_time));
        assertEquals("石棉发布", text(subscribed.getChildAt(1), R.id.juzheng_success_title));

        // whole ids: 516 (past the strip's 18) is not 51
        SPUtils.put("dingyue", "516,53,");
        host.pause().resume();
        // Of the two stored ids, only 53 yields an entry.
        assertEquals(1, subscribed.getAdapter().getItemCount());
        // a column without content shows no time
        SPUtils.put("dingyue", "52,");
        host.pause().resume();
        AppTesting.waitFor(() -> text(subscribed.getChildAt(0), R.id.juzheng_success_title).equals("石棉交警"));
        assertEquals("", text(subscribed.getChildAt(0), R.id.juzheng_success_time));

        // a new view shows the same 18
        remakeView(matrix);
        // Still 18, not doubled, after the view is rebuilt.
        assertEquals(18, ((RecyclerView) matrix.requireView().findViewById(R.id.juzheng_horizontal_rc)).getAdapter().getItemCount());
        // a column not in the tree: an empty list
        JuZhenListActivity none = Robolectric.buildActivity(JuZhenListActivity.class, new Intent().putExtra("id", 9999L)).setup().get();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.juzhen_list_rc)).getAdapter().getItemCount());
    }

    @Test
    public void secondMatrixShowsTheStripAboveItsListAndAColumnOpensCityNewsTitledWithIt() {
        // The strip is a RecyclerView inside the ListView, found by searching the list's views; it
        // holds all 19 children of column 50.
        RecyclerView strip = find(find(show(SecondJuZhenFragment.newInstance(50, "juzhen", 0, 0)), ListView.class), RecyclerView.class);
        assertEquals(19, strip.getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CityNewsListFragment.class.getName(), intent.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        // The first strip entry opens city news for column 51 through the top-bar activity.
        assertEquals(51, intent.getLongExtra("id", 0));
        // Launching the received intent shows that the title comes from column 51's name.
        DzTopBarActivity city = Robolectric.buildActivity(DzTopBarActivity.class, intent).setup().get();
        assertEquals("石棉发布", text(city.getWindow().getDecorView(), R.id.top_bar_title));
    }

    @Test
    public void lotteryShowsTheLatestDrawsOpensTheDrawListsAndPostsAComment() {
        View root = show(CaiPiaoFragment.newInstance(30));
        TabLayout tabs = ((EnhanceTabLayout) root.findViewById(R.id.tab_frag)).getTabLayout();
        ListView latest = root.findViewById(R.id.caipiao_list);
        // The latest draws arrive after loading, so the test waits for the adapter before
        // counting; idle then binds the rows.
        AppTesting.waitFor(() -> latest.getAdapter() != null);
        assertEquals(3, latest.getAdapter().getCount());
        idle();
        assertEquals("第2024012期 奖池滚存：", text(latest.getChildAt(0), R.id.item_caipiao_content));
        // The pool amount is shown with thousands separators and a currency unit.
        assertEquals("1,863,000,000元", text(latest.getChildAt(0), R.id.item_caipiao_money));

        // The more button starts the draw info activity, which is then built here from the intent
        // the host received.
        root.findViewById(R.id.caipiao_more).performClick();
        CaipiaoInfoActivity info = Robolectric.buildActivity(CaipiaoInfoActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        TabLayout lotteries = info.findViewById(R.id.caipiao_info_title);
        AppTesting.waitFor(() -> lotteries.getTabCount() == 3);
        View draws = ((ViewPager) info.findViewById(R.id.caipiao_info_pager)).getChildAt(0);
        ListView drawList = find(draws, ListView.class);
        AppTesting.waitFor(() -> drawList.getAdapter() != null && drawList.getAdapter().getCount() == 10);
        draws.findViewById(R.id.caipiao_info_search).performClick();
        // The search button opens a popup, and choosing its second option widens the draw list
        // from 10 to 12 rows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.caipiao_pop_text2).performClick();
        AppTesting.waitFor(() -> drawList.getAdapter().getCount() == 12);

        // Selecting the second tab makes the comment button visible.
        tabs.getTabAt(1).select();
        View comment = root.findViewById(R.id.cp_commend_img);
        assertEquals(View.VISIBLE, comment.getVisibility());
        // the site asks for a phone check: a signed-in user whose phone is not verified can't post
        AppUserManager.getInstance().setCurrentToken("token-wang");
        AppUserManager.getInstance().setPhoneVerified(false);
        comment.performClick();
        // With a token but no verified phone a click opens no dialog, and with a verified phone
        // but no token it opens none either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUserManager.getInstance().setPhoneVerified(true);
        AppUserManager.getInstance().setCurrentToken(null);
        comment.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUserManager.getInstance().setCurrentToken("token-wang");
        comment.performClick();
        // Only with both a token and a verified phone does the comment dialog open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Posting empty content is refused with a toast, and the dialog is then reused for a real
        // entry.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        find(dialog.getWindow().getDecorView(), EditText.class).setText("下期必中");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes only once the comment is accepted, which happens after a wait.
        AppTesting.waitFor(() -> !dialog.isShowing());
        assertEquals("评论已提交，等待审核", ShadowToast.getTextOfLatestToast());
        // Clears the shared token so later code starts signed out.
        AppUserManager.getInstance().setCurrentToken(null);
    }

    @Test
    public void lotteryCommentsArePagedAndARefreshEventReloadsTheFirstPage() {
        CaiPiaoCommendFragment fragment = CaiPiaoCommendFragment.newInstance(32);
        ListView comments = find(show(fragment), ListView.class);
        // The first page holds 10 comments, and onLoadMoreBegin appends the next page.
        AppTesting.waitFor(() -> comments.getAdapter().getCount() == 10);
        fragment.onLoadMoreBegin(null);
        AppTesting.waitFor(() -> comments.getAdapter().getCount() > 10);
        View oldest = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
        // The last row is built directly through the adapter because it may lie off screen; it is
        // the oldest comment.
        assertEquals("第一次买", text(oldest, android.R.id.text2));
        // Posting the string refresh on the default EventBus drops the list back to only the first
        // page.
        EventBus.getDefault().post("refresh");
        AppTesting.waitFor(() -> comments.getAdapter().getCount() == 10);

        // a column without entries: a pull loads nothing and ends
        PtrFrameLayout pull = find(show(CaiPiaoCommendFragment.newInstance(9999)), PtrFrameLayout.class);
        pull.autoRefresh();
        AppTesting.waitFor(() -> {
            // Idles 100 ms on each poll so the pull's animation and load can run until the layout
            // is back at rest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None;
        });
    }

    /** The tab's title, its page's class and the page's arguments (but null and 0). */
    private static String page(ScrollItem item) {
        Bundle args = item.getFragment().getArguments();
        StringBuilder text = new StringBuilder(item.getItemTitle() + " " + item.getFragment().getClass().getSimpleName());
        // Keys are sorted through a TreeSet so the text is stable. For example, {type=list, id=11,
        // dynamicId=0} gives the title, then HeadLinePtrFragment id=11 type=list.
        for (String key : new TreeSet<>(args.keySet())) {
            // Only a Long 0 is skipped; an Integer 0 argument would still be printed.
            if (args.get(key) != null && !Long.valueOf(0).equals(args.get(key))) {
                text.append(' ').append(key).append('=').append(args.get(key));
            }
        }
        return text.toString();
    }

    /** Destroys the fragment's view and makes a new one, as a return from the back stack does. */
    private void remakeView(Fragment fragment) {
        // Detach destroys the view but keeps the instance, and attach builds a new view; commitNow
        // makes each step finish before the next one starts.
        host.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    private View show(Fragment fragment) {
        // Adds into the host's content area synchronously, then idles so posted work runs before
        // the view is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first and root first: returns the first view of the type in child order, or null when
     * none matches; for a root that is not a ViewGroup the loop ends at once.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
