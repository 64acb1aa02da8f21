/*
 * Lists TradeData records as item_trade rows in a RecyclerView, showing each record's pay type
 * with an icon, creation time, net amount, module label, pay status and terminal tag.
 * onCreateViewHolder builds TradeHolder rows and onBindViewHolder fills them from the item at each
 * position. Each bind sets or resets every visible property, so recycled rows carry nothing over
 * from an earlier record. The status colour and the pay type icon are both chosen by matching
 * fixed string codes.
 */
package io.ixdenor.pos.cashier.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weifrom.frame.utils.MXUtilsBigDecimal;

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.data.TradeData;

public class MemberTradeAdapter extends MXRecyclerAdapter<TradeData> {

    public MemberTradeAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TradeHolder(LayoutInflater.from(activity).inflate(R.layout.item_trade, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);

        // The cast holds because onCreateViewHolder in this class creates only TradeHolder rows.
        TradeHolder holder = (TradeHolder) viewHolder;

        TradeData data = getItem(index);

        holder.tvPayType.setText(data.getPayTypeText());
        holder.tvCreateTime.setText(data.getCreateTime());
        // Shows the net amount, found by BigDecimal subtraction before formatting: income 100.00
        // with refunds 30.00 passes 70.00 to bigDecimal2String_2, and that string is placed into
        // the R.string.format_rmb pattern.
        holder.tvAmount.setText(String.format(activity.getString(R.string.format_rmb), MXUtilsBigDecimal.bigDecimal2String_2(data.getIncomeAmount().subtract(data.getRefundAmount()))));
        // The label is looked up in CashierPool by the record's module, with "" as the second
        // argument, and cast to CharSequence, so whatever is stored under that key must be text.
        holder.tvType.setText((CharSequence) CashierPool.get(data.getModule(), ""));
        holder.tvPayStatus.setText(data.getPayStatusText());
        holder.tvOther.setText("[" + data.getPosTypeText() + "]");
        // A posType of 0 hides the tag; any other value shows the posType text in square brackets.
        holder.tvOther.setVisibility(data.getPosType() == 0 ? View.GONE : View.VISIBLE);
        // A String switch throws NullPointerException if getPayStatus returns null, so every
        // record needs a status; codes not listed fall to the default and get the closed colour.
        switch (data.getPayStatus()) {
            case "REFUND_FAIL":
            case "OPERATE_FAIL":
            case "PAYERROR":
                // 支付失败
                holder.tvPayStatus.setTextColor(ContextCompat.getColor(activity, R.color.mx_not_pay));
                break;
            case "REFUND_SUCCESS":
            case "OPERATE_SUCCESS":
            case "SUCCESS":
            case "REVOKED_SUCCESS":
                // 支付成功
                holder.tvPayStatus.setTextColor(ContextCompat.getColor(activity, R.color.mx_pay_success));
                break;
            case "REFUND":
            case "REVOKED":
            case "USERPAYING":
                // 撤销
                holder.tvPayStatus.setTextColor(ContextCompat.getColor(activity, R.color.mx_revoked));
                break;
            case "CLOSED":
            case "NOTPAY":
            default:
                // 关闭
                holder.tvPayStatus.setTextColor(ContextCompat.getColor(activity, R.color.mx_close));
                break;
        }

        // Each known pay code puts its icon above the text, and the default clears all four
        // drawables so a recycled row keeps no stale icon; a null pay code throws
        // NullPointerException here.
        switch (data.getPayType()) {
            case "wx_pay":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_wechat_pay_icon), null, null);
                break;
            case "ali_pay":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_alipay_icon), null, null);
                break;
            case "union_online":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_quickpass_icon), null, null);
                break;
            case "union_qrcode":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_unionpay_scan_icon), null, null);
                break;
            case "hb_pay":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.hebao_pay_icon_56), null, null);
                break;
            case "union_offline":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_unionpay_icon), null, null);
                break;
            case "member_wallet":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_vip_wallet_icon), null, null);
                break;
            case "cash":
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.statement_cash_icon), null, null);
                break;
            default:
                holder.tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Row views for item_trade, each field tagged with the id of its view in that layout.
     */
    private class TradeHolder extends MXRecyclerAdapter<TradeData>.MixunRecyclerHolder {

        @MXBindView(R.id.tvPayType)
        TextView tvPayType;
        @MXBindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @MXBindView(R.id.tvAmount)
        TextView tvAmount;
        @MXBindView(R.id.tvPayStatus)
        TextView tvPayStatus;
        @MXBindView(R.id.tvOther)
        TextView tvOther;
        @MXBindView(R.id.tvType)
        TextView tvType;

        TradeHolder(View view) {
            super(view);
        }
    }
}
