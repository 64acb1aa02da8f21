/*
 * Immutable wrapper of one specification value.
 */
package io.ixdenor.pos.cashier.data;

/**
 * 规格值
 */
public class SpecValueData {
    public final String value;

    public SpecValueData(String value) {
        this.value = value;
    }
}
