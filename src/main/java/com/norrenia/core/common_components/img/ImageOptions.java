/*
 * Carries two drawable ids that are set through Builder and read directly by ImageManager, which
 * passes them to Glide as the placeholder and error images.
 */
package com.norrenia.core.common_components.img;

import androidx.annotation.DrawableRes;

/**
 * Local drawables shown while an image loads and when it fails.
 */
public class ImageOptions {
    /**
     * Package-private so that ImageManager, in the same package, can read it without a getter.
     */
    @DrawableRes
    final int placeholderId;
    @DrawableRes
    final int errorId;

    private ImageOptions(Builder builder) {
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
    }

    public static class Builder {
        private int placeholderId;
        private int errorId;

        public Builder setPlaceholderId(@DrawableRes int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(@DrawableRes int errorId) {
            this.errorId = errorId;
            return this;
        }

        /**
         * An id that was never set stays 0.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
