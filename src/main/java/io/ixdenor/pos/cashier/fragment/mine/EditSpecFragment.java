/*
 * Edits the spec rows and each SKU's price and stock. The SKU list holds one entry per combination
 * of spec values, so its length is the product of their counts. render draws both sections from
 * specArr. btnApply reads the rows back into specArr, resizes the SKU list and redraws. Save
 * applies and then leaves with needRollBack cleared; any other back sets it.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.SKUData;
import io.ixdenor.pos.cashier.data.SpecData;
import io.ixdenor.pos.cashier.data.SpecValueData;
import io.ixdenor.pos.cashier.model.SpecArr;
import io.ixdenor.pos.cashier.view.IconBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑多规格：规格行(名称、逗号分隔的规格值)和每个规格组合(SKU)的价格、库存。
 * “应用”把修改写入传入的对象(SKU 按位置保留)；不保存而返回时由 NewProductFragment 回滚。
 */
@MXInjectLayout(R.layout.fragment_edit_spec)
public class EditSpecFragment extends MXBaseFragment {
    @MXBindView(R.id.tvBackTitle)
    private IconBackView tvBackTitle;
    @MXBindView(R.id.llRows)
    private ViewGroup llRows;
    @MXBindView(R.id.llSku)
    private ViewGroup llSku;
    private SpecArr specArr;

    void initData(SpecArr specArr, String action) {
        this.specArr = specArr;
        tvBackTitle.setText("add".equals(action) ? "新建规格" : "编辑规格");
        // A snapshot of specArr is taken before any edit, for the rollback.
        specArr.jsonData = JSON.toJSONString(specArr);
        render();
    }

    private void render() {
        llRows.removeAllViews();
        for (SpecData spec : specArr.getSkuSpec()) {
            EditPropertyFragment.addRow(llRows, spec.name, spec.getValue());
        }
        llSku.removeAllViews();
        for (int i = 0; i < specArr.getSkuList().size(); i++) {
            SKUData sku = specArr.getSkuList().get(i);
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_sku_edit, llSku, false);
            String label = "";
            // Labels decode i in mixed radix, with the last spec varying fastest. With specs [S,
            // M] and [红, 蓝, 绿], i = 4 takes 4 % 3 = 1 → 蓝, then 4 / 3 = 1 and 1 % 2 = 1 → M,
            // giving "M 蓝 ".
            for (int j = specArr.getSkuSpec().size() - 1, index = i; j >= 0; j--) {
                List<String> values = specArr.getSkuSpec().get(j).getValue();
                label = values.get(index % values.size()) + " " + label;
                index /= values.size();
            }
            ((TextView) row.findViewById(R.id.tvSkuSpec)).setText(label);
            ((EditText) row.findViewById(R.id.etSkuPrice)).setText(sku.getPrice());
            ((EditText) row.findViewById(R.id.etSkuStock)).setText(String.valueOf(sku.getStock()));
            llSku.addView(row);
        }
    }

    @MXBindClick(value = R.id.btnAddRow, interval = 500)
    public void btnAddRow() {
        EditPropertyFragment.addRow(llRows, "", new ArrayList<>());
    }

    @MXBindClick(value = R.id.btnApply, interval = 500)
    public void btnApply() {
        List<SKUData> skuList = specArr.getSkuList();
        // SKU fields are read by row position before the specs change, so row i writes skuList
        // entry i. This relies on the SKU rows coming from the last render. An empty stock counts
        // as 0.
        for (int i = 0; i < llSku.getChildCount(); i++) {
            String stock = EditPropertyFragment.text(llSku.getChildAt(i), R.id.etSkuStock);
            skuList.get(i).setPrice(EditPropertyFragment.text(llSku.getChildAt(i), R.id.etSkuPrice));
            skuList.get(i).setStock(stock.isEmpty() ? 0 : Integer.parseInt(stock));
        }
        specArr.getSkuSpec().clear();
        // Starts at 1, so with no valid spec rows a single SKU remains.
        int count = 1;
        for (int i = 0; i < llRows.getChildCount(); i++) {
            SpecData spec = new SpecData();
            spec.name = EditPropertyFragment.text(llRows.getChildAt(i), R.id.etRowName);
            spec.value.addAll(EditPropertyFragment.values(llRows.getChildAt(i)));
            for (String value : spec.value) {
                spec.specValueList.add(new SpecValueData(value));
            }
            if (!spec.value.isEmpty()) {
                specArr.getSkuSpec().add(spec);
                // Only rows that keep values count: 2 sizes and 3 colours give 6.
                count *= spec.value.size();
            }
        }
        // Extra SKUs are cut from the end and missing ones are appended blank: going from 4 to 6
        // appends 2 new SKUData.
        while (skuList.size() > count) {
            skuList.remove(count);
        }
        while (skuList.size() < count) {
            skuList.add(new SKUData());
        }
        // Redraws so the SKU rows match the new count and labels.
        render();
    }

    @MXBindClick(value = R.id.btnSave, interval = 1000)
    public void btnSave() {
        btnApply();
        // Cleared before getManager().back(), which skips onBackPressed, so the flag stays false.
        specArr.needRollBack = false;
        getManager().back();
    }

    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        specArr.needRollBack = true;
        return super.onBackPressed();
    }
}
