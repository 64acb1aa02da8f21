/*
 * Carries the data of one verification step: a token, an image as Base64 text, a name, a password
 * and a shop id. shopId is a String here, unlike the long in LoginShopInfo, so callers convert
 * between the two.
 */
package io.ixdenor.pos.cashier.model;

public class VerificationData {
    private String token;
    private String base64Image;
    private String name;
    private String psw;
    private String shopId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
