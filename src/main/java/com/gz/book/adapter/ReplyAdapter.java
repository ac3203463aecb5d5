/*
 * Binds a list of Reply objects to ListView rows, showing the user name, the content and a small
 * head image. getView reuses recycled rows through a ReplyViewHolder stored in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.bean.Reply;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Reply> dataList;
	private Context context;
	
	private int pic_width;
	private int pic_height;
	 
	
	public ReplyAdapter(List<Reply> data, Context context) {
		this.dataList=data;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		
		// 计算图片大小
		this.pic_width=DensityUtil.dip2px(context, 25);
		// The head image is requested as a 25dp square, converted to pixels, from
		// CommonUtils.getHeadCoverPic.
		this.pic_height=DensityUtil.dip2px(context, 25);
				
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable when the list changes.
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ReplyViewHolder viewHolder = null;
		
		// A new row is inflated only when there is nothing to recycle; its three views are cached
		// in the holder and attached with setTag so later calls can fetch them via getTag.
		if(convertView == null){
			viewHolder = new ReplyViewHolder();
			// The row is inflated with a null parent, so it is not attached to the list here.
			convertView=inflater.inflate(R.layout.fragment_detail_comment_subitem, null);
			
			viewHolder.Name=convertView.findViewById(R.id.reply_user);
			viewHolder.Content=convertView.findViewById(R.id.reply_content);
			viewHolder.Head=convertView.findViewById(R.id.reply_head);
			// 设置缓存
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ReplyViewHolder) convertView.getTag();
		}
		
		// Name and content are set on every call, which overwrites whatever a recycled row showed
		// before.
		Reply reply=dataList.get(position);
		viewHolder.Name.setText(reply.getName());
		viewHolder.Content.setText(reply.getContent());
		
		// The head image is loaded only for a non-null, non-empty path; otherwise the recycled
		// row gets the default head back.
		if(reply.getHead()!=null&&!reply.getHead().equals("")){
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_nav_head_male);
			bitmapUtils.configDefaultLoadingImage(R.drawable.ic_nav_head_male);
			bitmapUtils.display(viewHolder.Head, CommonUtils.getHeadCoverPic(reply.getHead(), pic_width, pic_height));
		}else{
			viewHolder.Head.setImageResource(R.drawable.ic_nav_head_male);
		}
		
		return convertView;
	}
	
	public final class ReplyViewHolder{
		public ImageView Head;
		public TextView Name;
		public TextView Content;
	}
	
}
