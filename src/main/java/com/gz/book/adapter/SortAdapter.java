/*
 * Shows SortModel rows grouped by their sort letter, assuming the list is already ordered so that
 * equal letters sit together. A row shows its letter header only when that letter differs from the
 * previous row's. getPositionForSection lets a caller find the first row of a letter. Row clicks
 * go to an optional ItemClickListener with the row's layout position, and UpdateView swaps the
 * whole list and redraws.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.bean.SortModel;

import java.util.List;

/**
 * 按拼音首字母分组的学校列表，每组第一行显示字母
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    /**
     * Replaced whole by UpdateView; a position given to the click listener indexes into whichever
     * list is current at click time.
     */
    private List<SortModel> dataList;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public SortAdapter(List<SortModel> dataList, Context context) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 数据变化时更新列表
     */
    public void UpdateView(List<SortModel> list) {
        // notifyDataSetChanged rebinds every row, which is needed because any header may change
        // when its neighbours change.
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.sort_item, parent, false);
        return new SortViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        SortModel item = dataList.get(position);
        String letter = item.getSortLetters();
        // 与上一行字母不同即为该组第一行，显示分组字母
        if (position == 0 || !letter.equals(dataList.get(position - 1).getSortLetters())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 根据分类字母的char值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Linear scan, and section is a char code, so 'B' is 66. Letters are upper-cased before
        // comparing, so a stored "b" also matches 66; null or empty letters are skipped.
        for (int i = 0; i < dataList.size(); i++) {
            String sortStr = dataList.get(i).getSortLetters();
            if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // -1 tells the caller no row has that letter.
        return -1;
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        TextView title;

        public SortViewHolder(View itemView) {
            super(itemView);
            catalog = itemView.findViewById(R.id.sort_catalog);
            title = itemView.findViewById(R.id.sort_title);
            // The listener is read at click time, so setItemClickListener may be called after rows
            // already exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the row's current place in the layout, which can
                        // differ from its adapter position while updates are pending.
                        itemClickListener.OnItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
