/*
 * Handles the reply to a union pre-recharge request for one PayData, and onTry sends that request
 * again with the same object. Failure shows the message with a fixed prefix. Success forwards the
 * raw result to DepositFragment.
 */
package io.ixdenor.pos.cashier.http;

import android.os.Bundle;

import info.mixun.anframe.manager.MXActivityManagers;

import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.data.PayData;
import io.ixdenor.pos.cashier.fragment.member.DepositFragment;

final class UnionPreRechargeCallback implements HttpCallback {
    /**
     * The same PayData instance is reused on each repeat, so changes made to it in between are
     * sent too.
     */
    final PayData payData;

    UnionPreRechargeCallback(PayData payData) {
        this.payData = payData;
    }

    public void onTry() {
        HttpAction.unionPreRecharge(this.payData);
    }

    public void onFailure(String code, String message, String detail) {
        // The fixed prefix marks the toast as a pre-recharge failure. code and detail are not
        // shown.
        ToastUtil.showToast("预备充值失败:" + message);
    }

    public void onSuccess(String code, String result, boolean flag) {
        // DepositFragment gets PRE_RECHARGE_SUCCESS with the raw result under the key "result".
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        MXActivityManagers.getCurrentManager().sendContextMessage(DepositFragment.PRE_RECHARGE_SUCCESS, bundle, DepositFragment.class.getName());
    }
}
