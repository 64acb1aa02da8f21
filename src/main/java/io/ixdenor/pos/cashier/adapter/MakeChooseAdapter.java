/*
 * Shows a list of MakeData items in a RecyclerView, one row per item inflated from the
 * item_card_choose layout with its title set to the item's name. onCreateViewHolder builds the
 * rows and onBindViewHolder fills each one from the item that getItem returns for its position.
 */
package io.ixdenor.pos.cashier.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.data.MakeData;

public class MakeChooseAdapter extends MXRecyclerAdapter<MakeData> {

    public MakeChooseAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so its layout params come
        // from the parent while the RecyclerView attaches the view itself.
        return new MakeHolder(LayoutInflater.from(activity).inflate(R.layout.item_card_choose, parent, false));
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);

        // The cast holds because onCreateViewHolder in this class creates only MakeHolder rows.
        MakeHolder holder = (MakeHolder) viewHolder;

        MakeData data = getItem(index);

        holder.tvTitle.setText(data.getName());
    }

    /**
     * Row view for item_card_choose; the title field is tagged with the id of its view in that
     * layout.
     */
    public class MakeHolder extends MXRecyclerAdapter<MakeData>.MixunRecyclerHolder {

        @MXBindView(R.id.tvTitle)
        TextView tvTitle;

        MakeHolder(View view) {
            super(view);
        }
    }
}
