/*
 * Shows a question with two buttons. They are wired either to a confirm/cancel callback or, with
 * custom labels, to a middle/left click callback.
 */
package io.ixdenor.pos.cashier.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;

/**
 * A question with two answers. Either answer closes the dialog before its callback runs.
 */
@MXInjectLayout(R.layout.dialog_yes_or_no)
public class YesOrNoDialog extends MXBaseFragment<MXBaseData> {

    public interface YesOrNoCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Used by the second initData: btnYes is the middle button and btnNo the left one.
     */
    public interface ConfirmClick {
        void onMiddleButtonClick(View view);

        void onLeftButtonClick(View view);
    }

    @MXBindView(R.id.tvContent)
    private TextView tvContent;
    @MXBindView(R.id.btnYes)
    private Button btnYes;
    @MXBindView(R.id.btnNo)
    private Button btnNo;

    /**
     * Keeps the layout's own button labels. Calling either initData again replaces both listeners.
     */
    public void initData(String text, YesOrNoCallback callback) {
        tvContent.setText(text);
        btnYes.setOnClickListener(view -> {
            dismiss();
            callback.onConfirm();
        });
        btnNo.setOnClickListener(view -> {
            dismiss();
            callback.onCancel();
        });
    }

    /**
     * btnYes takes middleText and reports onMiddleButtonClick; btnNo takes leftText and reports
     * onLeftButtonClick. Each gets the clicked view.
     */
    public void initData(String text, ConfirmClick click, String middleText, String leftText) {
        tvContent.setText(text);
        btnYes.setText(middleText);
        btnNo.setText(leftText);
        btnYes.setOnClickListener(view -> {
            dismiss();
            click.onMiddleButtonClick(view);
        });
        btnNo.setOnClickListener(view -> {
            dismiss();
            click.onLeftButtonClick(view);
        });
    }
}
