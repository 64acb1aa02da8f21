/*
 * Holds one picked image, either by local file path or by remote URL. The fields are public and
 * the two strings have setters only, so callers read them directly.
 */
package io.ixdenor.pos.cashier.model;

/**
 * 商品图片；buttonAdd 为列表末尾的添加按钮
 */
public class SelectImgData {
    public String picturePath;
    public String imageUrl;
    public boolean buttonAdd;

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isButtonAdd() {
        return buttonAdd;
    }

    public void setButtonAdd(boolean buttonAdd) {
        this.buttonAdd = buttonAdd;
    }
}
