/*
 * Runs a step-through guide: one ImageView shows one image resource at a time and the next-page
 * view advances. The skip view, or moving past the last image, hands control to the jump listener.
 * Images and the listener should be set before updateView, which restarts at the first image.
 */
package com.norrenia.home.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.norrenia.core.base.view.BaseViewHolder;
import com.norrenia.home.R;

import java.util.ArrayList;
import java.util.List;

public class GuideViewHolder extends BaseViewHolder implements View.OnClickListener {
    private ImageView mGuideImage;
    private View mNextPage;
    private View mJump;
    private int mCurrentPosition;
    /**
     * Holds a copy of the given images; null or empty input to setImageResources clears it.
     */
    private List<Integer> mImageResources = new ArrayList<>();
    private View.OnClickListener mJumpListener;

    public GuideViewHolder(View root) {
        super(root);
    }

    @Override
    protected void initView(View root) {
        mGuideImage = root.findViewById(R.id.guide_image);
        mNextPage = root.findViewById(R.id.next_page);
        mJump = root.findViewById(R.id.jump_guide);
        mNextPage.setOnClickListener(this);
        mJump.setOnClickListener(this);
    }

    @Override
    protected void updateView(View root) {
        super.updateView(root);
        next(0);
    }

    public void setImageResources(List<Integer> imageResources) {
        mImageResources.clear();
        if (imageResources == null || imageResources.isEmpty()) {
            return;
        }
        mImageResources.addAll(imageResources);
    }

    public void setOnJumpListener(View.OnClickListener jumpListener) {
        mJumpListener = jumpListener;
    }

    /**
     * With three images, tapping next on index 2 calls next(3), which passes the next-page view to
     * the jump listener as if skip had been pressed. With no images, next(0) does the same at
     * once.
     */
    private void next(int position) {
        mCurrentPosition = position;
        if (mImageResources.size() > 0 && mCurrentPosition < mImageResources.size()) {
            mGuideImage.setImageResource(mImageResources.get(mCurrentPosition));
        } else if (mCurrentPosition >= mImageResources.size()) {
            if (mJumpListener != null) {
                mJumpListener.onClick(mNextPage);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the drawable so the dismissed guide no longer holds the image.
        mGuideImage.setImageDrawable(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_page) {
            next(++mCurrentPosition);
        } else if (v.getId() == R.id.jump_guide) {
            if (mJumpListener != null) {
                mJumpListener.onClick(v);
            }
        }
    }
}
