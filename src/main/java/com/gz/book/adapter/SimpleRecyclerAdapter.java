/*
 * Shows a list of strings as single-text RecyclerView rows and reports clicks on a row to an
 * optional ItemClickListener. There is no header here, so adapter positions equal list indices.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.book.R;

import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private LayoutInflater inflater;
	private List<String> dataList;
	private Context context;
	
	private ItemClickListener itemClickListener;
	
	public SimpleRecyclerAdapter(List<String> dataList, Context context){
		this.dataList=dataList;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	
	// 设置点击监听
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}
	
	
	// 创建
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// Every row uses the simple_item layout; the view type argument is ignored because only
		// one kind of row exists.
		View view=inflater.inflate(R.layout.simple_item, parent, false);
		return new ItemViewHolder(view);
	}
	
	// 展示实际的数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		String data=dataList.get(position);
		
		if(holder instanceof ItemViewHolder){
			TextView tv=((ItemViewHolder) holder).textView;
			tv.setText(data);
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
		TextView textView;
		View item;
		
		public ItemViewHolder(View view){
			super(view);
			this.textView=view.findViewById(R.id.simple_text);
			this.item=view.findViewById(R.id.simple_item);
			
			// 这里添加item的监听，其位置即为数据集中的位置
			this.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(itemClickListener!=null){
						// With no header rows, the layout position is passed directly as the index
						// into dataList.
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}
				}
			});
		}
	}
}
