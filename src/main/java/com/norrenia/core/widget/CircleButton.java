package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image cut to a circle.
 */
public class CircleButton extends CircleImageView {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
