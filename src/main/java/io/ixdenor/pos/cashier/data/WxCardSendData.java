/*
 * A card bound to a product or SKU: its id, title and card type.
 */
package io.ixdenor.pos.cashier.data;

/**
 * 商品绑定的微信卡券
 */
public class WxCardSendData {
    public String cardId;
    public String title;
    public int cardType;

    /**
     * The no-argument constructor lets reflective JSON mappers create the object before filling
     * its fields.
     */
    public WxCardSendData() {
    }

    public WxCardSendData(String cardId, String title, int cardType) {
        this.cardId = cardId;
        this.title = title;
        this.cardType = cardType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
