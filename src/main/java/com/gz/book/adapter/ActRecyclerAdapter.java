/*
 * Shows Act items as cards inflated from fragment_act_item, each with a cover picture, title,
 * path, praise and click counts, and a time line. The constructor works out the picture size from
 * the screen width, so the context must be an Activity. onBindViewHolder picks one of four time
 * displays depending on which of the start and end times are set, then applies a custom typeface
 * to every text view. Card clicks go to the ItemClickListener that was current when the holder was
 * created.
 */
package com.gz.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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

public class ActRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    
	private Context context;
	private LayoutInflater inflater;
	private List<Act> dataList;
	private int pic_width;
	private int pic_height;

	/**
	 * Handed to each holder in onCreateViewHolder, so it must be set before rows are created;
	 * holders already built keep the listener they were given.
	 */
	private ItemClickListener itemClickListener;
	

	
	public ActRecyclerAdapter(List<Act> dataList,Context context){
		
		this.dataList = dataList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is half the screen width less 16px, so a 1080px-wide display gives (1080 - 16)
        // / 2 = 532px per picture; the height is a fixed 135dp.
        pic_width = (dm.widthPixels - 16) / 2;
        pic_height = DensityUtil.dip2px(context, 135);
	}
	
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}


	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rowView = inflater.inflate(R.layout.fragment_act_item, parent, false);
		return new ItemViewHolder(rowView,itemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		  Act item = dataList.get(position); 
		  
	if (holder instanceof ItemViewHolder) {
			  
			  ImageView pic = ((ItemViewHolder) holder).pic;
			  TextView title = ((ItemViewHolder) holder).title;
			  TextView path = ((ItemViewHolder) holder).path;
			  TextView startTime = ((ItemViewHolder) holder).startTime;
			  TextView endTime = ((ItemViewHolder) holder).endTime;
			  TextView praise = ((ItemViewHolder) holder).praise;
			  TextView view = ((ItemViewHolder) holder).view;
			 
			  BitmapUtils bitmapUtils = new BitmapUtils(context);
			  bitmapUtils.configDefaultLoadingImage(R.drawable.ic_act_load);
			  bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_act_load);
			  bitmapUtils.display(pic, CommonUtils.getCoverPic(item.getL_PIC(), pic_width, pic_height));
			  title.setText(item.getL_TITLE());
			  path.setText(item.getL_PATH());
			  praise.setText(String.valueOf(item.getL_SUM_PRAISE()));
			  view.setText(String.valueOf(item.getL_CLICK()));
			  
			  // Both views are cleared first because only the first case below writes endTime;
			  // without this a recycled row would keep an old end time.
			  startTime.setText("");
			  endTime.setText("");
			  // A time counts as unset when it is null or equals the fixed placeholder string
			  // tested here. The four conditions below cover every combination of set and unset,
			  // so exactly one of them runs. In this first case both times are set, so startTime
			  // shows "MM-dd HH:mm-" and endTime shows "MM-dd HH:mm".
			  if(!(item.getL_START_TIME() == null || item.getL_START_TIME().equals("0001-01-01 08:00:00"))&& 
					  !(item.getL_END_TIME() == null || item.getL_END_TIME().equals("0001-01-01 08:00:00"))){
				  
				 String startTimes =  CommonUtils.FormatTime("yyyy-MM-dd HH:mm", item.getL_START_TIME());
				 String endTimes = CommonUtils.FormatTime("yyyy-MM-dd HH:mm", item.getL_END_TIME());
				  
				  // substring(5) drops the leading "yyyy-" of the formatted text, leaving "MM-dd
				  // HH:mm".
				  startTime.setText(startTimes.substring(5)+"-");
				  endTime.setText(endTimes.substring(5));
			  }
			  
			  
			  // Only the end time is set: startTime shows the full formatted end time after a
			  // deadline label, and endTime stays empty.
			  if((item.getL_START_TIME() == null || item.getL_START_TIME().equals("0001-01-01 08:00:00"))&& 
					  !(item.getL_END_TIME() == null || item.getL_END_TIME().equals("0001-01-01 08:00:00"))){
				  
				  startTime.setText("截止时间："+CommonUtils.FormatTime("yyyy-MM-dd HH:mm", item.getL_END_TIME()));
			  }
			  
			  // Only the start time is set: startTime shows the full start time after a start-time
			  // label.
			  if(!(item.getL_START_TIME() == null || item.getL_START_TIME().equals("0001-01-01 08:00:00"))&&
					  (item.getL_END_TIME() == null || item.getL_END_TIME().equals("0001-01-01 08:00:00"))){
				  
				  startTime.setText("开始时间："+CommonUtils.FormatTime("yyyy-MM-dd HH:mm", item.getL_START_TIME()));
			  }
			  
			  // Neither time is set: startTime shows a no-time-limit label.
			  if((item.getL_START_TIME() == null || item.getL_START_TIME().equals("0001-01-01 08:00:00"))&&
					  (item.getL_END_TIME() == null || item.getL_END_TIME().equals("0001-01-01 08:00:00"))){
				  
				  startTime.setText("时间不限");
			  }
			  
			  
			  // The font is looked up through the Activity on every bind, so the context passed to
			  // the constructor must be an Activity here too.
			  Typeface fontType = CommonUtils.getFontType((Activity)context,"DFPShaoNvW5.ttf");
			  title.setTypeface(fontType);
			  path.setTypeface(fontType);
			  startTime.setTypeface(fontType);
			  endTime.setTypeface(fontType);
			  praise.setTypeface(fontType);
			  view.setTypeface(fontType);
			  
		  }
		  
	       

	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}


	class ItemViewHolder extends RecyclerView.ViewHolder {

		ImageView pic;
		TextView title;
		TextView path;
		TextView startTime;
		TextView endTime;
		TextView praise;
		TextView view;
		CardView item;
		
		public ItemViewHolder(View itemView,final ItemClickListener itemClickListener) {
			super(itemView);
			
			pic = itemView.findViewById(R.id.act_pic);
			title = itemView.findViewById(R.id.act_title);
			path = itemView.findViewById(R.id.act_path);
			startTime = itemView.findViewById(R.id.act_start_time);
			endTime = itemView.findViewById(R.id.act_end_time);
			praise = itemView.findViewById(R.id.act_praise);
			view = itemView.findViewById(R.id.act_view);
			item = itemView.findViewById(R.id.act_item);
			
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}
				}
			});
			
		}
		
	}

	

}
