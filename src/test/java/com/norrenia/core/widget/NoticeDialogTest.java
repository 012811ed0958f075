/*
 * Shows NoticeDialog and checks the privacy consent flow. The notice text holds two clickable
 * spans. Each span starts DzTopBarActivity with NoticeDetailFragment and an agreement code and
 * title, and the detail page shows text fetched from the test server. No runs its callback and
 * leaves the dialog showing. Yes runs its callback, posts one UserPrivacyFirstEvent and removes
 * the dialog. Once consent is given, a new instance runs its yes callback as soon as it is shown
 * and does not stay added.
 */
package com.norrenia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ds.app.testing.AppTesting;
import com.norrenia.core.R;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.common_components.fragment.NoticeDetailFragment;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void consentIsAskedUntilGivenAndLinksOpenTheAgreements() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> calls = new ArrayList<>();
        List<UserPrivacyFirstEvent> events = new ArrayList<>();
        // Subscribes before any click so the event posted by the yes button is collected.
        RxBus.getInstance().toObserverable(UserPrivacyFirstEvent.class).subscribe(events::add);
        NoticeDialog dialog = NoticeDialog.getInstance();
        dialog.setYesClick(() -> calls.add("yes"));
        dialog.setNoClick(() -> calls.add("no"));
        dialog.show(activity.getSupportFragmentManager(), "notice");
        // Running the looper commits the show transaction, so requireView works below.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        TextView content = root.findViewById(R.id.tv_notice_content);
        assertTrue(content.getText().toString().contains("你可以查看完整版《服务协议》和《隐私政策》以便了解"));
        // The spans are in text order, service agreement first, matching the rows of codeTitle.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[][] codeTitle = {{"fuwuxieyi", "服务协议"}, {"yinsizhengce", "隐私政策"}};
        // The server is used before the clicks so the detail pages can fetch their texts.
        AppTesting.useServer();
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoticeDetailFragment.class.getName(), intent.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
            assertEquals(codeTitle[i][0], intent.getStringExtra("code"));
            assertEquals(codeTitle[i][1], intent.getStringExtra(DzTopBarActivity.KEY_TITLE));
            DzTopBarActivity page = Robolectric.buildActivity(DzTopBarActivity.class, intent).setup().get();
            Fragment detail = page.getSupportFragmentManager().findFragmentById(R.id.top_bar_fragment);
            // The detail fragment's view is a ScrollView whose first child holds the agreement
            // text.
            TextView text = (TextView) ((ScrollView) detail.requireView()).getChildAt(0);
            // The text arrives after a request, so the test polls until it is non-empty.
            AppTesting.waitFor(() -> text.length() > 0);
            assertTrue(text.getText().toString().contains(i == 0 ? "使用本应用即表示你同意" : "不收集精确位置信息"));
        }

        root.findViewById(R.id.tv_notice_no).performClick();
        assertEquals(Arrays.asList("no"), calls);
        // The no button does not close the dialog; consent is asked for again.
        assertTrue(dialog.getDialog().isShowing());

        root.findViewById(R.id.tv_notice_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("no", "yes"), calls);
        assertEquals(1, events.size());
        // The removal is committed after the idle above, so the dialog is no longer added.
        assertFalse(dialog.isAdded());

        NoticeDialog next = NoticeDialog.getInstance();
        next.setYesClick(() -> calls.add("yes at once"));
        next.show(activity.getSupportFragmentManager(), "notice");
        shadowOf(Looper.getMainLooper()).idle();
        // Consent given above is remembered, so the new instance calls its yes callback without
        // any click.
        assertEquals(Arrays.asList("no", "yes", "yes at once"), calls);
        assertFalse(next.isAdded());
    }
}
