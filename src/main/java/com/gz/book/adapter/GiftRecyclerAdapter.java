/*
 * Shows Special items as full-width cards from fragment_gift_item, each with a cover picture,
 * name, date and praise count. The constructor derives the picture width from the screen, so the
 * context must be an Activity. onBindViewHolder also reloads the custom typeface through that
 * Activity on each bind. A tap on the card reports its current layout position to the
 * ItemClickListener handed to the holder when it was created.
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
import com.gz.book.bean.Special;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class GiftRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private List<Special> dataList;
	private int pic_width;
	private int pic_height;
    /**
     * Copied into each holder by onCreateViewHolder, so a listener set after rows are built does
     * not reach those rows.
     */
    private ItemClickListener itemClickListener;
    
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public GiftRecyclerAdapter(List<Special> dataList,Context context) {
		this.dataList = dataList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		 DisplayMetrics dm = new DisplayMetrics();
	     ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	     // The width is the screen width less 6px, so 1080px gives 1080 - 6 = 1074px; the height
	     // is a fixed 170dp, and both are passed to getCoverPic to size the requested cover.
	     pic_width = dm.widthPixels - 6;
	     pic_height = DensityUtil.dip2px(context, 170);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View rowView = inflater.inflate(R.layout.fragment_gift_item, parent, false);
		return new ItemViewHolder(rowView,itemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		  // dataList is read by the adapter position directly, since this list has no header row.
		  Special item = dataList.get(position); 
		  
		  if(holder instanceof ItemViewHolder){
			  
			  ImageView pic = ((ItemViewHolder) holder).pic;
			  TextView title = ((ItemViewHolder) holder).title;
			  TextView time = ((ItemViewHolder) holder).time;
			  TextView praise = ((ItemViewHolder) holder).praise;
			  
			  praise.setText(String.valueOf(item.getL_SUM_PRAISE()));
			  title.setText(item.getL_SPECIAL_NAME());
			  // Only the date part is shown, formatted as yyyy-MM-dd.
			  time.setText(CommonUtils.FormatTime("yyyy-MM-dd", item.getL_TIME()));
			  BitmapUtils bitmapUtils = new BitmapUtils(context);
			  // The same drawable is used while the image loads and if loading fails.
			  bitmapUtils.configDefaultLoadingImage(R.drawable.ic_gift_load);
			  bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_gift_load);
			  bitmapUtils.display(pic, CommonUtils.getCoverPic(item.getL_PIC(), pic_width, pic_height));
			  Typeface fontType = CommonUtils.getFontType((Activity)context,"DFPShaoNvW5.ttf");
			  title.setTypeface(fontType);
			  time.setTypeface(fontType);
			  praise.setTypeface(fontType);
		  }
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}
	
	class ItemViewHolder extends RecyclerView.ViewHolder {

		ImageView pic;
		TextView title;
		TextView time;
		CardView item;
		TextView praise;
		
		public ItemViewHolder(View itemView,final ItemClickListener itemClickListener) {
			super(itemView);
			pic = itemView.findViewById(R.id.spc_pic);
			title = itemView.findViewById(R.id.spc_title);
			time = itemView.findViewById(R.id.spc_time);
			item = itemView.findViewById(R.id.spc_item);
			praise = itemView.findViewById(R.id.spc_praise);
			
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null listener means the tap is ignored; the position is read at click
					// time.
					if (itemClickListener != null) {
						itemClickListener.OnItemClick(v, getLayoutPosition());
					}

				}
			});
		}
		
	}
	
}
