package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A screen's title that also leads back: a back arrow before the text. */
public class IconBackView extends TextView {
    public IconBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText("〈 " + text, type);
    }
}
