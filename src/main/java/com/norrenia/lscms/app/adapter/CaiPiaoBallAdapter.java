/*
 * Shows a list of number strings as a row of coloured circles, each a TextView built in code
 * rather than inflated. Every view holder gets the same size, margin and background colour. The
 * colour is decided by ballType once per adapter, so binding only has to set the text.
 */
package com.norrenia.lscms.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.utils.Util;

import java.util.List;

/**
 * The drawn numbers of a draw, each on a ball: red for ballType 1, blue for 2.
 */
public class CaiPiaoBallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> balls;
    private final int ballType;

    public CaiPiaoBallAdapter(Context context, List<String> balls, int ballType) {
        this.context = context;
        this.balls = balls;
        this.ballType = ballType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView ball = new TextView(context);
        // Equal width and height turn the oval background below into a circle.
        int size = Util.dp2px(context, 26);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = Util.dp2px(context, 4);
        ball.setLayoutParams(params);
        ball.setGravity(Gravity.CENTER);
        ball.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        // Any ballType other than 1, not only 2, gets the blue fill.
        background.setColor(ballType == 1 ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5"));
        ball.setBackground(background);
        return new RecyclerView.ViewHolder(ball) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(balls.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any numbers have
        // arrived.
        return balls == null ? 0 : balls.size();
    }
}
