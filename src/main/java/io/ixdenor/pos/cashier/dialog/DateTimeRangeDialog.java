/*
 * Fills two text fields with a start and an end time, then parses them back strictly on confirm
 * and hands both calendars to the callback. setStartAndEndCalendar must run first, since confirm
 * calls the callback it stores without a check; only cancel closes the dialog.
 */
package io.ixdenor.pos.cashier.dialog;

import android.widget.EditText;

import com.weifrom.frame.utils.MXUtilsDateTime;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a start and an end time ("yyyy-MM-dd HH:mm"); the end takes the last second of its minute.
 */
@MXInjectLayout(R.layout.dialog_date_time_range)
public class DateTimeRangeDialog extends MXBaseFragment<MXBaseData> {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    public interface Callback {
        void onConfirm(Calendar[] calendars);
    }

    @MXBindView(R.id.etStart)
    private EditText etStart;
    @MXBindView(R.id.etEnd)
    private EditText etEnd;

    private Callback callback;

    /**
     * Any seconds in the given times are not shown, since the pattern stops at minutes.
     */
    public void setStartAndEndCalendar(long start, long end, Callback callback) {
        this.callback = callback;
        etStart.setText(MXUtilsDateTime.date2String(start, PATTERN));
        etEnd.setText(MXUtilsDateTime.date2String(end, PATTERN));
    }

    @MXBindClick(value = R.id.btnConfirm, interval = 1000)
    public void onConfirm() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        // Strict parsing rejects out-of-range fields, such as a month of 13, instead of rolling
        // them over.
        format.setLenient(false);
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            start.setTime(format.parse(etStart.getText().toString()));
            end.setTime(format.parse(etEnd.getText().toString()));
        } catch (ParseException e) {
            ToastUtil.showToast("时间格式应为 年-月-日 时:分");
            return;
        }
        // The parsed end has zero seconds, so 18:30 becomes 18:30:59 and the range covers its
        // whole last minute.
        end.add(Calendar.SECOND, 59);
        callback.onConfirm(new Calendar[]{start, end});
    }

    @MXBindClick(R.id.btnCancel)
    public void onCancel() {
        dismiss();
    }
}
