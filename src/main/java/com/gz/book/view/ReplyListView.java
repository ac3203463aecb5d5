/*
 * A ListView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent and never scrolls on its own.
 */
package com.gz.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 RecyclerView 行内的回复列表：测量时展开全部行，自身不滚动
 */
public class ReplyListView extends ListView {

    public ReplyListView(Context context) {
        super(context);
    }

    public ReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加最大尺寸，ListView 会测量并容纳所有行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec has for size,
        // because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
