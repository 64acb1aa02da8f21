/*
 * Robolectric tests of the deposit screen's union-pay pre-recharge, run against the stub server
 * through JobTestBase's user actions. An accepted amount creates one server order, and the result
 * line shows that order's number and amount. Amounts the server refuses show its message in a
 * toast and leave no order behind.
 */
package io.ixdenor.pos.cashier;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DepositJobTest extends JobTestBase {

    @Test
    public void unionPreRechargeShowsTheServersOrder() {
        loginAs("admin");
        open(R.id.btnDeposit);
        type(R.id.etPhone, "13900001111");
        // 88.5 comes back as 88.50, both in the stored order and in the result text, so the amount
        // is held with two decimals.
        type(R.id.etAmount, "88.5");
        click(R.id.btnUnionPay);
        settle();
        assertEquals(1, server.trades.orders.size());
        JSONObject order = server.trades.orders.get(0);
        assertEquals("88.50", order.getString("amount"));
        assertEquals("union_qrcode", order.getString("payType"));
        assertEquals("13900001111", order.getString("memberPhone"));
        assertEquals("预备充值成功\n订单号：" + order.getString("orderNo") + "\n金额：¥88.50",
                ((TextView) view(R.id.tvResult)).getText().toString());
    }

    @Test
    public void refusedAmountsShowTheServersMessage() {
        loginAs("admin");
        open(R.id.btnDeposit);
        type(R.id.etAmount, "50000.01");
        click(R.id.btnUnionPay);
        settle();
        assertEquals("预备充值失败:充值金额须大于0且不超过50000元", toast());
        // A second passes on the app's clock before the button is tapped again, as in the other
        // tests that tap one button repeatedly.
        advance(1000);
        type(R.id.etAmount, "1.234");
        click(R.id.btnUnionPay);
        settle();
        assertEquals("预备充值失败:充值金额最多两位小数", toast());
        // Neither refused amount created an order, and the result line was never filled.
        assertTrue(server.trades.orders.isEmpty());
        assertEquals("", ((TextView) view(R.id.tvResult)).getText().toString());
    }
}
