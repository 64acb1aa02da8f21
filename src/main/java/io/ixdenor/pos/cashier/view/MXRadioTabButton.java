/*
 * A RadioButton subclass with only the inflation constructor, so it behaves like a plain
 * RadioButton.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MXRadioTabButton extends RadioButton {
    public MXRadioTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
