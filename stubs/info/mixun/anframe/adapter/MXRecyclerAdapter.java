// Stand-in for the maker's anframe framework (not served by any registry), written from this app's callers.
package info.mixun.anframe.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import info.mixun.anframe.inject.MXInjector;

import java.util.ArrayList;
import java.util.List;

public abstract class MXRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView);
    }

    protected Activity activity;
    private List<T> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MXRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    public T getItem(int index) {
        return dataList.get(index);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Shows that list; the adapter keeps the list object itself. */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        holder.itemView.setTag(getItem(index));
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view);
            }
        });
    }

    public class MixunRecyclerHolder extends RecyclerView.ViewHolder {
        public MixunRecyclerHolder(View itemView) {
            super(itemView);
            MXInjector.bindViews(this, itemView);
        }
    }
}
