/*
 * Shows a flat list of OrgDetail entries in the collect-cell layout that the message collect list
 * also uses. Each cell shows the organisation's icon and its name, centered. RecyclerView inflates
 * a cell in onCreateViewHolder, fills it in onBindViewHolder from the list entry at the same
 * index, and sizes the list from getItemCount. A tap on a cell passes its position to an optional
 * listener. The constructor keeps the list reference it is given, so later changes to that list
 * appear only after the adapter is notified.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.bean.OrgDetail;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class OrgCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrgDetail> dataList;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;
    private int pic_width;
    private int pic_height;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OrgCollectAdapter(List<OrgDetail> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The icon is 50dp on each side, converted to pixels once for this screen's density.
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

        // There is no header or extra row, so the adapter position and the list index are the
        // same.
        final OrgDetail item = dataList.get(position);

        if (holder instanceof ItemViewHolder) {
            ImageView pic = ((ItemViewHolder)holder).pic;
            TextView text = ((ItemViewHolder)holder).text;

            // The same default image is used for loading and for failure.
            BitmapUtils bitmapUtil =new BitmapUtils(context);
            bitmapUtil.configDefaultLoadFailedImage(R.drawable.ic_collect_load);
            bitmapUtil.configDefaultLoadingImage(R.drawable.ic_collect_load);
            bitmapUtil.display(pic, CommonUtils.getCoverPic(item.getL_ICON(),pic_width, pic_height));
            text.setText(item.getL_ORG_NAME());
            // MsgCollectAdapter also uses this cell layout and never touches the text's gravity.
            // Here the name is centered on every bind.
            text.setGravity(Gravity.CENTER);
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
                    if (itemClickListener != null) {
                        // The listener is read when the tap happens, so it may be set after cells
                        // exist. Positions need no shifting because there is no header.
                        itemClickListener.OnItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
