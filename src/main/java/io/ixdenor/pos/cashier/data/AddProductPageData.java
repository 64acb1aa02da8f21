/*
 * Holder for what the create or edit product page loads at once: send types, make areas, cards,
 * the category tree to pick from, and a product record. The nested CardInfo and CateList classes
 * mirror the nested parts of that data.
 */
package io.ixdenor.pos.cashier.data;

import java.util.List;

/**
 * 新建/编辑商品页面数据
 */
public class AddProductPageData {
    public List<SendTypeData> sendTypeList;
    public List<MakeData> makeList;
    public List<CardInfo> cardInfo;
    public CateList cateList;
    public CateProductData productInfo;

    public List<SendTypeData> getSendTypeList() {
        return sendTypeList;
    }

    public List<MakeData> getMakeList() {
        return makeList;
    }

    public List<CardInfo> getCardInfo() {
        return cardInfo;
    }

    public CateList getCateList() {
        return cateList;
    }

    public CateProductData getProductInfo() {
        return productInfo;
    }

    public static class CardInfo {
        public String id;
        public String title;
        public int listType;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getListType() {
            return listType;
        }
    }

    public static class CateList {
        /**
         * Top-level categories; each CategoryData can nest children of its own.
         */
        public List<CategoryData> catArray;

        public List<CategoryData> getCatArray() {
            return catArray;
        }
    }
}
