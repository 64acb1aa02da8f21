package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.ixdenor.pos.cashier.R;

/** A refreshable list with a date label above it and a tip for an empty list. */
public class MXRecycleView extends MXRefreshLayout {
    private final TextView tvTips;

    public MXRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_mx_recycle);
        tvTips = findViewById(R.id.tvTips);
    }

    public void initTips(int visibility, String text) {
        tvTips.setVisibility(visibility);
        tvTips.setText(text);
    }

    public TextView getTvDate() {
        return findViewById(R.id.tvDate);
    }
}
