/*
 * Drives a navigation menu made of an optional profile header followed by one row per NavItem. The
 * constructor flag fixes whether the header exists, stored as extraCount. getItemViewType,
 * getItemCount and getItemPosition use extraCount to map adapter positions to dataList indices.
 * Each header bind reads the stored user record and its attributes through CommonUtils, so the
 * header reflects whatever profile data is stored at that moment. Row taps and header taps go to
 * two listeners that are set separately.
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
import com.gz.book.bean.Attr;
import com.gz.book.bean.NavItem;
import com.gz.book.bean.Usr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NavMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavItem> dataList;
    private int extraCount;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * Receives taps on the header's picture, name and school views. It is separate from
     * itemClickListener, which handles menu rows.
     */
    private ItemClickListener headClickListener;
    private Context context;
    private int pic_width;
    private int pic_height;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeadClickListener(ItemClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }

    public NavMenuAdapter(List<NavItem> dataList, Context context, boolean hasHeadView) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The header is inflated here from a layout, so the caller only states whether one is
        // wanted.
        extraCount += (hasHeadView ? 1 : 0);
        // The head picture is 90dp square, converted to pixels once.
        pic_width = DensityUtil.dip2px(context, 90);
        pic_height = DensityUtil.dip2px(context, 90);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View rowView = null;
        switch (viewType) {
            case VIEW_TYPES.Header:
                rowView = inflater.inflate(R.layout.nav_header, parent, false);
                holder = new HeadViewHolder(rowView);
                break;
            case VIEW_TYPES.Normal:
                rowView = inflater.inflate(R.layout.nav_item, parent, false);
                holder = new ItemViewHolder(rowView);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new loader is created on every bind, and only the header branch configures default
        // images on it.
        BitmapUtils bitmapUtils = new BitmapUtils(context);

        if (holder instanceof HeadViewHolder) {

            // The same default head image is used while loading and on failure.
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_nav_head);
            bitmapUtils.configDefaultLoadingImage(R.drawable.ic_nav_head);
            ImageView pic = ((HeadViewHolder) holder).pic;
            TextView name = ((HeadViewHolder) holder).name;
            TextView school = ((HeadViewHolder) holder).school;

            // Both attributes are looked up under the L_USR group; a null result means the
            // attribute is not stored.
            Attr schoolAttr = CommonUtils.getAttr(context,"L_USR","school");
            Attr headPic = CommonUtils.getAttr(context, "L_USR", "head");
            // When no school attribute is stored, a fixed placeholder text is shown instead.
            String schoolName = "";
            if (schoolAttr != null) {
                schoolName = schoolAttr.getLSVALUE();
                school.setText(schoolName);
            } else {
                schoolName = "暂无学校";
                school.setText(schoolName);
            }

            Usr usr = CommonUtils.getUsr(context);
            // The default text appears when no user is stored. With a user, the login name is
            // shown unless a nickname attribute exists and is not empty.
            String userName = "立即登录";
            if (usr != null) {
                userName = usr.getLUSR();
                // prefer the nickname when one is set
                Attr nameAttr = CommonUtils.getAttr(context, "L_USR", "nickName");
                // The nickname is used only when it is present, non-null and non-empty; otherwise
                // the login name stays.
                if (nameAttr != null && nameAttr.getLSVALUE() != null && !nameAttr.getLSVALUE().equals("")) {
                    userName = nameAttr.getLSVALUE();
                }
            }
            name.setText(userName);

            java.lang.String headPicPath = "";
            // A stored, non-empty head path is turned into a sized image address by
            // getHeadCoverPic at the 90dp size.
            if (headPic != null && !headPic.getLSVALUE().equals("")) {
                headPicPath = headPic.getLSVALUE();
                bitmapUtils.display(pic, CommonUtils.getHeadCoverPic(headPicPath, pic_width, pic_height));
            } else {
                bitmapUtils.display(pic, headPicPath);
            }
        } else if (holder instanceof ItemViewHolder) {
            // With a header, adapter position 1 maps to dataList.get(0).
            final NavItem item = dataList.get(getItemPosition(position));

            ImageView icon = ((ItemViewHolder) holder).icon;
            TextView text = ((ItemViewHolder) holder).text;
            View divider = ((ItemViewHolder) holder).divider;
            ImageView arrow = ((ItemViewHolder) holder).arrow;
            TextView msg = ((ItemViewHolder) holder).msg;

            // The item supplies an Android resource ID, which is applied as the background of the
            // icon view.
            icon.setBackgroundResource(item.getIcon());
            text.setText(item.getText());

        }
    }


    @Override
    public int getItemCount() {
        // Example: 6 menu items give 7 rows with a header and 6 rows without one.
        return dataList.size() + extraCount;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        // Positions below extraCount are header slots. With the flag set, only position 0 is the
        // header; with it unset, every position is a menu row.
        if (position < extraCount) viewType = VIEW_TYPES.Header;
        else viewType = VIEW_TYPES.Normal;

        return viewType;
    }

    private int getItemPosition(int position) {
        return position - extraCount;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;
        View divider;
        ImageView arrow;
        TextView msg;

        public ItemViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.nav_item_icon);
            text = itemView.findViewById(R.id.nav_item_text);
            arrow = itemView.findViewById(R.id.nav_item_arrow);
            msg = itemView.findViewById(R.id.nav_item_msg);

            // Row taps report the data index, so with a header, tapping the first menu row reports
            // 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
                    }
                }
            });
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name, school;

        public HeadViewHolder(View itemView) {
            super(itemView);

            pic = itemView.findViewById(R.id.nav_head_pic);
            name = itemView.findViewById(R.id.nav_head_name);
            school = itemView.findViewById(R.id.nav_head_school);

            // The picture, name and school views all forward to headClickListener. With the header
            // at position 0 and extraCount 1, the reported index is 0 − 1 = −1.
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
                    }
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
                    }
                }
            });
            school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.OnItemClick(v, getItemPosition(getLayoutPosition()));
                    }
                }
            });

        }
    }

    /**
     * View type IDs returned by getItemViewType. onCreateViewHolder handles only these two.
     */
    private class VIEW_TYPES {
        public final static int Normal = 2;
        public final static int Header = 1;
    }

}
