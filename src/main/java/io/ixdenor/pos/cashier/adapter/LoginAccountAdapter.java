/*
 * List adapter for the login screen's saved entries, with rows built from item_login_spinner. Row
 * 0 gets a fixed label and no delete button. Every other row shows getName of its item and reports
 * delete taps to the listener by position.
 */
package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import io.ixdenor.pos.cashier.R;

/** The saved accounts of the login screen; row 0 is the typed entry, the others can be deleted. */
public class LoginAccountAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private final Activity activity;
    private final OnDeleteListener onDeleteListener;
    private List<?> dataList;

    public LoginAccountAdapter(Activity activity, OnDeleteListener onDeleteListener) {
        this.activity = activity;
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * getCount reads this list directly, so it has to be set before the view asks for rows.
     */
    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Items are taken as plain strings here; LoginShopAdapter overrides this for its shop objects.
     */
    protected String getName(Object item) {
        return (String) item;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_login_spinner, parent, false);
        TextView tvDelete = view.findViewById(R.id.tvDelete);
        ((TextView) view.findViewById(R.id.tvName)).setText(position == 0 ? "手动输入" : getName(getItem(position)));
        tvDelete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a reused row reports its current position rather
        // than the one it was first built for.
        tvDelete.setOnClickListener(v -> onDeleteListener.onDelete(position));
        return view;
    }
}
