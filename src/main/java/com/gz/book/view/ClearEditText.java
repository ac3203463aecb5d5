/*
 * EditText that shows a clear icon in its right compound slot while it has text, and empties the
 * field when a tap is released over that icon. init picks the icon once. onTextChanged toggles it
 * through setClearIconVisible, which swaps only the right drawable and keeps the other three.
 */
package com.gz.book.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击图标清空文字
 */
public class ClearEditText extends EditText {

    /**
     * 清除图标，取右侧 drawable，没有设置时用系统的清除图标
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable in the order left, top, right, bottom, so an icon set in
        // XML is reused.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, needs bounds set
        // beforehand, or the icon draws at zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Hides the icon right away when the initial text is empty.
        setClearIconVisible(getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用，那时图标还没有准备好
        if (clearDrawable != null) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking slot 2 instead of clearDrawable means taps do nothing while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 抬起位置落在右侧图标范围内即清空
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // getTotalPaddingRight covers the icon plus its padding, so the hit band runs from the
            // icon's left edge to the inner edge of the right padding.
            if (touchIcon) {
                setText("");
            }
        }
        // Always passes the event on so cursor placement and focus keep working.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? clearDrawable : null;
        // The reference comparison skips a redundant relayout when the icon is already in the
        // wanted state.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
