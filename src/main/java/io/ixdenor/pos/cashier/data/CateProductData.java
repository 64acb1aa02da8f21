/*
 * Field-for-field holder of one product: identity, name, category, images, properties, send types,
 * specifications and a single-SKU card list. It also carries several integer flags whose codes are
 * not interpreted here. It has only getters, so the public fields are written directly.
 */
package io.ixdenor.pos.cashier.data;

import io.ixdenor.pos.cashier.model.SelectImgData;
import io.ixdenor.pos.cashier.model.SpecArr;

import java.util.List;

/**
 * 商品信息
 */
public class CateProductData {
    public long spuid;
    public int spuType;
    public String introduce;
    public String unit;
    public long productCategoryId;
    /**
     * Same SelectImgData type that ImageAdapter draws, so non-button entries carry Base64 image
     * text.
     */
    public List<SelectImgData> imageList;
    public List<PropertyData> properties;
    /**
     * Plain string entries, unlike the SendTypeData objects the page data lists.
     */
    public List<String> sendType;
    public SpecArr specArr;
    public int isMoreSpec;
    public int status;
    public String productName;
    public int wechatDisplay;
    public int isOrderDiscount;
    public long makingId;
    public List<WxCardSendData> oneSkuCardList;

    public long getSpuid() {
        return spuid;
    }

    public int getSpuType() {
        return spuType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUnit() {
        return unit;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public List<SelectImgData> getImageList() {
        return imageList;
    }

    public List<PropertyData> getProperties() {
        return properties;
    }

    public List<String> getSendType() {
        return sendType;
    }

    public SpecArr getSpecArr() {
        return specArr;
    }

    public int getIsMoreSpec() {
        return isMoreSpec;
    }

    public int getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public int getWechatDisplay() {
        return wechatDisplay;
    }

    public int getIsOrderDiscount() {
        return isOrderDiscount;
    }

    public long getMakingId() {
        return makingId;
    }

    public List<WxCardSendData> getOneSkuCardList() {
        return oneSkuCardList;
    }
}
