/*
 * Builds a horizontal row from layout XML. The row holds a TextView showing the android:text
 * attribute, followed by a single-line EditText that takes the remaining width. Callers read and
 * write the field through getValue and setValue, or reach the EditText itself through getEtValue.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A label (android:text) and an EditText in one row.
 */
public class TextEdit extends LinearLayout {
    private final EditText etValue;

    public TextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is requested, so index 0 of the array is that attribute. The array is
        // recycled as soon as the label text has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(array.getText(0));
        array.recycle();
        addView(label);
        etValue = new EditText(context);
        etValue.setSingleLine();
        // Width 0 with weight 1 gives the field all the space the label leaves.
        addView(etValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEtValue() {
        return etValue;
    }

    public String getValue() {
        return etValue.getText().toString();
    }

    public void setValue(String value) {
        etValue.setText(value);
    }
}
