/*
 * Sends the typed phone and amount as a union QR-code pre-recharge. When a PRE_RECHARGE_SUCCESS
 * message reaches this screen, it shows the order number and amount read from that message's
 * result.
 */
package io.ixdenor.pos.cashier.fragment.member;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.PayData;
import io.ixdenor.pos.cashier.http.HttpAction;

/**
 * Member recharge: the typed amount is sent as a union pre-recharge; the server's order is shown.
 */
@MXInjectLayout(R.layout.fragment_deposit)
public class DepositFragment extends MXBaseFragment<MXBaseData> {
    /**
     * Message id matched by the MXBindHandler below. A sender must use this value together with
     * this fragment's class name.
     */
    public static final int PRE_RECHARGE_SUCCESS = 3;

    @MXBindView(R.id.etPhone)
    private EditText etPhone;
    @MXBindView(R.id.etAmount)
    private EditText etAmount;
    @MXBindView(R.id.tvResult)
    private TextView tvResult;

    @MXBindClick(value = R.id.btnUnionPay, interval = 1000)
    public void onUnionPay() {
        // The old result is cleared first, so a stale order is not shown while the new request
        // runs.
        tvResult.setText("");
        // The amount goes as the typed string, next to pay type "union_qrcode" and the phone.
        HttpAction.unionPreRecharge(new PayData(etAmount.getText().toString(), "union_qrcode", etPhone.getText().toString()));
    }

    @MXBindHandler(PRE_RECHARGE_SUCCESS)
    public void preRechargeSuccess(Bundle bundle) {
        // The result is the server's data as JSON; orderNo and amount are read by name.
        JSONObject order = JSONObject.parseObject(bundle.getString("result"));
        tvResult.setText("预备充值成功\n订单号：" + order.getString("orderNo") + "\n金额：¥" + order.getString("amount"));
    }

    @MXBindClick(R.id.ibvBack)
    public void back() {
        onBackPressed();
    }
}
