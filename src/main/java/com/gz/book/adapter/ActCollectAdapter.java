/*
 * Binds a list of Act items to RecyclerView rows inflated from fragment_collect_item, each showing
 * a cover picture and the title. onCreateViewHolder builds an ItemViewHolder, and onBindViewHolder
 * fills it from dataList at the given position. A row click goes to the listener stored in the
 * adapter field. The cover is requested at a fixed 50dp square size computed once in the
 * constructor.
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
import com.gz.book.bean.Act;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ActCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context;
	private LayoutInflater inflater;
	private List<Act> dataList;
	private int pic_width;
	private int pic_height;
	/**
	 * The holder reads this field when the row is clicked, not when the holder is created, so
	 * setting it after rows exist still takes effect; null means clicks are ignored.
	 */
	private ItemClickListener itemClickListener;
	
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	public ActCollectAdapter(List<Act> dataList,Context context){
		this.dataList = dataList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Both sides are 50dp converted to pixels for the current density, and are passed to
		// CommonUtils.getCoverPic to size the requested image.
		pic_width = DensityUtil.dip2px(context, 50);
		pic_height = DensityUtil.dip2px(context, 50);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rowView = inflater.inflate(R.layout.fragment_collect_item, parent, false);
		return new ItemViewHolder(rowView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		  Act item = dataList.get(position); 
		  
		  if (holder instanceof ItemViewHolder) {
			  
			  ImageView pic = ((ItemViewHolder) holder).pic;
			  TextView text = ((ItemViewHolder) holder).text;
			  BitmapUtils bitmapUtil = new BitmapUtils(context);
			  // The same placeholder drawable is shown while the image loads and when loading
			  // fails.
			  bitmapUtil.configDefaultLoadFailedImage(R.drawable.ic_collect_load);
			  bitmapUtil.configDefaultLoadingImage(R.drawable.ic_collect_load);
			  bitmapUtil.display(pic, CommonUtils.getCoverPic(item.getL_PIC(), pic_width, pic_height));
			 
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
					if (itemClickListener != null) {
						// getLayoutPosition is read at click time, so the reported index matches
						// the row's current place in the layout.
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}
				}
			});
		}
		
	}

}
