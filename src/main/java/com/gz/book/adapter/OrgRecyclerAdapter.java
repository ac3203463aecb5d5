/*
 * Shows a list of organisation posts in a RecyclerView, with an optional header view placed before
 * the data rows. getItemViewType picks a header, message or activity row from the position and the
 * item's LTYPE. onCreateViewHolder then inflates the matching layout, and onBindViewHolder fills
 * it with text, a cover image and a custom font. Adapter positions and dataList indices differ by
 * extraCount whenever a header exists. getItemPosition converts between them for binding, for
 * choosing view types and for click callbacks.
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
import com.gz.book.bean.OrgInfoDetail;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class OrgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private LayoutInflater inflater;
	private List<OrgInfoDetail> dataList;
	private Context context;
	
	/**
	 * Target pixel size for cover images; CommonUtils.getCoverPic receives it for both message and
	 * activity rows.
	 */
	private int pic_width;
	private int pic_height;
	
	private View Header;
	private View Footer;
	
	/**
	 * Offset between adapter positions and dataList indices, either 0 or 1; it is set only in the
	 * constructor, so the header cannot be added or removed later.
	 */
	private int extraCount; // 额外项，如果有Header，则+1
	
	private ItemClickListener itemClickListener;
	
	/**
	 * The context must be an Activity, because it is cast to one here to read the screen size and
	 * again in onBindViewHolder to load the font.
	 */
	public OrgRecyclerAdapter(Context context, List<OrgInfoDetail> dataList, View Header){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.dataList=dataList;
		this.Header=Header;
		
		// 计算额外项的个数
		extraCount += hasNoHeaderView() ? 0 : 1;
		
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// 计算图片大小
		this.pic_width=dm.widthPixels-2*3;
		// The width is the screen width minus 6 pixels, for example 1080 - 6 = 1074; the height is
		// 150dp converted to pixels for the current density.
		this.pic_height=DensityUtil.dip2px(context, 150);
	}
	
	// 设置点击监听
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}
	
	// 是否没有头布局
	private boolean hasNoHeaderView(){
		return Header==null;
	}
	
	
	// 创建
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		RecyclerView.ViewHolder holder=null;
		View rowView;
		
		// The type values come from getItemViewType; the header row reuses the single view passed
		// to the constructor instead of inflating a new one.
		switch (type) {
		case VIEW_TYPES.Header:
			rowView=Header;
			holder=new HeadViewHolder(rowView);
			break;
		case VIEW_TYPES.Msg:
			rowView=inflater.inflate(R.layout.fragment_org_msg_item, parent, false);
			holder=new MsgItemViewHolder(rowView, itemClickListener);
			break;
		case VIEW_TYPES.Act:
			rowView=inflater.inflate(R.layout.fragment_org_act_item, parent, false);
			holder=new ActItemViewHolder(rowView, itemClickListener);
			break;
		}

		return holder;
	}
	
	// 展示实际的数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 头布局没有对应的数据
		if(holder instanceof HeadViewHolder)
			return;
		// Header holders have already returned above, so here position is at least extraCount and
		// the shifted index lands inside dataList.
		OrgInfoDetail item=dataList.get(getItemPosition(position));
		BitmapUtils bitmapUtils=new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_org_load);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_org_load);
		
		// The font file is loaded through CommonUtils on every bind and applied to every text view
		// of the row.
		Typeface fontType=CommonUtils.getFontType((Activity)context, "DFPShaoNvW5.ttf");
				
		if(holder instanceof MsgItemViewHolder){
			ImageView msg_pic=((MsgItemViewHolder) holder).pic;
			TextView msg_title=((MsgItemViewHolder) holder).title;
			TextView msg_intro=((MsgItemViewHolder) holder).intro;
			TextView msg_orgName=((MsgItemViewHolder) holder).orgName;
			TextView msg_time=((MsgItemViewHolder) holder).time;
			TextView msg_view=((MsgItemViewHolder) holder).view;
			TextView msg_praise=((MsgItemViewHolder) holder).praise;
			
			// The cover image is requested at pic_width by pic_height, and the load icon is shown
			// while it loads and if it fails.
			bitmapUtils.display(msg_pic, CommonUtils.getCoverPic(item.getMsg().getLPIC(), pic_width, pic_height));			
			msg_title.setText(item.getMsg().getLTITLE());
			msg_intro.setText(item.getMsg().getLINTRO());
			msg_orgName.setText(item.getOrgInfo().getLOID().getLORGNAME());
			msg_time.setText(CommonUtils.FormatTime("yyyy-MM-dd", item.getMsg().getLTIME()));
			// The click and praise counts are converted with String.valueOf; passing a bare int to
			// setText would be read as a resource id.
			msg_view.setText(String.valueOf(item.getMsg().getLCLICK()));
			msg_praise.setText(String.valueOf(item.getMsg().getLPRAISE()));
			msg_title.setTypeface(fontType);
			msg_intro.setTypeface(fontType);
			msg_orgName.setTypeface(fontType);
			msg_time.setTypeface(fontType);
			msg_view.setTypeface(fontType);
			msg_praise.setTypeface(fontType);
		}
		
		if(holder instanceof ActItemViewHolder){
			ImageView act_pic=((ActItemViewHolder) holder).pic;
			TextView act_title=((ActItemViewHolder) holder).title;
			TextView act_path=((ActItemViewHolder) holder).path;
			TextView act_startEnd=((ActItemViewHolder) holder).startEnd;
			TextView act_orgName=((ActItemViewHolder) holder).orgName;
			TextView act_time=((ActItemViewHolder) holder).time;
			TextView act_view=((ActItemViewHolder) holder).view;
			TextView act_praise=((ActItemViewHolder) holder).praise;
			
			bitmapUtils.display(act_pic, CommonUtils.getCoverPic(item.getAct().getLPIC(), pic_width, pic_height));
			act_title.setText(item.getAct().getLTITLE());
			act_path.setText(item.getAct().getLPATH());
			act_orgName.setText(item.getOrgInfo().getLOID().getLORGNAME());
			act_time.setText(CommonUtils.FormatTime("yyyy-MM-dd", item.getAct().getLTIME()));
			act_view.setText(String.valueOf(item.getAct().getLCLICK()));
			act_praise.setText(String.valueOf(item.getAct().getLPRAISE()));
			// The four conditions below cover every combination of start and end matching "01-01
			// 08:00", so exactly one of them replaces this empty text.
			act_startEnd.setText("");
	    	// substring(5) drops the four-digit year and its dash, which leaves "MM-dd HH:mm" for
	    	// both times.
	    	String start = CommonUtils.FormatTimestamp("yyyy-MM-dd HH:mm", item.getAct().getLSTARTTIME()).substring(5);
			String end = CommonUtils.FormatTimestamp("yyyy-MM-dd HH:mm", item.getAct().getLENDTIME());
			end = end.substring(5);
			// Both equal gives "时间不限" (no time limit); only the end equal gives "开始时间：" plus the
			// start; only the start equal gives "截止时间：" plus the end; neither equal gives
			// "start——end".
			if(start.equals("01-01 08:00")&&end.equals("01-01 08:00"))
				act_startEnd.setText("时间不限");
			if(!start.equals("01-01 08:00")&&end.equals("01-01 08:00"))
				act_startEnd.setText("开始时间："+start);
			if(start.equals("01-01 08:00")&&!end.equals("01-01 08:00"))
				act_startEnd.setText("截止时间："+end);
			if(!start.equals("01-01 08:00")&&!end.equals("01-01 08:00"))
				act_startEnd.setText(start+"——"+end);
			act_title.setTypeface(fontType);
			act_path.setTypeface(fontType);
			act_startEnd.setTypeface(fontType);
			act_orgName.setTypeface(fontType);
			act_time.setTypeface(fontType);
			act_view.setTypeface(fontType);
			act_praise.setTypeface(fontType);
		}
		
	}
	
	@Override
	public int getItemViewType(int position) {
		// Msg is the default, so a row whose LTYPE is null or neither "ORG_MSG" nor "ORG_ACT" is
		// still shown with the message layout.
		int res=VIEW_TYPES.Msg;
		
		// The header can only occupy position 0, and only when a header view was supplied.
		if(position==0&&Header!=null) 
			res=VIEW_TYPES.Header;
		else{
			OrgInfoDetail item=dataList.get(getItemPosition(position));
			if(item.getOrgInfo().getLTYPE()!=null&&"ORG_MSG".equals(item.getOrgInfo().getLTYPE()))
				res=VIEW_TYPES.Msg;
			else if(item.getOrgInfo().getLTYPE()!=null&&"ORG_ACT".equals(item.getOrgInfo().getLTYPE()))
				res=VIEW_TYPES.Act;
		}
		return res;
	}
	
	@Override
	public int getItemCount() {
		// The count includes the header, for example 10 items with a header give 11 rows.
		return dataList.size()+extraCount;
	}

	/**
	 * 类型定义：Header、Msg、Act、Footer
	 */
	private class VIEW_TYPES{
		/**
		 * These values are returned by getItemViewType and switched on in onCreateViewHolder.
		 */
		public static final int Header=1;
		public static final int Msg=2;
		public static final int Act=3;
		public static final int Footer=4;
	}
	
	/**
	 * 获取在列表中的实际索引
	 */
	private int getItemPosition(int position){
		// Converts an adapter position to a dataList index, for example position 3 with a header
		// becomes index 2, and without a header it stays 3.
		return position-extraCount;
	}
	
	
	/**
	 * Header
	 */
	class HeadViewHolder extends RecyclerView.ViewHolder{
		
		public HeadViewHolder(View itemView) {
			super(itemView);
		}
		
	}
	
	/**
	 * Item
	 */
	class MsgItemViewHolder extends RecyclerView.ViewHolder{
		CardView item;
		ImageView pic;
		TextView title;
		TextView intro;
		TextView orgName;
		TextView time;
		TextView view;
		TextView praise;
		
		/**
		 * Views are looked up once here and kept for rebinding; the click listener is attached to
		 * the org_item_msg card rather than to the whole row.
		 */
		public MsgItemViewHolder(View itemView, final ItemClickListener itemClickListener) {
			super(itemView);
			
			item=itemView.findViewById(R.id.org_item_msg);
			pic=itemView.findViewById(R.id.org_msg_pic);
			title=itemView.findViewById(R.id.org_msg_title);
			intro=itemView.findViewById(R.id.org_msg_intro);
			orgName=itemView.findViewById(R.id.org_msg_name);
			time=itemView.findViewById(R.id.org_msg_time);
			view=itemView.findViewById(R.id.org_msg_view);
			praise=itemView.findViewById(R.id.org_msg_praise);
			
			// 这里添加item的监听，其位置即为数据集中的位置
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(itemClickListener!=null){
						// The layout position is shifted by extraCount, so the listener receives
						// an index into dataList rather than an adapter position.
						itemClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
					}
				}
			});
		}
	}
	
	/**
	 * Item
	 */
	class ActItemViewHolder extends RecyclerView.ViewHolder{
		CardView item;
		ImageView pic;
		TextView title;
		TextView path;
		TextView startEnd;
		TextView orgName;
		TextView time;
		TextView view;
		TextView praise;
		
		/**
		 * Views are looked up the same way as in MsgItemViewHolder, with the click listener on the
		 * org_item_act card.
		 */
		public ActItemViewHolder(View itemView, final ItemClickListener itemClickListener) {
			super(itemView);
			
			item=itemView.findViewById(R.id.org_item_act);
			pic=itemView.findViewById(R.id.org_act_pic);
			title=itemView.findViewById(R.id.org_act_title);
			path=itemView.findViewById(R.id.org_act_path);
			startEnd=itemView.findViewById(R.id.org_act_start_end);
			orgName=itemView.findViewById(R.id.org_act_name);
			time=itemView.findViewById(R.id.org_act_time);
			view=itemView.findViewById(R.id.org_act_view);
			praise=itemView.findViewById(R.id.org_act_praise);
			
			// 这里添加item的监听，其位置即为数据集中的位置
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener!=null){
						// As in the message row, the callback receives the dataList index,
						// computed as layout position minus extraCount.
						itemClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
					}
				}
			});
			
		}
	}
		
}
