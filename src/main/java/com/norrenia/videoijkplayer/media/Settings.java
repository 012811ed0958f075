package com.norrenia.videoijkplayer.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video player's settings, kept in the app's preferences.
 */
public class Settings {
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("videoijkplayer_settings", Context.MODE_PRIVATE);
    }

    /** The player engine chosen for the next video. */
    public void setPlayer(int player) {
        preferences.edit().putInt("player", player).apply();
    }
}
