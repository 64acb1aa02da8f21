/*
 * Renders one trade's detail as text from a query result. Trade fields come from the result for
 * type 2; otherwise they come from the TradeData kept in CashierPool under "cur_trade". The order
 * number is always read from the result.
 */
package io.ixdenor.pos.cashier.fragment.trade;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.data.MXBaseData;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.data.TradeData;

/**
 * One trade's detail. Query type 2 answers the whole trade; type 5 (a refund) answers the refund, shown
 * with the row kept under "cur_trade".
 */
@MXInjectLayout(R.layout.fragment_trade_detail)
public class TradeDetailFragment extends MXBaseFragment<MXBaseData> {
    @MXBindView(R.id.tvDetail)
    private TextView tvDetail;

    public void showDetail(String result, int type) {
        JSONObject detail = JSONObject.parseObject(result);
        // Any type other than 2 uses the stored trade, so "cur_trade" must be set before such a
        // query; its default here is null.
        TradeData trade = type == 2 ? detail.toJavaObject(TradeData.class) : (TradeData) CashierPool.get("cur_trade", null);
        String text = "流水号：" + trade.getTradeId()
                + "\n订单号：" + detail.getString("orderNo")
                + "\n支付方式：" + trade.getPayTypeText()
                + "\n金额：¥" + trade.getIncomeAmount()
                + "\n状态：" + trade.getPayStatusText()
                + "\n时间：" + trade.getCreateTime();
        // Only type 5 adds the refund number and amount.
        if (type == 5) {
            text += "\n退款单号：" + detail.getString("refundNo") + "\n退款金额：¥" + detail.getString("refundAmount");
        }
        tvDetail.setText(text);
    }

    @MXBindClick(R.id.ibvBack)
    public void back() {
        onBackPressed();
    }
}
