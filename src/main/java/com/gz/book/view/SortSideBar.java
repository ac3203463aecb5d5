/*
 * Draws the 27 entries of letters top to bottom in equal-height cells and turns touches into the
 * letter under the finger. Each touch event maps y to a cell. When that cell changes, the listener
 * is told, the optional TextView shows the letter, and choose makes onDraw highlight it. Lifting
 * or cancelling the touch clears the highlight and hides the TextView. The listener and the
 * TextView may be set at any time and are skipped while null.
 */
package com.gz.book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：竖排 A-Z 和 #，触摸某个字母时在 TextView 中显示并回调
 */
public class SortSideBar extends View {

    /**
     * This order is both the drawing order and the index a touch maps to, and the listener
     * receives strings from this array.
     */
    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前触摸的字母下标，-1 表示没有*/
    private int choose = -1;
    private Paint paint = new Paint();
    /** 显示当前字母的 TextView*/
    private TextView textView;
    /** 字母最大字号（px）*/
    private float maxTextSize;

    public SortSideBar(Context context) {
        super(context);
        init();
    }

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 14sp converted to pixels for this screen. onDraw uses the smaller of this and 80% of a
        // cell's height, so a short bar shrinks its letters.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // 每个字母占的高度
        float singleHeight = (float) height / letters.length;
        paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            // 选中的字母用另一种颜色
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float xPos = width / 2f;
            // 文字基线：该格中线 + 文字高度的一半
            float yPos = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // 按 y 坐标占总高度的比例算出触摸的字母
        final int index = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of cell acts. Moving within the same letter fires no callback and
                // no redraw.
                if (index != choose && index >= 0 && index < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
                    }
                    if (textView != null) {
                        textView.setText(letters[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    /**
     * 触摸字母变化的回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
