/*
 * Builds a BottomItemData with a title and two local drawables, and checks the ConstraintLayout
 * that createRoot returns for the selected and unselected states. The title text colour follows
 * the state, and the icon is constrained above the title and shows the state's drawable. A
 * negative float margin centres the icon vertically and empties the title, both in the view and in
 * the data.
 */
package com.norrenia.core.widget.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomItemDataTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private BottomItemData.Builder builder() {
        return new BottomItemData.Builder(activity)
                .setItemTitle("首页")
                .setDefaultSelectedIcon(android.R.drawable.star_on)
                .setDefaultUnselectedIcon(android.R.drawable.star_off);
    }

    /**
     * The cast holds because the icon is a child of the ConstraintLayout root.
     */
    private static ConstraintLayout.LayoutParams params(ImageView icon) {
        return (ConstraintLayout.LayoutParams) icon.getLayoutParams();
    }

    @Test
    public void cellShowsTitleInStateColourWithTheIconAboveIt() {
        IBottomItemData data = builder().create();
        data.setSelectedColor(Color.RED);
        data.setUnselectedColor(Color.GRAY);

        ConstraintLayout selected = data.createRoot(activity, true);
        // The title and icon are found by the fixed numeric ids the item gives them.
        TextView title = selected.findViewById(1008611);
        ImageView icon = selected.findViewById(10010);
        assertEquals("首页", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // The icon's bottom is tied to the title's top, which places it above the title.
        assertEquals(1008611, params(icon).bottomToTop);
        // no URL: the local drawable of the state is shown
        assertEquals(android.R.drawable.star_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ConstraintLayout unselected = data.createRoot(activity, false);
        assertEquals(Color.GRAY, ((TextView) unselected.findViewById(1008611)).getCurrentTextColor());
        assertEquals(android.R.drawable.star_off,
                shadowOf(((ImageView) unselected.findViewById(10010)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void negativeFloatMarginCentresTheIconAndEmptiesTheTitle() {
        IBottomItemData data = builder().setFloatMargin(-1).create();

        ConstraintLayout root = data.createRoot(activity, true);
        ImageView icon = root.findViewById(10010);
        // Tying both the top and the bottom to the same view centres the icon vertically on it.
        assertEquals(10086, params(icon).topToTop);
        assertEquals(10086, params(icon).bottomToBottom);
        assertEquals("", ((TextView) root.findViewById(1008611)).getText().toString());
        // getItemTitle is empty too, so the builder cleared the data, not only the view text.
        assertEquals("", data.getItemTitle());
    }
}
