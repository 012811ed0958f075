package com.norrenia.lscms.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.model.NewsGridMenu;

/**
 * A column (argument "id") opened from the matrix, as a headline list, under a top bar titled with
 * the column of "CityNewsListFragment.GRID_MENU".
 */
public class CityNewsListFragment extends HeadLinePtrFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsGridMenu menu = (NewsGridMenu) requireArguments().getSerializable("CityNewsListFragment.GRID_MENU");
        ((TextView) requireActivity().findViewById(R.id.top_bar_title)).setText(menu.getName());
    }
}
