/*
 * Remembers the chosen location name in shared preferences and picks the matching entry from a
 * list of column entries, defaulting to the first. getCurrentEntry reads the saved name through
 * getCurrentLocation and, on first use, saves the first entry's name through setCurrentLocation.
 */
package com.norrenia.lscms.app.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ds.app.App;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.List;

public class LocationSaveUtils {
    private static final String KEY_LOCATION="LocationSaveUtils";
    private static final String PREFS_NAME="SPName";

    public static String getCurrentLocation(){
        // An empty string means no location has been saved yet.
        return App.getInstance().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString(KEY_LOCATION,"");
    }

    public static void setCurrentLocation(String text){
        SharedPreferences sp=App.getInstance().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
       // apply writes to disk in the background, while the in-memory value is updated at once.
       editor.putString(KEY_LOCATION,text).apply();

    }

    public static ColumnCmsEntry getCurrentEntry(List<ColumnCmsEntry> entries){
        if(entries==null||entries.size()<=0){
            return null;
        }
        String currentLocation=LocationSaveUtils.getCurrentLocation();
        ColumnCmsEntry currentEntry = null;
        // A saved name matches an entry only by exact equality with its name.
        if (!TextUtils.isEmpty(currentLocation)) {
            for (ColumnCmsEntry entry : entries) {
                if (TextUtils.equals(currentLocation, entry.getName())) {
                    currentEntry = entry;
                    break;
                }
            }
        } else {
            // On first use, the first entry becomes the saved location.
            currentEntry = entries.get(0);
            LocationSaveUtils.setCurrentLocation(currentEntry.getName());
        }
        // A saved name that is not in the list, e.g. "A" against [B, C], gives B, but the saved
        // name stays "A".
        if (currentEntry == null) {
            currentEntry = entries.get(0);
        }
        return currentEntry;
    }
}
