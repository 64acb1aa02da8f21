/*
 * Holds a product's spec groups and SKU rows. Both lists start empty rather than null, so callers
 * can add to them or loop over them at once.
 */
package io.ixdenor.pos.cashier.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.ixdenor.pos.cashier.data.SKUData;
import io.ixdenor.pos.cashier.data.SpecData;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格和SKU，编辑时保留备份以便回滚
 */
public class SpecArr {
    public List<SpecData> skuSpec = new ArrayList<>();
    public List<SKUData> skuList = new ArrayList<>();
    /**
     * fastjson's serialize=false keeps needRollBack and jsonData out of the JSON output, so
     * serializing this object writes only skuSpec and skuList.
     */
    @JSONField(serialize = false)
    public boolean needRollBack;
    @JSONField(serialize = false)
    public String jsonData;

    public List<SpecData> getSkuSpec() {
        return skuSpec;
    }

    public List<SKUData> getSkuList() {
        return skuList;
    }

    public boolean isNeedRollBack() {
        return needRollBack;
    }

    public String getJsonData() {
        return jsonData;
    }
}
