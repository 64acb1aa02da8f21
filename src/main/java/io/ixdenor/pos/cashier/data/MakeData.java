/*
 * Id and name pair read through getters; the fields are also public.
 */
package io.ixdenor.pos.cashier.data;

/**
 * 出品区域
 */
public class MakeData {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
