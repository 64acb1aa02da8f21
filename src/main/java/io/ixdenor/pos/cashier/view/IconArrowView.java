/*
 * A TextView that always draws the platform's down-arrow drawable at its right end, at that
 * drawable's own size.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带箭头的可点击文本
 */
public class IconArrowView extends TextView {

    public IconArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }
}
