/*
 * An edit text that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon is tapped. init takes the right drawable given in the
 * layout, or a default mipmap, sizes it, hides it, and registers this view as its own focus
 * listener and text watcher. onFocusChange and onTextChanged then switch the icon through
 * setClearIconVisible. onTouchEvent treats a non-null right drawable as the sign that the icon is
 * showing.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.waikuai.R;

/**
 * 带删除按钮的输入框
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    //图标
    private Drawable clearIcon;
    //是否有焦点
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context,null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context,attrs,android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right, bottom
        // order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.icon_clear_edt);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());//设置图标大小
        setClearIconVisible(false);
        // The view listens to itself, so setting another focus listener from outside replaces this
        // one and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused does not show the icon.
        if(hasFocus){
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {//有焦点，显示按钮
            setClearIconVisible(getText().length() > 0);
        } else {//没有焦点隐藏
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The hit area runs across the right drawable column. For example, with width 400,
                // total right padding 60 and right padding 10, x has to be between 340 and 390.
                boolean isTouch = x > (getWidth() - getTotalPaddingRight()) &&
                        x < (getWidth() - getPaddingRight());
                int clearIconHeight = getCompoundDrawables()[2].getBounds().height();
                // The icon is taken as vertically centred. For example, with height 100 and an
                // icon 40 high, base is 30 and y has to be between 30 and 70.
                int base = (getHeight() - clearIconHeight) / 2;
                boolean isInnerHeight = y > base && y < (base + clearIconHeight);
                if (isTouch && isInnerHeight) {
                    // Clearing fires onTextChanged with length 0, which hides the icon again.
                    this.setText("");
                }
            }

        }
        // The event still goes to the normal handling, so focus and cursor placement behave as
        // usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标是否显示
     * @param visible 是否显示
     */
    protected void setClearIconVisible(boolean visible){
        // A null right drawable hides the icon, while the other three current drawables are passed
        // back unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }


}
