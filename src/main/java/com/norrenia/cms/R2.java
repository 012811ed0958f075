package com.norrenia.cms;

/**
 * The R.id values that annotations name (ButterKnife needs constants), as R2 of a library module.
 */
public final class R2 {
    public static final class id {
        public static final int smart_refresh_layout = R.id.smart_refresh_layout;
        public static final int vod_data_delete = R.id.vod_data_delete;
        public static final int vod_data_ll = R.id.vod_data_ll;
        public static final int vod_data_text = R.id.vod_data_text;
        public static final int vod_recycler = R.id.vod_recycler;
    }
}
