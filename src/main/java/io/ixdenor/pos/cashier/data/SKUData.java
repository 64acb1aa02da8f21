/*
 * Mutable holder of one SKU: its id, prices and cost as strings, stock counts, a day count, the
 * SKU text and barcode, and its bound cards. Only cardList lacks a setter; it starts as an empty
 * list that callers fill in place.
 */
package io.ixdenor.pos.cashier.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品SKU
 */
public class SKUData {
    public long skuId;
    /**
     * Money values stay strings; no parsing or rounding is done here.
     */
    public String price;
    public String linePrice;
    public String cost;
    public int stock;
    public int maxStock;
    public int fullDay;
    public String sku;
    public String skuBarcode;
    /**
     * Starts empty, so getCardList returns null only if the field is overwritten.
     */
    public List<WxCardSendData> cardList = new ArrayList<>();

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(int maxStock) {
        this.maxStock = maxStock;
    }

    public int getFullDay() {
        return fullDay;
    }

    public void setFullDay(int fullDay) {
        this.fullDay = fullDay;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuBarcode() {
        return skuBarcode;
    }

    public void setSkuBarcode(String skuBarcode) {
        this.skuBarcode = skuBarcode;
    }

    public List<WxCardSendData> getCardList() {
        return cardList;
    }
}
