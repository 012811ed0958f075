package com.norrenia.core.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrenia.core.R;

public class LSLiveUtils {

    /** A user's avatar, the default one while loading and when there is none. */
    public static void showUserLogoImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar))
                .into(imageView);
    }
}
