/*
 * Recycler adapter for product pictures held as Base64 text in SelectImgData. Each row shows
 * either the add button or the decoded image, never both.
 */
package io.ixdenor.pos.cashier.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.mixun.anframe.adapter.MXRecyclerAdapter;
import info.mixun.anframe.inject.MXBindView;

import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.model.SelectImgData;

/**
 * 商品图片，最后一项为添加按钮
 */
public class ImageAdapter extends MXRecyclerAdapter<SelectImgData> {

    public ImageAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        super.onBindViewHolder(viewHolder, index);
        ImageHolder holder = (ImageHolder) viewHolder;
        SelectImgData data = getItem(index);
        // Both views are toggled together so a recycled holder switches cleanly between the add
        // button and a picture.
        holder.tvAdd.setVisibility(data.isButtonAdd() ? View.VISIBLE : View.GONE);
        holder.ivImg.setVisibility(data.isButtonAdd() ? View.GONE : View.VISIBLE);
        if (!data.isButtonAdd()) {
            // Everything up to the first comma is dropped, as with a data URI header; with no
            // comma indexOf gives -1, so substring(0) decodes the whole string. Decoding runs
            // again on every bind.
            byte[] bytes = Base64.decode(data.imageUrl.substring(data.imageUrl.indexOf(',') + 1), Base64.DEFAULT);
            holder.ivImg.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public class ImageHolder extends MXRecyclerAdapter<SelectImgData>.MixunRecyclerHolder {
        @MXBindView(R.id.ivImg)
        ImageView ivImg;
        @MXBindView(R.id.tvAdd)
        TextView tvAdd;

        ImageHolder(View view) {
            super(view);
        }
    }
}
