/*
 * A named property whose string values go to JSON; fastjson skips propertyValueData both ways, so
 * it exists only in memory and starts empty.
 */
package io.ixdenor.pos.cashier.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性：名称和可选值
 */
public class PropertyData {
    public String name;
    public List<String> value = new ArrayList<>();
    @JSONField(serialize = false, deserialize = false)
    public List<PropertyValueData> propertyValueData = new ArrayList<>();

    public List<String> getValue() {
        return value;
    }

    public List<PropertyValueData> getPropertyValueData() {
        return propertyValueData;
    }
}
