/*
 * One node of the product category tree; child holds sub-categories of the same type, so the tree
 * can nest to any depth.
 */
package io.ixdenor.pos.cashier.data;

import java.util.List;

/**
 * 商品分类
 */
public class CategoryData {
    public long id;
    public String categoryName;
    public List<CategoryData> child;

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CategoryData> getChild() {
        return child;
    }
}
