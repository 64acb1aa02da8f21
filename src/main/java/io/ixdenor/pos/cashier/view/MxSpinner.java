/*
 * A plain Spinner subclass; its one constructor, used when inflating from layout XML, passes
 * straight to Spinner.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MxSpinner extends Spinner {
    public MxSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
