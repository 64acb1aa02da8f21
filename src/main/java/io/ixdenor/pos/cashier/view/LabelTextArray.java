/*
 * Keeps the layout's initial text as a fixed label. Each setValue rebuilds the shown text from
 * that label, so values replace one another instead of piling up.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签加取值的一行：布局中的文本为标签，setValue 显示在标签之后
 */
public class LabelTextArray extends TextView {
    private final CharSequence label;

    public LabelTextArray(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after the super constructor has applied the layout attributes, so this is the text
        // given in the layout.
        label = getText();
    }

    public void setValue(String value) {
        setText(label + "：" + value);
    }
}
