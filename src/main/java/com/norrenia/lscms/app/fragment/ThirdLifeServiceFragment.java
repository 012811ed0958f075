package com.norrenia.lscms.app.fragment;

/**
 * A service column: the column of that key as a headline list.
 */
public class ThirdLifeServiceFragment extends HeadLinePtrFragment {

    public static ThirdLifeServiceFragment newInstance(String key, boolean showTitle) {
        return withColumn(new ThirdLifeServiceFragment(), 0, null, key);
    }
}
