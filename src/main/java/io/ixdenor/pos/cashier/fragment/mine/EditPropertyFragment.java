/*
 * Edits a product's properties as rows, each a name and a comma list of values. initData snapshots
 * the object as JSON and draws a row per property. Save rebuilds the property list from the rows
 * and leaves through the manager, while any other back marks the object for rollback. The static
 * row helpers are shared with EditSpecFragment.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.PropertyArrayData;
import io.ixdenor.pos.cashier.data.PropertyData;
import io.ixdenor.pos.cashier.data.PropertyValueData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑商品属性：每行一个名称和逗号分隔的取值；不保存而返回时由 NewProductFragment 回滚
 */
@MXInjectLayout(R.layout.fragment_edit_property)
public class EditPropertyFragment extends MXBaseFragment {
    @MXBindView(R.id.llRows)
    private ViewGroup llRows;
    private PropertyArrayData propertyArr;

    /**
     * The JSON snapshot is taken before any edit, so the state as it was on entry can be restored.
     */
    void initData(PropertyArrayData propertyArr) {
        this.propertyArr = propertyArr;
        propertyArr.backupJson = JSON.toJSONString(propertyArr);
        llRows.removeAllViews();
        for (PropertyData property : propertyArr.getProperties()) {
            addRow(llRows, property.name, property.getValue());
        }
    }

    static void addRow(ViewGroup rows, String name, List<String> values) {
        // Inflated without attaching and then added, so the row takes the parent's layout params
        // and addView is the only insert.
        View row = LayoutInflater.from(rows.getContext()).inflate(R.layout.item_name_values, rows, false);
        ((EditText) row.findViewById(R.id.etRowName)).setText(name);
        ((EditText) row.findViewById(R.id.etRowValues)).setText(TextUtils.join(",", values));
        rows.addView(row);
    }

    /**
     * Trimmed, so a name made only of spaces counts as empty in values().
     */
    static String text(View row, int id) {
        return ((EditText) row.findViewById(id)).getText().toString().trim();
    }

    /** The values of a row, or none when its name or values are empty. */
    static List<String> values(View row) {
        String values = text(row, R.id.etRowValues);
        // Values split on ASCII or full-width commas with any spaces around them: "大, 中，小" gives
        // [大, 中, 小]. Trailing commas add no empty value, since String.split drops trailing
        // empties.
        return text(row, R.id.etRowName).isEmpty() || values.isEmpty()
                ? new ArrayList<>() : Arrays.asList(values.split("\\s*[,，]\\s*"));
    }

    @MXBindClick(value = R.id.btnAddRow, interval = 500)
    public void btnAddRow() {
        addRow(llRows, "", new ArrayList<>());
    }

    @MXBindClick(value = R.id.btnSave, interval = 1000)
    public void btnSave() {
        // The list is cleared and rebuilt in row order. Rows with an empty name or no values are
        // dropped.
        propertyArr.getProperties().clear();
        for (int i = 0; i < llRows.getChildCount(); i++) {
            View row = llRows.getChildAt(i);
            PropertyData property = new PropertyData();
            property.name = text(row, R.id.etRowName);
            property.value.addAll(values(row));
            for (String value : property.value) {
                property.propertyValueData.add(new PropertyValueData(value));
            }
            if (!property.value.isEmpty()) {
                propertyArr.getProperties().add(property);
            }
        }
        // The flag is cleared before leaving through getManager().back(), which does not pass
        // through onBackPressed and so does not set it again.
        propertyArr.needRollBack = false;
        getManager().back();
    }

    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Any exit other than Save marks the edits for rollback.
        propertyArr.needRollBack = true;
        return super.onBackPressed();
    }
}
