/*
 * A pay code shown in a selectable list. It holds an id, a display name, an objectType number and
 * a selected flag that the list toggles. No field is checked or derived here.
 */
package io.ixdenor.pos.cashier.model;

public class PayCode {
    private long id;
    private String name;
    private int objectType;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
