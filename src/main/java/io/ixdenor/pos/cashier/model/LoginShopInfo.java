/*
 * A shop in a login list, with its id, name and login state. Equality and hashing use shopId
 * alone, so two entries with the same id but different names count as one in sets and maps.
 */
package io.ixdenor.pos.cashier.model;

public class LoginShopInfo {
    private long shopId;
    private String shopName;
    private boolean isLogin;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoginShopInfo && ((LoginShopInfo) o).shopId == shopId;
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps its low 32 bits, and equal ids always give equal
        // hashes, as equals requires.
        return (int) shopId;
    }
}
