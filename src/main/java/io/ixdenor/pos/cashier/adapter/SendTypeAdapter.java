/*
 * Recycler adapter that draws each SendTypeData as an item_send_type check box, labelled from its
 * public name field and checked from selected.
 */
package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.SendTypeData;

/**
 * 邮递方式，点击一行切换选中
 */
public class SendTypeAdapter extends MXRecyclerAdapter<SendTypeData> {

    public SendTypeAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SendTypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_send_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);
        SendTypeHolder holder = (SendTypeHolder) viewHolder;
        // Text and check state both come from the item on each bind, so flipping selected on an
        // item and refreshing its row is enough to redraw it.
        SendTypeData data = getItem(index);
        holder.cbSendType.setText(data.name);
        holder.cbSendType.setChecked(data.isSelected());
    }

    public class SendTypeHolder extends MXRecyclerAdapter<SendTypeData>.MixunRecyclerHolder {
        /**
         * Bound from the row layout by MXBindView.
         */
        @MXBindView(R.id.cbSendType)
        CheckBox cbSendType;

        SendTypeHolder(View view) {
            super(view);
        }
    }
}
