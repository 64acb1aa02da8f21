/*
 * Shows PlayType items as a list of radio buttons in a RecyclerView, each inflated from
 * item_radio, labelled with the item's name and checked from its selected flag. The checked state
 * comes entirely from the data, so changing the selection means updating the items' selected flags
 * and rebinding the rows.
 */
package io.ixdenor.pos.cashier.adapter;

import android.annotation.SuppressLint;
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
import io.ixdenor.pos.cashier.model.PlayType;

public class PlayTypeAdapter extends MXRecyclerAdapter<PlayType> {

    public PlayTypeAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayTypeHolder(LayoutInflater.from(activity).inflate(R.layout.item_radio, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);

        // The cast holds because onCreateViewHolder in this class creates only PlayTypeHolder
        // rows.
        PlayTypeHolder holder = (PlayTypeHolder) viewHolder;

        PlayType data = getItem(index);

        holder.rb.setText(data.getName());
        // Set on every bind, true or false, so a recycled button never keeps the checked state of
        // the item it showed before.
        holder.rb.setChecked(data.isSelected());
    }

    private class PlayTypeHolder extends MXRecyclerAdapter<PlayType>.MixunRecyclerHolder {

        @MXBindView(R.id.rb)
        RadioButton rb;

        PlayTypeHolder(View view) {
            super(view);
        }
    }
}
