package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text used as an icon (its text is a short word). */
public class IconTextView extends TextView {
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
