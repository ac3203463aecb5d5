/*
 * Shows collected Special entries as RecyclerView rows, each with a cover image and the special's
 * name, and passes row clicks to an optional ItemClickListener. All rows share one layout, and
 * adapter positions map one-to-one onto dataList indices.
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
import com.gz.book.bean.Special;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SpcCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private LayoutInflater inflater;
	private List<Special> dataList;
	private Context context;
	
	private int pic_width;
	private int pic_height;
	 
	private ItemClickListener itemClickListener;
	
	public SpcCollectAdapter(List<Special> data, Context context){
		this.dataList=data;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		
		// 计算图片大小
		this.pic_width=DensityUtil.dip2px(context, 50);
		// The cover image is requested as a 50dp square, converted to pixels for the current
		// density.
		this.pic_height=DensityUtil.dip2px(context, 50);
		
	}
	
	// 设置点击监听
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}
	
	// 创建
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View rowView=inflater.inflate(R.layout.fragment_collect_item, parent, false);
		return new ItemViewHolder(rowView);
	}
	
	// 展示实际的数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Special item=dataList.get(position);
		
		if(holder instanceof ItemViewHolder){
			ImageView pic=((ItemViewHolder) holder).pic;
			TextView text=((ItemViewHolder) holder).text;
			
			// A BitmapUtils is created on every bind, with the collect load icon shown while the
			// image loads and if loading fails.
			BitmapUtils bitmapUtil=new BitmapUtils(context);
			bitmapUtil.configDefaultLoadFailedImage(R.drawable.ic_collect_load);
			bitmapUtil.configDefaultLoadingImage(R.drawable.ic_collect_load);
			bitmapUtil.display(pic, CommonUtils.getCoverPic(item.getL_PIC(), pic_width, pic_height));
			// The name is set on every bind, which replaces the text of a reused holder.
			text.setText(item.getL_SPECIAL_NAME());
		}
	}
	
	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * Item
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder{
		ImageView pic;
		TextView text;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			
			pic=itemView.findViewById(R.id.collect_item_pic);
			text=itemView.findViewById(R.id.collect_item_text);
						
			// 这里添加item的监听，其位置即为数据集中的位置
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(itemClickListener!=null){
						// The layout position is passed on unchanged, because this adapter has no
						// extra rows before the data.
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}
				}
			});
		}
	}
	
}
