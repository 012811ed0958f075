/*
 * Shows the font size popup on the decor view and checks what happens when its seek bar is
 * released. Each release reports a size index to the listener and snaps the bar to that index's
 * stop. Clicking the empty area dismisses the popup.
 */
package com.norrenia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import com.norrenia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrontCheckPopupWindowTest {

    @Test
    public void releasingTheSeekBarReportsTheSizeAndSnapsToItsStop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrontCheckPopupWindow popup = new FrontCheckPopupWindow(activity);
        List<Integer> reported = new ArrayList<>();
        popup.setOnFrontCheckListenter(reported::add);
        popup.show(activity.getWindow().getDecorView());
        assertTrue(popup.popupWindow.isShowing());

        SeekBar seekBar = popup.popContainer.findViewById(R.id.front_seekbar);
        // Each row is the progress set, the index reported and the progress after snapping.
        // Releases at 0 to 15 give -1 at 0, 16 to 48 give 0 at 33, 49 to 80 give 1 at 66, and 81
        // to 100 give 2 at 100.
        int[][] releaseStateStop = {{0, -1, 0}, {15, -1, 0}, {16, 0, 33}, {48, 0, 33},
                {49, 1, 66}, {80, 1, 66}, {81, 2, 100}, {100, 2, 100}};
        for (int[] c : releaseStateStop) {
            seekBar.setProgress(c[0]);
            // setProgress does not fire the stop-tracking callback, so the registered listener is
            // called directly, as a finger lift would.
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            assertEquals("released at " + c[0], c[1], (int) reported.get(reported.size() - 1));
            assertEquals("released at " + c[0], c[2], seekBar.getProgress());
        }

        popup.popContainer.findViewById(R.id.empty_view).performClick();
        assertFalse(popup.popupWindow.isShowing());
    }
}
