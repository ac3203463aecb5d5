/*
 * Shows a comment thread as a RecyclerView with one header row followed by one row per
 * CommentList. The header sits at position 0 and only toggles a no-comment image, which is visible
 * when dataList is empty. Every other position maps back to dataList by subtracting extraCount.
 * Each comment row shows the author's head image, name, time, text and praise count. It also nests
 * the SUB_ITEM replies in a ReplyListView through a fresh ReplyAdapter built from getSubList.
 * Reply and praise taps are passed, together with the bound CommentList, to listeners set from
 * outside.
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
import com.gz.book.bean.CommentList;
import com.gz.book.bean.Reply;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.gz.book.view.ReplyListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	 private static class VIEW_TYPES {  
	        public static final int Header = 1;  
	        public static final int Normal = 2;  
	        public static final int Footer = 3;  
	    }  
	
	private List<CommentList> dataList;
	private Context context;
	private LayoutInflater inflater;
	private int pic_width,pic_height;
	/**
	 * Number of rows placed before the comments. It is 1 for the header, so getItemCount returns
	 * dataList.size() + 1 and a comment's list index is its position - 1.
	 */
	private int extraCount = 1;
	private ReplyClickListener replyClickListener;
    /**
     * Both listeners are read at click time inside the per-bind click handlers, so they may be set
     * or replaced after rows are shown; a null listener makes the tap do nothing.
     */
    private PraiseClickListener praiseClickListener;
	
	 public CommentAdapter(Context context,List<CommentList> dataList) {  
	        this.dataList = dataList;
	        this.context = context;
	        this.inflater = LayoutInflater.from(context);
	        // Head images are requested at 25dp square, converted to pixels for the current
	        // density.
	        pic_width = DensityUtil.dip2px(context, 25);
	        pic_height = DensityUtil.dip2px(context, 25);
	    }  
	 
	 public void setReplyClickListener(ReplyClickListener clickListener) {
		 replyClickListener = clickListener;
	 }
	 
	 public void setPraiseClickListener(PraiseClickListener praiseClickListener) {
		 this.praiseClickListener = praiseClickListener;
	 }
	 
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 RecyclerView.ViewHolder holder = null;  
		  switch (viewType) {  
		        case VIEW_TYPES.Header:  
		            View rowView = inflater.inflate(R.layout.fragemtn_detail_comment_top, parent,false);  
		            holder = new HeadViewHolder(rowView);  
		            break;  
		        case VIEW_TYPES.Footer:  
		            break;  
		        case VIEW_TYPES.Normal:  
		            rowView = inflater.inflate(R.layout.fragment_detail_comment_item, parent, false);  
		            holder =  new ItemViewHolder(rowView);  
		            break;  
		    }  
		  return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		if (holder instanceof ItemViewHolder) {
			// The position is shifted past the header row, so adapter position 3 reads dataList
			// index 2.
			final CommentList item = dataList.get(getItemPosition(position));
			//绑定子元素
			  ReplyListView subItem = ((ItemViewHolder) holder).listView;
			  List<Reply> subList = getSubList(item.getSUB_ITEM());
			  // A new ReplyAdapter is built on every bind, so a recycled row always shows the
			  // replies of the comment now bound to it.
			  ReplyAdapter replyAdapter = new ReplyAdapter(subList,context);
			  subItem.setAdapter(replyAdapter);
			  TextView userName = ((ItemViewHolder) holder).userName;
			  TextView time = ((ItemViewHolder) holder).time;
			  TextView content = ((ItemViewHolder) holder).content;
			  TextView praise = ((ItemViewHolder) holder).praise;
			  TextView reply = ((ItemViewHolder) holder).reply;
			  ImageView head = ((ItemViewHolder) holder).head;
			  ImageView praisePic = ((ItemViewHolder) holder).praisePic;
			  // The head image is loaded only when HEAD is non-null and non-empty; otherwise the
			  // recycled row gets the default head back.
			  if(!(item.getHEAD() == null || item.getHEAD().equals(""))){
				  BitmapUtils bitmapUtils = new BitmapUtils(context);
				  bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_nav_head_male);
				  bitmapUtils.configDefaultLoadingImage(R.drawable.ic_nav_head_male);
				  bitmapUtils.display(head, CommonUtils.getHeadCoverPic(item.getHEAD(), pic_width, pic_height));
			  } else {
				  head.setImageResource(R.drawable.ic_nav_head_male);
			  }

			  // Handlers are replaced on every bind and capture this bind's item, so a tap always
			  // reports the comment currently shown in the row.
			  reply.setOnClickListener(new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                      if (replyClickListener != null) {
                    	  replyClickListener.onClick(v, item);
                      }
                  }
              });

			  praisePic.setOnClickListener(new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                      if (praiseClickListener != null) {
                    	  praiseClickListener.onClick(v, item);
                      }
                  }
              });
			  // The count text and the praise icon make the same listener call, so tapping either
			  // one reports the same comment.
			  praise.setOnClickListener(new View.OnClickListener() {
				  
				  @Override
				  public void onClick(View v) {
					  if (praiseClickListener != null) {
						  praiseClickListener.onClick(v, item);
					  }
				  }
			  });
			 
			  praise.setText(String.valueOf(item.getL_PRAISE()));
			  
			  String name;
			  // A null or empty nickname is shown as the fixed anonymous label instead.
			  if(item.getNICK_NAME() == null || item.getNICK_NAME().equals("")){
				  name = "匿名";
			  }else{
				  name = item.getNICK_NAME();
			  }
			  userName.setText(name);
			  time.setText(CommonUtils.FormatTime("yyyy-MM-dd HH:mm", item.getL_TIME()));
			  content.setText(item.getL_CONTENT());
			
		}else if(holder instanceof HeadViewHolder){
			ImageView noComment = ((HeadViewHolder) holder).noComment;
			// A count of 1 means only the header row exists, that is, dataList is empty, so the
			// no-comment image is shown.
			if(getItemCount() == 1){
				noComment.setVisibility(View.VISIBLE);
			}else{
				noComment.setVisibility(View.GONE);
			}
		}
	}

	
	
	/**
	 * Turns each sub-comment into a Reply holding its name, content and head image, with the same
	 * anonymous-name fallback as the comment rows. A null input gives an empty list, never null.
	 */
	private List<Reply> getSubList(List<CommentList> sub_item) {
		List<Reply> replyList = new ArrayList<Reply>();
		if(sub_item != null){
			for(CommentList commentList:sub_item){
				Reply reply = new Reply();
				String name;
				if(commentList.getNICK_NAME() == null || commentList.getNICK_NAME().equals("")){
					  name = "匿名";
				  }else{
					  name = commentList.getNICK_NAME();
				  }
				reply.setName(name);
				reply.setContent(commentList.getL_CONTENT());
				reply.setHead(commentList.getHEAD());
				replyList.add(reply);
			}
		}
		return replyList;
	}

	@Override
	public int getItemCount() {
		return dataList.size()+extraCount;
	}
	
	private int getItemPosition(int position) {
        return position - extraCount;
    }
	
	@Override
	public int getItemViewType(int position) {
	    	// Only position 0 is the header; every later position is a comment row.
	    	if (position == 0){  
	            return VIEW_TYPES.Header;  
	        }  
	    	return VIEW_TYPES.Normal;
	    }
	

	class ItemViewHolder extends RecyclerView.ViewHolder {

		ReplyListView listView;
		TextView userName;
		TextView time;
		TextView content;
		TextView praise;
		ImageView praisePic;
		TextView reply;
		ImageView head;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			listView = itemView.findViewById(R.id.comment_subitem);
			userName = itemView.findViewById(R.id.comment_item_usr);
			time = itemView.findViewById(R.id.comment_item_time);
			content = itemView.findViewById(R.id.comment_item_content);
			praise = itemView.findViewById(R.id.comment_item_praisenum);
			reply = itemView.findViewById(R.id.comment_item_reply);
			head = itemView.findViewById(R.id.comment_item_head);
			praisePic=itemView.findViewById(R.id.comment_item_praise);
		}
		
	}

	class HeadViewHolder extends RecyclerView.ViewHolder {

		ImageView noComment;
		
		public HeadViewHolder(View itemView) {
			super(itemView);
			
			noComment = itemView.findViewById(R.id.no_comment);
			
		}
		
	}

	/**
	 * Receives the tapped view, either the praise icon or the praise count, and the CommentList
	 * bound to that row.
	 */
	public interface PraiseClickListener {

	        void onClick(View view,CommentList item);
	    }
	
	/**
	 * Receives the tapped reply view and the CommentList bound to that row.
	 */
	public interface ReplyClickListener {
		
		void onClick(View view,CommentList item);
	}
		
}
