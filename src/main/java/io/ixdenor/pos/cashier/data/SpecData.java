/*
 * A named specification: value is written to and read from JSON, while fastjson skips
 * specValueList both ways, so it lives only in memory and starts empty.
 */
package io.ixdenor.pos.cashier.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格：名称和规格值
 */
public class SpecData {
    public String name;
    public List<String> value = new ArrayList<>();
    @JSONField(serialize = false, deserialize = false)
    public List<SpecValueData> specValueList = new ArrayList<>();

    public List<String> getValue() {
        return value;
    }

    public List<SpecValueData> getSpecValueList() {
        return specValueList;
    }
}
