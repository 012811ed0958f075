/*
 * Runs end-to-end tests of the coupon module against the AppTesting server. open signs in with a
 * token and calls CouponService, which fetches the merchant list and picks the next screen: one
 * shop goes straight to coupons, two to merchant selection, none starts nothing. Other tests cover
 * selection in normal and modify mode, the scanner and web tabs, coupon checks and use, and error
 * texts. CouponManager holds the selected merchant and the list statically, and noMerchantYet
 * clears both before each test and between open calls.
 */
package com.norrenia.coupon;

import static com.ds.app.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.testing.AppTesting;
import com.ds.http.RxHttp;
import com.google.gson.Gson;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.net.TmsHeaderInterceptor;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.coupon.activity.CouponActivity;
import com.norrenia.coupon.activity.MerchantSelectActivity;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.coupon.fragment.ScannerFragment;
import com.norrenia.coupon.model.MerchantEntity;
import com.norrenia.coupon.module.service.CouponService;
import com.norrenia.coupon.scanner.CodeScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void noMerchantYet() {
        // Both values live in static state, so they are cleared before every test.
        CouponManager.setSelectedMerchant(null);
        CouponManager.setMerchantList(null);
    }

    @Test
    public void openingCouponsDependsOnTheUsersShops() {
        assertEquals(CouponActivity.class.getName(), open("token-one-shop").getComponent().getClassName());
        // With a single shop, that shop is selected without asking the user.
        assertEquals("青禾面馆", CouponManager.getSelectedMerchant().getName());
        // open waits for a non-null merchant list, so a list left from the previous call would let
        // that wait pass at once.
        noMerchantYet();
        assertEquals(MerchantSelectActivity.class.getName(), open("token-two-shops").getComponent().getClassName());
        noMerchantYet();
        // Null means no activity was started for a user without shops.
        assertNull(open("token-no-shop"));
    }

    @Test
    public void merchantChoiceSelectsExactlyOneAndStoresIt() {
        MerchantSelectActivity activity = start(MerchantSelectActivity.class, open("token-two-shops"));
        RecyclerView list = activity.findViewById(R.id.ui_merchant_select_rv_merchant_list);
        // Running the looper lets the list bind its rows before they are read.
        idle();
        View second = list.getChildAt(1);
        assertEquals("江畔茶社", text(second, R.id.item_merchant_list_tv_merchant_name));
        assertEquals("0831-5201002", text(second, R.id.item_merchant_list_tv_merchant_tel_num));
        assertEquals("滨江路8号", text(second, R.id.item_merchant_list_tv_merchant_location));
        // A row counts as checked when its status image has a background; the first row starts
        // checked.
        assertTrue(checked(list, 0) && !checked(list, 1));
        second.performClick();
        idle();
        assertTrue(!checked(list, 0) && checked(list, 1));
        activity.findViewById(R.id.ui_merchant_select_btn_sure).performClick();
        // Sure stores the chosen shop, starts the coupon screen and finishes the selection screen.
        assertEquals(2, CouponManager.getSelectedMerchant().getId());
        assertEquals(CouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // modify mode: with none selected a toast and the screen stays; with one it only closes
        for (String selectedId : new String[]{"9", "1"}) {
            // Modify mode with a preselected id: 9 matches no shop, so the toast shows and the
            // screen stays; 1 matches the first shop, so the screen just closes without starting
            // anything.
            MerchantSelectActivity.start(activity, true, selectedId);
            MerchantSelectActivity modify = start(MerchantSelectActivity.class, shadowOf(activity).getNextStartedActivity());
            modify.findViewById(R.id.ui_merchant_select_btn_sure).performClick();
            assertEquals(selectedId.equals("1"), modify.isFinishing());
            assertNull(shadowOf(modify).getNextStartedActivity());
        }
        assertTrue(ShadowToast.showedToast("需要选择一个商家！"));
        // The modify run with id 1 left the first shop selected.
        assertEquals(1, CouponManager.getSelectedMerchant().getId());

        // no list yet: the hint; a list with a gap: the other row is chosen
        MerchantEntity third = new Gson().fromJson("{\"id\":3}", MerchantEntity.class);
        // A null list must show the hint and keep the screen. A list with a null first entry lets
        // the other row be chosen.
        for (List<MerchantEntity> merchants : Arrays.asList(null, Arrays.asList(null, third))) {
            CouponManager.setMerchantList(merchants);
            MerchantSelectActivity.start(activity, true, null);
            MerchantSelectActivity modify = start(MerchantSelectActivity.class, shadowOf(activity).getNextStartedActivity());
            idle();
            if (merchants != null) {
                ((RecyclerView) modify.findViewById(R.id.ui_merchant_select_rv_merchant_list)).getChildAt(1).performClick();
            }
            modify.findViewById(R.id.ui_merchant_select_btn_sure).performClick();
            assertEquals(merchants != null, modify.isFinishing());
        }
        // The exact object from the list is stored, not a copy.
        assertSame(third, CouponManager.getSelectedMerchant());
    }

    @Test
    public void couponScreenSwitchesTabsAndOffersBackToTheVisibleOne() {
        CouponActivity activity = start(CouponActivity.class, open("token-one-shop"));
        // The scanner tab is visible first when the screen opens.
        Fragment scanner = visible(activity);
        assertTrue(scanner instanceof ScannerFragment);
        WebView statistics = webViewOfTab(activity, R.id.radio_statistics, "statistics");
        WebView merchant = webViewOfTab(activity, R.id.radio_merchant, "merchant");
        shadowOf(statistics).pushEntryToHistory("a");
        shadowOf(statistics).pushEntryToHistory("b");
        shadowOf(merchant).pushEntryToHistory("a");
        shadowOf(merchant).pushEntryToHistory("b");
        // Only the visible merchant tab goes back in its history; the statistics web view is not
        // touched.
        activity.onBackPressed();
        assertEquals(1, shadowOf(merchant).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.radio_scanner).performClick();
        idle();
        assertSame(scanner, visible(activity));
        activity.onBackPressed();
        // With the scanner visible, back finishes the screen even though the statistics web view
        // still has history.
        assertEquals(0, shadowOf(statistics).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /** Opens the tab: its page is the selected shop's. */
    private static WebView webViewOfTab(CouponActivity activity, int tab, String page) {
        activity.findViewById(tab).performClick();
        idle();
        WebView webView = (WebView) visible(activity).getView();
        // Expected URL: server base, /api/shops/, the selected shop's id, a slash and the page
        // name.
        assertEquals(AppTesting.serverUrl() + "/api/shops/" + CouponManager.getSelectedMerchant().getId() + "/" + page,
                shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    @Test
    public void afterAShopChangeTheWebTabsLoadTheNewShopsPagesAsTheServerServesThem() throws Exception {
        MerchantSelectActivity choice = start(MerchantSelectActivity.class, open("token-two-shops"));
        // The first row starts checked, so sure picks the first shop here.
        choice.findViewById(R.id.ui_merchant_select_btn_sure).performClick();
        CouponActivity activity = start(CouponActivity.class, shadowOf(choice).getNextStartedActivity());
        WebView statistics = webViewOfTab(activity, R.id.radio_statistics, "statistics");
        WebView merchant = webViewOfTab(activity, R.id.radio_merchant, "merchant");
        activity.findViewById(R.id.radio_scanner).performClick();
        idle();
        // From the scanner tab the merchant button opens selection in modify mode.
        activity.findViewById(R.id.scanner_merchant).performClick();
        MerchantSelectActivity modify = start(MerchantSelectActivity.class, shadowOf(activity).getNextStartedActivity());
        idle();
        ((RecyclerView) modify.findViewById(R.id.ui_merchant_select_rv_merchant_list)).getChildAt(1).performClick();
        modify.findViewById(R.id.ui_merchant_select_btn_sure).performClick();
        assertEquals(2, CouponManager.getSelectedMerchant().getId());
        // The coupon belongs to the second shop, so using it shows up on that shop's statistics
        // page.
        scan(activity, "CHA15");
        waitFor(() -> activity.findViewById(R.id.scanner_coupon).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.scanner_use).performClick();
        waitFor(() -> ShadowToast.showedToast("核销成功"));

        // The same WebView instance is kept across tab switches, and the URL check in webViewOfTab
        // shows it reloaded for the second shop.
        assertSame(statistics, webViewOfTab(activity, R.id.radio_statistics, "statistics"));
        assertTrue(served(statistics).contains("<h1>江畔茶社</h1><p>茶位八五折：已使用 1 / 1</p>"));
        assertSame(merchant, webViewOfTab(activity, R.id.radio_merchant, "merchant"));
        assertTrue(served(merchant).contains("<p>电话：0831-5201002</p><p>地址：滨江路8号</p>"));
    }

    /** What the server answers for the page the web view loaded. */
    private static String served(WebView webView) throws Exception {
        // The shadow WebView records the URL but loads nothing, so the page is fetched again here
        // to read its content.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void scannedCodeIsCheckedShownAndUsed() {
        CouponActivity activity = start(CouponActivity.class, open("token-one-shop"));
        scan(activity, "MIAN20");
        View coupon = activity.findViewById(R.id.scanner_coupon);
        waitFor(() -> coupon.getVisibility() == View.VISIBLE);
        assertEquals("满50减20", text(activity.getWindow().getDecorView(), R.id.scanner_coupon_name));
        activity.findViewById(R.id.scanner_use).performClick();
        waitFor(() -> ShadowToast.showedToast("核销成功"));
        // Scanning a used code again gives the already-used text.
        scan(activity, "MIAN20");
        waitFor(() -> ShadowToast.showedToast("该券已使用"));

        // a code with a slash stays one path segment
        List<String> paths = new ArrayList<>();
        // Reinitialises the client with the header interceptor and a recorder, so the encoded path
        // of each request can be checked.
        RxHttp.init(CoreApp.getAppInstance(), new TmsHeaderInterceptor(), chain -> {
            paths.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        });
        scan(activity, "MIAN/20");
        waitFor(() -> !paths.isEmpty());
        // The slash is sent as %2F, so the code stays a single path segment.
        assertEquals(List.of("/api/public/shops/1/coupons/MIAN%2F20/validate"), paths);

        shadowOf(CoreApp.getAppInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        scan(activity, " ");
        // A blank code is rejected before the network check, so no network toast appears.
        assertFalse(ShadowToast.showedToast("暂无可用网络"));
        scan(activity, "MIAN10");
        assertTrue(ShadowToast.showedToast("暂无可用网络"));
    }

    @Test
    public void unreachableAndSilentServersGiveTheirTexts() throws Exception {
        // Only a 300 ms read timeout is added, so the silent server times out quickly.
        RxHttp.init(CoreApp.getAppInstance(), chain -> chain.withReadTimeout(300, TimeUnit.MILLISECONDS).proceed(chain.request()));
        // No open call runs here, so a merchant is set directly from JSON.
        CouponManager.setSelectedMerchant(new Gson().fromJson("{\"id\":1,\"name\":\"青禾面馆\"}", MerchantEntity.class));
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            // Closing the socket frees its port, so connecting to it is refused.
            closedPort = closed.getLocalPort();
        }
        // This socket accepts connections but never answers, which leads to the read timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            String[][] urlText = {{"http://localhost:" + closedPort, "暂无可用网络"}, {"http://localhost:" + silent.getLocalPort(), "网络请求超时"}};
            for (String[] c : urlText) {
                LocalChangeUrlHelper.setChoseUrl(c[0]);
                // Each case scans on a fresh coupon screen after the base URL is switched.
                scan(Robolectric.setupActivity(CouponActivity.class), "MIAN20");
                waitFor(() -> ShadowToast.showedToast(c[1]));
            }
        }
    }

    /** Signs in with token, opens coupons from a screen: the screen it started, if any. */
    private static Intent open(String token) {
        AppTesting.useServer();
        AppUserManager.getInstance().setCurrentToken(token);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new CouponService().navigationCouponActivity(host);
        // Waits until the merchant list has been fetched, so the next screen has been started when
        // the intent is read.
        waitFor(() -> CouponManager.getMerchantList() != null);
        // Null when no screen was started.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * setup runs the activity through create, start and resume.
     */
    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void scan(CouponActivity activity, String code) {
        CodeScannerView scanner = activity.findViewById(R.id.scanner_code);
        scanner.setText(code);
        // Typing the code and sending the done action triggers the scanner's check, as a typed
        // code would.
        scanner.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static Fragment visible(FragmentActivity activity) {
        // The first visible fragment is the shown tab; get throws if none is visible.
        return activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get();
    }

    private static boolean checked(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_merchant_list_iv_selected_status).getBackground() != null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs all tasks posted to the main looper, such as list binding and fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
