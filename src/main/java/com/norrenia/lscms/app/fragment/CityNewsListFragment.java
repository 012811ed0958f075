package com.norrenia.lscms.app.fragment;

/**
 * A column (argument "id") opened from the matrix, as a headline list.
 */
public class CityNewsListFragment extends HeadLinePtrFragment {
}
