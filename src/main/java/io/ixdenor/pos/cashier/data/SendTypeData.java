/*
 * One send option: a key, a display name and a selected flag that SendTypeAdapter shows as its
 * check box.
 */
package io.ixdenor.pos.cashier.data;

/**
 * 邮递方式
 */
public class SendTypeData {
    public String key;
    public String name;
    public boolean selected;

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
