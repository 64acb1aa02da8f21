/*
 * Product property list that is sent as JSON, with two local-only fields beside it.
 */
package io.ixdenor.pos.cashier.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 商品属性列表，编辑时保留备份以便回滚
 */
public class PropertyArrayData {
    /**
     * Starts empty, never null.
     */
    public ArrayList<PropertyData> properties = new ArrayList<>();
    /**
     * needRollBack and backupJson are left out when fastjson writes this object, so only
     * properties is sent.
     */
    @JSONField(serialize = false)
    public boolean needRollBack;
    @JSONField(serialize = false)
    public String backupJson;

    public ArrayList<PropertyData> getProperties() {
        return properties;
    }

    public boolean isNeedRollBack() {
        return needRollBack;
    }

    public String getBackupJson() {
        return backupJson;
    }
}
