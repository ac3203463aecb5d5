/*
 * Lists Info entries as message cards, optionally preceded by one header view that the caller
 * supplies. The constructor decides once whether the header is present and stores that as
 * extraCount (0 or 1). getItemViewType, getItemCount and getItemPosition all use extraCount to
 * convert between adapter positions and dataList indices. onCreateViewHolder wraps the header view
 * or inflates a card, and onBindViewHolder fills only cards, leaving the header as supplied. Card
 * taps report the data index, not the adapter position.
 */
package com.gz.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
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

public class MsgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Info> dataList;
    /**
     * The header view shown at adapter position 0. Null means the list starts directly with data;
     * there is no setter, so this choice is fixed for the adapter's lifetime.
     */
    private android.view.View Header;
    private android.view.View Footer;
    /**
     * Number of slots before the first data item. It is always 0 or 1, because only the
     * constructor changes it.
     */
    private int extraCount;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;
    private int pic_width;
    private int pic_height;

    public MsgRecyclerAdapter(Context context, List<Info> dataList, android.view.View Header) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.Header = Header;
        // a header view occupies one extra slot before the data items
        extraCount += hasNoHeaderView() ? 0 : 1;
        // The card image is 140dp wide by 100dp high, converted to pixels once.
        pic_width = DensityUtil.dip2px(context,140);
        pic_height = DensityUtil.dip2px(context,100);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private boolean hasNoHeaderView() {
        return (Header == null);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPES.Header:
                // The supplied view is used as is rather than inflated from a layout.
                rowView = Header;
                holder = new HeadViewHolder(rowView);
                break;
            case VIEW_TYPES.Normal:
                rowView = inflater.inflate(R.layout.fragment_home_message_item, parent, false);
                holder = new ItemViewHolder(rowView,itemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Adapter positions count the header. With a header, position 3 maps to
            // dataList.get(2); without one, it maps to dataList.get(3).
            final Info item = dataList.get(getItemPosition(position));

            ImageView imageView = ((ItemViewHolder) holder).pic;
            TextView title = ((ItemViewHolder) holder).title;
            TextView time = ((ItemViewHolder) holder).time;
            TextView intro = ((ItemViewHolder) holder).intro;
            TextView praise = ((ItemViewHolder) holder).praise;
            TextView view = ((ItemViewHolder) holder).view;

            title.setText(item.getL_TITLE());
            intro.setText(item.getL_INTRO());
            praise.setText(String.valueOf(item.getL_SUM_PRAISE()));
            view.setText(String.valueOf(item.getL_CLICK()));
            // Only the date part of the item's time is shown, using the yyyy-MM-dd pattern.
            time.setText(CommonUtils.FormatTime("yyyy-MM-dd",item.getL_TIME()));

            BitmapUtils bitmapUtils=new BitmapUtils(context);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_msg_load);
            bitmapUtils.configDefaultLoadingImage(R.drawable.ic_msg_load);
            bitmapUtils.display(imageView, CommonUtils.getCoverPic(item.getL_PIC(),pic_width, pic_height));

            // The cast requires the adapter to be built with an Activity context; any other
            // Context makes this bind throw ClassCastException. The same typeface is applied to
            // all five text fields.
            Typeface fontType = CommonUtils.getFontType((Activity) context, "DFPShaoNvW5.ttf");
            title.setTypeface(fontType);
            time.setTypeface(fontType);
            intro.setTypeface(fontType);
            praise.setTypeface(fontType);
            view.setTypeface(fontType);
        }

    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        // Only position 0 can be the header, and only when a header view was given; every other
        // position is a data card.
        if (position == 0 && Header != null) viewType = VIEW_TYPES.Header;
        else viewType = VIEW_TYPES.Normal;

        return viewType;
    }


    @Override
    public int getItemCount() {
        // Example: 10 items give 11 rows with a header and 10 rows without one.
        return dataList.size() + extraCount;
    }


    private int getItemPosition(int position) {
        return position - extraCount;
    }


    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardView item;
        ImageView pic;
        TextView title, time;
        TextView intro, praise, view;

        public ItemViewHolder(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);

            // The click listener goes on the card view inside the row, not on the row itself.
            item = itemView.findViewById(R.id.msg_item);
            pic = itemView.findViewById(R.id.msg_pic);
            title = itemView.findViewById(R.id.msg_title);
            time = itemView.findViewById(R.id.msg_time);
            intro = itemView.findViewById(R.id.msg_content);
            praise = itemView.findViewById(R.id.msg_praise);
            view = itemView.findViewById(R.id.msg_view);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The layout position is shifted back by extraCount, so a tap on the first
                        // card after the header reports 0.
                        itemClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
                    }
                }
            });
        }
    }


    /**
     * View type IDs returned by getItemViewType and matched in onCreateViewHolder.
     */
    private class VIEW_TYPES {
        public final static int Normal = 2;
        public final static int Header = 1;
        public final static int Footer = 3;
    }

}
