/*
 * Drives CmsDetailActivity against the replacement server under Robolectric. open() starts the
 * screen through a plain host Activity and replays the intent the host started. It stores the new
 * instance in the activity field, so text, row, click and send always act on the screen opened
 * most recently. The first test covers a failed load, the loaded content, comments, collecting,
 * liking and their state on reopening. The second covers the header per build, the text-to-speech
 * retry and reading, the more-menu share and report, and teardown.
 */
package com.norrenia.cms.ui.activity.details.detail;

import static com.norrenia.cms.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.testing.AppTesting;
import com.norrenia.cms.ui.adapter.tvchat.LiveTvChatRecyclerAdapter;
import com.norrenia.cms.ui.fragment.party_building.GoCmsUtils;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.user_config.AppUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CmsDetailActivityTest {
    /**
     * Replaced by each call to open(). Each view helper below reads from whatever screen this
     * holds.
     */
    private Activity activity;

    /**
     * The start lambda launches the detail intent from the host. getNextStartedActivity captures
     * that intent, and setup() runs the new activity through create, start and resume before the
     * field is set.
     */
    private ActivityController<CmsDetailActivity> open(Consumer<Activity> start) {
        Activity host = Robolectric.setupActivity(Activity.class);
        start.accept(host);
        ActivityController<CmsDetailActivity> controller = Robolectric.buildActivity(CmsDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes each child of the list container is itself a TextView. The index counts direct
     * children only.
     */
    private String row(int list, int index) {
        return ((TextView) ((ViewGroup) activity.findViewById(list)).getChildAt(index)).getText().toString();
    }

    /**
     * The clicked view's own label changes only after the server answers, so this waits on that
     * label rather than returning right after the click.
     */
    private void click(int id, String thenShown) {
        activity.findViewById(id).performClick();
        AppTesting.waitFor(() -> text(id).equals(thenShown));
    }

    /**
     * Does not wait; each caller waits on the outcome it expects, such as a new top comment or a
     * toast.
     */
    private void send(String comment) {
        ((EditText) activity.findViewById(detail_comment_edit)).setText(comment);
        activity.findViewById(detail_send).performClick();
    }

    @Test
    public void showsTheContentAndKeepsTheReadersCommentsCollectAndLike() {
        AppTesting.useServer();
        // The user is set before any screen opens. The reopen at the end of this test relies on
        // this user's collect and like state being kept.
        AppUserManager.getInstance().setCurrentToken("token-li");
        AppUserManager.getInstance().setCurrentUserId(8);
        // Id -1 has no content, so the status view ends on the load-failure text.
        open(host -> GoCmsUtils.goCotentInfo(-1, host));
        AppTesting.waitFor(() -> text(detail_status).equals("内容加载失败"));

        open(host -> GoCmsUtils.goCotentInfo(1, host));
        LiveTvChatRecyclerAdapter comments = (LiveTvChatRecyclerAdapter) ((RecyclerView) activity.findViewById(detail_comments)).getAdapter();
        // Several parts fill in asynchronously, so all are awaited together: 10 comments, two
        // segments, the second recommendation row and the collect label.
        AppTesting.waitFor(() -> comments.getItemCount() == 10 && ((ViewGroup) activity.findViewById(detail_segments)).getChildCount() == 2
                && row(detail_recommends, 1).equals("代表队入场  01:30") && text(detail_collect).equals("收藏"));
        assertEquals("石棉县秋季运动会开幕", text(detail_title));
        assertTrue(text(detail_body).contains("全县二十支代表队参加比赛！"));
        assertEquals("开幕式入场仪式", row(detail_segments, 0) + row(detail_segments, 1));
        assertEquals("运动会首日赛况  02:05", row(detail_recommends, 0));
        // A loaded comment has view type 0. The reader's own comment, once sent, sits at position
        // 0 with type 1.
        assertEquals(0, comments.getItemViewType(2));
        assertEquals("运动会开幕视频", row(detail_relations, 0));
        ((ViewGroup) activity.findViewById(detail_relations)).getChildAt(0).performClick();
        // Clicking a relation row starts another detail screen, with the related content's id 2
        // under the extra CmsDetailActivity_id.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("CmsDetailActivity_id", 0));

        send("开幕式真精彩");
        AppTesting.waitFor(() -> comments.getItem(0).getText().equals("开幕式真精彩"));
        assertEquals(1, comments.getItemViewType(0));
        click(detail_collect, "已收藏");
        // Liking toggles the label and count: 5 becomes liked 6, then unliked 5, then liked 6
        // again. Each step waits for the label to change.
        click(detail_like, "已赞 6");
        click(detail_like, "赞 5");
        click(detail_like, "已赞 6");
        activity.findViewById(detail_more_comments).performClick();
        // Asking for more comments adds two to the ten already shown.
        AppTesting.waitFor(() -> comments.getItemCount() == 12);

        // Moves the clock on a second so delayed work from the earlier clicks runs before the top
        // comment is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first click on the top comment likes it. The second is answered with the
        // already-liked message, and each answer is checked through the latest toast.
        for (String result : new String[]{"点赞成功", "已经赞过了"}) {
            ((RecyclerView) activity.findViewById(detail_comments)).findViewHolderForAdapterPosition(0).itemView.performClick();
            AppTesting.waitFor(() -> result.equals(ShadowToast.getTextOfLatestToast()));
        }
        // a failed comment shows the server's message, once: no default toast besides
        int toasts = ShadowToast.shownToastCount();
        // An empty comment is refused with the server's message. After a further second, exactly
        // one toast has been added, so no second, default message follows.
        send("");
        AppTesting.waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The reopened screen loads its state again and still shows collected and liked 6.
        open(host -> GoCmsUtils.goCotentInfo(1, host));
        AppTesting.waitFor(() -> text(detail_collect).equals("已收藏") && text(detail_like).equals("已赞 6"));
    }

    /**
     * The status view goes GONE once the content has loaded; the tests below read views only after
     * that.
     */
    private ActivityController<CmsDetailActivity> openLoaded(long id, String type) {
        ActivityController<CmsDetailActivity> controller = open(host -> CmsDetailActivity.start(host, id, type));
        AppTesting.waitFor(() -> activity.findViewById(detail_status).getVisibility() == View.GONE);
        return controller;
    }

    /**
     * Opens the top-right popup and clicks its child at this index: 0 shares and 1 reports, as
     * used below.
     */
    private void menu(int item) {
        activity.findViewById(top_more).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    @Test
    public void headerClosesSharesReportsAndReadsTheBodyAloud() {
        AppTesting.useServer();
        openLoaded(2, "video");
        // The build is a global setting. finally restores "shimian" even if the check fails, so
        // later steps run under the default build.
        AppBuildManager.getInstance().setBuildApk("luzhou");
        try {
            openLoaded(1, "default");
            assertEquals(View.VISIBLE, activity.findViewById(luzhou_center_img).getVisibility());
        } finally {
            AppBuildManager.getInstance().setBuildApk("shimian");
        }
        // Neither the video opening nor the "luzhou" opening created a text-to-speech engine. The
        // first engine appears with the next default opening.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // an engine that fails is shut down and tried again, three times in all
        openLoaded(1, "default");
        // Each failed init shuts down that engine. The first two failures create a new instance;
        // the third does not, so three engines are tried in all. After that the listen button
        // stays hidden.
        for (int i = 0; i < 3; i++) {
            TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The shadow engine never initializes by itself, so its listener is called directly.
            // Idling then runs any retry posted to the main thread.
            shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(failed).isShutdown());
            assertEquals(i < 2, failed != ShadowTextToSpeech.getLastTextToSpeechInstance());
        }
        assertEquals(View.GONE, activity.findViewById(top_listener).getVisibility());

        ActivityController<CmsDetailActivity> controller = openLoaded(1, "default");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A successful init is what shows the listen button.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View listen = activity.findViewById(top_listener);
        assertEquals(View.VISIBLE, listen.getVisibility());
        listen.performClick();
        listen.performClick();
        assertTrue(shadowOf(tts).isStopped());
        // The first click starts reading and the second stops it. The third starts again from the
        // first sentence, and idling lets the next sentence follow, which gives the first sentence
        // twice and then the second.
        listen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String first = "10月20日，石棉县秋季运动会开幕。";
        assertEquals(Arrays.asList(first, first, "全县二十支代表队参加比赛！"), shadowOf(tts).getSpokenTextList());

        menu(0);
        // The share goes out wrapped in another intent, so the inner intent is taken from
        // EXTRA_INTENT. Its text ends with the path of content 1.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/cms/content/1"));
        menu(1);
        AppTesting.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(image_back).performClick();
        // Back finishes the activity; destroying it then shuts down the engine that was reading.
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }
}
