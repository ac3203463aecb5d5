/*
 * Shows a flat list of Info entries as collect cells, each with a thumbnail and the entry's title.
 * RecyclerView calls onCreateViewHolder to inflate a cell, onBindViewHolder to fill it from the
 * list entry at the same index, and getItemCount to size the list. Taps on a cell are forwarded to
 * an optional listener. The constructor stores the caller's list itself, so the caller must notify
 * the adapter after changing that list.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.bean.Info;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MsgCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Info> dataList;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;
    private int pic_width;
    private int pic_height;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MsgCollectAdapter(List<Info> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The thumbnail is 50dp on each side. It is converted to pixels once for the current
        // screen density and passed to getCoverPic on every bind.
        pic_width = DensityUtil.dip2px(context,50);
        pic_height = DensityUtil.dip2px(context,50);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView = inflater.inflate(R.layout.fragment_collect_item, parent, false);
        return new ItemViewHolder(rowView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With no header or extra rows, the adapter position equals the list index, so position 0
        // is dataList.get(0).
        final Info item = dataList.get(position);

        if (holder instanceof ItemViewHolder) {
            ImageView pic = ((ItemViewHolder)holder).pic;
            TextView text = ((ItemViewHolder)holder).text;

            // The same default image is set for both loading and failure, so the cell shows it
            // until the picture arrives or when loading fails.
            BitmapUtils bitmapUtil =new BitmapUtils(context);
            bitmapUtil.configDefaultLoadFailedImage(R.drawable.ic_collect_load);
            bitmapUtil.configDefaultLoadingImage(R.drawable.ic_collect_load);
            bitmapUtil.display(pic, CommonUtils.getCoverPic(item.getL_PIC(),pic_width, pic_height));
            text.setText(item.getL_TITLE());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);

            pic = itemView.findViewById(R.id.collect_item_pic);
            text = itemView.findViewById(R.id.collect_item_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after the cells were
                    // created still receives clicks. The layout position is reported unchanged
                    // because no slots come before the data.
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
