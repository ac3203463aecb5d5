/*
 * Lists Org entries for selection, each row inflated from chose_list_item and showing the org icon
 * and name. onBindViewHolder fills rows from dataList by position. A click on the chose_item view
 * reports that row's current layout position to the ItemClickListener. The icon path is resolved
 * with CommonUtils.getPicPath and loaded by a BitmapUtils obtained from BitmapHelp.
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
import com.gz.book.bean.Org;
import com.gz.book.utils.BitmapHelp;
import com.gz.book.utils.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ChoseOrgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<Org> dataList;
	private LayoutInflater inflater;
	/**
	 * Captured by each holder when it is created, so it should be set before the list first lays
	 * out rows.
	 */
	private ItemClickListener itemClickListener;
	
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public ChoseOrgRecyclerAdapter(List<Org> dataList,Context context) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rowView = inflater.inflate(R.layout.chose_list_item, parent, false);
		return new ItemViewHolder(rowView,itemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	
		  Org item = dataList.get(position); 
		  
		  if (holder instanceof ItemViewHolder) {
			  
			  ImageView img = ((ItemViewHolder) holder).img;
			  TextView title = ((ItemViewHolder) holder).title;
			  
			  // The application context is passed to BitmapHelp rather than the adapter's context,
			  // and no loading or failure placeholder is configured here.
			  BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext());
			  bitmapUtils.display(img, CommonUtils.getPicPath(item.getLICON()));
			  
			  title.setText(item.getLORGNAME());
		  }
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {

		ImageView img;
		TextView title;
		View item;
		
		public ItemViewHolder(View itemView,final ItemClickListener itemClickListener) {
			super(itemView);
			img = itemView.findViewById(R.id.chose_img);
			title = itemView.findViewById(R.id.chose_title);
			item = itemView.findViewById(R.id.chose_item);
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The position is read when the row is clicked, so it reflects the row's
						// place after any layout changes.
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}
				}
			});
		}
		
	}
	
}
