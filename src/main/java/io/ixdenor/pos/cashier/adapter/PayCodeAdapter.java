/*
 * Recycler adapter drawing each PayCode as an item_check row, its check box labelled from getName
 * and checked from isSelected. The state is reset from the item on every bind, so recycled rows
 * never carry another code's check.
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
import io.ixdenor.pos.cashier.model.PayCode;

public class PayCodeAdapter extends MXRecyclerAdapter<PayCode> {

    public PayCodeAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);
        Holder holder = (Holder) viewHolder;
        PayCode data = getItem(index);
        holder.cb.setText(data.getName());
        holder.cb.setChecked(data.isSelected());
    }

    private class Holder extends MXRecyclerAdapter<PayCode>.MixunRecyclerHolder {
        /**
         * Injected from the row layout by MXBindView when the holder is built.
         */
        @MXBindView(R.id.cb)
        CheckBox cb;

        Holder(View view) {
            super(view);
        }
    }
}
