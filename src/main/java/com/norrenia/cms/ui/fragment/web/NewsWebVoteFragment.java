/*
 * Wires the host's top bar right text to open a share popup for the ShareContent in the "object"
 * argument. It does this once the base web fragment has created its view.
 */
package com.norrenia.cms.ui.fragment.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.thirdloginandshare.share.ShareContent;

/**
 * A web page (argument "BaseAndroidWebFragment_web_url") whose top bar icon shares it (argument
 * "object", a ShareContent).
 */
public class NewsWebVoteFragment extends BaseAndroidWebFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when no arguments were set; the share object read here is the
        // one the click lambda later captures.
        ShareContent share = (ShareContent) requireArguments().getSerializable("object");
        // Only a WhiteTopBarActivity host gets the share action; in any other host nothing is
        // wired.
        if (getActivity() instanceof WhiteTopBarActivity) {
            ((WhiteTopBarActivity) getActivity()).getTopBarRightText().setOnClickListener(v ->
                    new BlackNumSharePopupWindow(requireContext(), false, share.getTitle(), null, 0, 0, null, share, null).show(v));
        }
    }
}
