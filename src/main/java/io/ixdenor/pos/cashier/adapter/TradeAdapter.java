/*
 * Lists TradeData records as item_trade rows in a RecyclerView, where the record's type decides
 * whether its amount reads as income or as a deduction. onBindViewHolder fills each row from
 * getItem with the pay type text and icon, time, signed amount and its colour, module label, and
 * status with a colour chosen from status codes. It also builds a tag line from terminal info and
 * a refund marker. Each bind sets or resets every one of these properties, so recycled rows keep
 * nothing from earlier records.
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

public class TradeAdapter extends MXRecyclerAdapter<TradeData> {

    public TradeAdapter(Activity activity) {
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
        // Only type 1 is shown without a sign and every other type gets a leading minus, so a type
        // 2 record with income 12.50 reads -¥12.50.
        holder.tvAmount.setText((data.getType() == 1 ? "" : "-") + "¥" + data.getIncomeAmount());
        // The colour uses the same test: color_text6 for type 1 and the not-paid colour for any
        // other type.
        holder.tvAmount.setTextColor(activity.getResources().getColor(data.getType() == 1 ? R.color.color_text6 : R.color.mx_not_pay));
        holder.tvPayStatus.setText(data.getPayStatusText());
        // The label is looked up in CashierPool by module, with "" as the second argument, and
        // cast to CharSequence, so the stored value must be text.
        holder.tvType.setText((CharSequence) CashierPool.get(data.getModule(), ""));
        // The tag stays null unless posType is non-zero or the record is type 2, and a null tag
        // hides the view.
        String other = null;
        if (data.getPosType() != 0) {
            // 有POS信息
            other = "[" + data.getPosTypeText() + "]";
        }
        // Type 2 appends a refund marker after any terminal tag, so a non-zero posType with type 2
        // shows the bracketed posType text followed by "[退款]", while posType 0 with type 2 shows
        // only "[退款]".
        if (data.getType() == 2) {
            if (other == null) {
                other = "[退款]";
            } else {
                other += "[退款]";
            }
        }
        // Visibility is set in both branches because a recycled row may have been shown or hidden
        // for its previous record.
        if (other == null) {
            holder.tvOther.setVisibility(View.GONE);
        } else {
            holder.tvOther.setText(other);
            holder.tvOther.setVisibility(View.VISIBLE);
        }
        // A null status throws NullPointerException from the String switch; unknown codes take the
        // default closed colour.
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

        // Known pay codes put their icon above the text, and the default clears the drawables so
        // an unknown code leaves no stale icon on a recycled row; a null code throws
        // NullPointerException.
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
