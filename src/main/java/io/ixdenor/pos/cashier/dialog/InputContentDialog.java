/*
 * Asks for a piece of text with a title, a hint, preset text and a length cap, and hands the text
 * back on confirm.
 */
package io.ixdenor.pos.cashier.dialog;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;

/**
 * 输入一段文字
 */
@MXInjectLayout(R.layout.dialog_input_content)
public class InputContentDialog extends MXBaseFragment {
    @MXBindView(R.id.tvDialogTitle)
    private TextView tvDialogTitle;
    @MXBindView(R.id.etContent)
    private EditText etContent;
    private ChooseCallback<String> callback;

    public void initData(int maxLength, String title, String hint, String text, ChooseCallback<String> callback) {
        this.callback = callback;
        tvDialogTitle.setText(title);
        // The filter is set before the preset text, so it also cuts that text: with maxLength 10,
        // a 12-character preset keeps its first 10.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.setHint(hint);
        etContent.setText(text);
    }

    @MXBindClick(value = R.id.btnConfirm, interval = 1000)
    public void btnConfirm() {
        // The dialog closes before the callback runs, and the text is passed untrimmed.
        dismiss();
        callback.onChoose(etContent.getText().toString());
    }
}
