/*
 * Fills item_trade rows in a RecyclerView from TradeData records, each row showing pay type text
 * and icon, creation time, a signed and coloured amount, module label, coloured status and an
 * optional tag line. onCreateViewHolder creates the rows, and onBindViewHolder reads the record
 * for each position through getItem and writes every property again on each bind. The type field
 * drives the sign, the amount colour and a refund marker, while status and pay type strings select
 * a colour and an icon.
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

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.app.CashierPool;
import io.ixdenor.pos.cashier.data.TradeData;

public class TradeNotPayAdapter extends MXRecyclerAdapter<TradeData> {

    public TradeNotPayAdapter(Activity activity) {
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

        // Only TradeHolder rows come from onCreateViewHolder in this class, so the cast cannot
        // fail.
        TradeHolder holder = (TradeHolder) viewHolder;

        TradeData data = getItem(index);

        holder.tvPayType.setText(data.getPayTypeText());
        holder.tvCreateTime.setText(data.getCreateTime());
        // Type 1 shows the income unsigned; any other type is prefixed with a minus, so type 2
        // with income 8.00 displays -¥8.00.
        holder.tvAmount.setText((data.getType() == 1 ? "" : "-") + "¥" + data.getIncomeAmount());
        // Type 1 uses color_text6, and every other type uses the not-paid colour, matching the
        // sign rule above.
        holder.tvAmount.setTextColor(activity.getResources().getColor(data.getType() == 1 ? R.color.color_text6 : R.color.mx_not_pay));
        holder.tvPayStatus.setText(data.getPayStatusText());
        // The module label comes from CashierPool with "" as the second argument and is cast to
        // CharSequence, which requires the stored value to be text.
        holder.tvType.setText((CharSequence) CashierPool.get(data.getModule(), ""));
        // Null here means no tag at all; it becomes text only for a non-zero posType or a type 2
        // record.
        String other = null;
        if (data.getPosType() != 0) {
            // 有POS信息
            other = "[" + data.getPosTypeText() + "]";
        }
        // A type 2 record gets "[退款]" appended after any terminal tag, or as the whole tag when
        // posType is 0.
        if (data.getType() == 2) {
            if (other == null) {
                other = "[退款]";
            } else {
                other += "[退款]";
            }
        }
        // Both branches set visibility so a recycled row never keeps the previous record's shown
        // or hidden state.
        if (other == null) {
            holder.tvOther.setVisibility(View.GONE);
        } else {
            holder.tvOther.setText(other);
            holder.tvOther.setVisibility(View.VISIBLE);
        }
        // getPayStatus must not be null, because a String switch on null throws
        // NullPointerException; any code not listed gets the closed colour.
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

        // Each listed pay code sets a top icon, and the default removes all drawables so a reused
        // row loses any earlier icon; a null pay type throws NullPointerException.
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
