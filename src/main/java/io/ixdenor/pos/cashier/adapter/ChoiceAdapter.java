/*
 * Generic recycler adapter that draws each Choice as one item_radio row, labelled with getName and
 * checked from isSelected; subclasses only fix the element type.
 */
package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.model.Choice;

/** Radio rows of choices: each shows its name, checked when it is the chosen one. */
public class ChoiceAdapter<T extends Choice> extends MXRecyclerAdapter<T> {

    public ChoiceAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        // After the base bind, the row is refreshed wholly from the item, so a recycled holder
        // never keeps another row's check state.
        super.onBindViewHolder(viewHolder, index);
        Holder holder = (Holder) viewHolder;
        T data = getItem(index);
        holder.rb.setText(data.getName());
        holder.rb.setChecked(data.isSelected());
    }

    private class Holder extends MXRecyclerAdapter<T>.MixunRecyclerHolder {
        /**
         * Injected from the inflated row by MXBindView.
         */
        @MXBindView(R.id.rb)
        RadioButton rb;

        Holder(View view) {
            super(view);
        }
    }
}
