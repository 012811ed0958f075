/*
 * Loads an image from a URL or a drawable resource into an ImageView through Glide, using one
 * shared instance. The overload that takes ImageOptions also passes its placeholder and error
 * drawables to Glide.
 */
package com.norrenia.core.common_components.img;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide.
 */
public class ImageManager {
    /**
     * Created when the class loads, so every caller gets the same object.
     */
    private static final ImageManager imageLoader = new ImageManager();

    public static ImageManager getImageLoader() {
        return imageLoader;
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * options must not be null, because its fields are read directly.
     */
    public void loadImage(ImageView imageView, String url, ImageOptions options) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(options.placeholderId).error(options.errorId))
                .into(imageView);
    }

    public void loadImage(ImageView imageView, @DrawableRes int res) {
        Glide.with(imageView).load(res).into(imageView);
    }
}
