/*
 * Immutable wrapper of one property value string.
 */
package io.ixdenor.pos.cashier.data;

/**
 * 属性值
 */
public class PropertyValueData {
    public final String value;

    public PropertyValueData(String value) {
        this.value = value;
    }
}
