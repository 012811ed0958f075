/*
 * Lists the emergency numbers from a string array resource; tapping one opens the dialer with it
 * filled in.
 */
package com.norrenia.lscms.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norrenia.lscms.app.R;

/**
 * The emergency self-help page: the emergency numbers, each opening the dialer.
 */
public class ResueFunctionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] numbers = getResources().getStringArray(R.array.lscms_rescue_numbers);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, numbers));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[position].replaceAll("\\D", "")))));
        return listView;
    }
}
