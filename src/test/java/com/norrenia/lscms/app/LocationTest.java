package com.norrenia.lscms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ds.http.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lscms.app.business.LocationSaveUtils;
import com.norrenia.lscms.app.view.LocationChangeDialog;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void okSavesTheLocationAndTellsTheListsCancelOnlyCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        RxBus.getInstance().toObserverable(Intent.class).subscribe(intent -> events.add(intent.getAction()));

        LocationChangeDialog dialog = new LocationChangeDialog(activity, "新棉镇");
        dialog.show();
        assertEquals("当前获取您位置在新棉镇\n是否切以便获取相应资讯",
                ((TextView) dialog.findViewById(R.id.text_location)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", LocationSaveUtils.getCurrentLocation());
        assertEquals(0, events.size());

        dialog = new LocationChangeDialog(activity, "新棉镇");
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("新棉镇", LocationSaveUtils.getCurrentLocation());
        assertEquals(List.of("com.norrenia.lscms.app.util.TOPSPINNER_SELECT_type"), events);
    }

    @Test
    public void currentEntryIsTheSavedOneElseTheFirstWhichIsSavedWhenNoneWas() {
        List<ColumnCmsEntry> places = GsonUtils.getGson().fromJson("[{\"name\":\"石棉县\"},{\"name\":\"新棉镇\"}]",
                new TypeToken<List<ColumnCmsEntry>>() { }.getType());
        assertSame(places.get(0), LocationSaveUtils.getCurrentEntry(places));
        assertEquals("石棉县", LocationSaveUtils.getCurrentLocation());

        LocationSaveUtils.setCurrentLocation("新棉镇");
        assertSame(places.get(1), LocationSaveUtils.getCurrentEntry(places));

        LocationSaveUtils.setCurrentLocation("别处");
        assertSame(places.get(0), LocationSaveUtils.getCurrentEntry(places));
        assertEquals("别处", LocationSaveUtils.getCurrentLocation());
    }
}
