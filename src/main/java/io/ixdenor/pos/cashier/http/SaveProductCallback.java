/*
 * Handles the reply to a save-product request and keeps all sixteen arguments so that onTry can
 * repeat it unchanged. action is only passed through, so the same class handles any action value
 * the caller gives. Failure shows the message as a toast. Success notifies NewProductFragment.
 */
package io.ixdenor.pos.cashier.http;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.fragment.mine.NewProductFragment;
import io.ixdenor.pos.cashier.model.SpecArr;

import java.util.ArrayList;

/**
 * The field order matches saveProduct's parameter order, which is also the order
 * SaveProductClosure reads its state in.
 */
final class SaveProductCallback implements HttpCallback {
    final int spuType;
    final String action;
    final long spuId;
    final ArrayList sendType;
    final String productName;
    final long productCategoryId;
    final String introduce;
    final String unit;
    final int status;
    final int isOrderDiscount;
    final int wechatDisplay;
    final String offerTime;
    final SpecArr specArr;
    /**
     * sendType, imageList and properties are raw lists stored by reference. Edits the caller makes
     * after construction reach a repeated request.
     */
    final ArrayList imageList;
    final ArrayList properties;
    final long makingId;

    SaveProductCallback(int spuType, String action, long spuId, ArrayList sendType, String productName, long productCategoryId, String introduce, String unit, int status, int isOrderDiscount, int wechatDisplay, String offerTime, SpecArr specArr, ArrayList imageList, ArrayList properties, long makingId) {
        this.spuType = spuType;
        this.action = action;
        this.spuId = spuId;
        this.sendType = sendType;
        this.productName = productName;
        this.productCategoryId = productCategoryId;
        this.introduce = introduce;
        this.unit = unit;
        this.status = status;
        this.isOrderDiscount = isOrderDiscount;
        this.wechatDisplay = wechatDisplay;
        this.offerTime = offerTime;
        this.specArr = specArr;
        this.imageList = imageList;
        this.properties = properties;
        this.makingId = makingId;
    }

    /**
     * Calls saveProduct again with all sixteen stored values in their original order.
     */
    public void onTry() {
        HttpAction.saveProduct(this.spuType, this.action, this.spuId, this.sendType, this.productName, this.productCategoryId, this.introduce, this.unit, this.status, this.isOrderDiscount, this.wechatDisplay, this.offerTime, this.specArr, this.imageList, this.properties, this.makingId);
    }

    /**
     * code and detail are dropped. Only the message is shown.
     */
    public void onFailure(String code, String message, String detail) {
        ToastUtil.showToast(message);
    }

    public void onSuccess(String code, String result, boolean flag) {
        // Success only sends SAVE_SUCCESS to NewProductFragment. No result is passed along.
        MXActivityManagers.getCurrentManager().sendContextMessage(NewProductFragment.SAVE_SUCCESS, NewProductFragment.class.getName());
    }
}
