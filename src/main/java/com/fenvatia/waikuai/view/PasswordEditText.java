/*
 * Puts an eye icon in an EditText's right drawable; lifting a touch on it switches between masked
 * and plain text and swaps the icon. passwordHidden tracks the mode and starts true, matching the
 * constructor's icon.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenvatia.waikuai.R;

public class PasswordEditText extends EditText {
    private Drawable eyeIcon;
    private boolean passwordHidden = true;

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEyeIcon(R.mipmap.icon_eyes);
    }

    private void setEyeIcon(int resid) {

        // The icon of the current state replaces any right drawable, a layout's included.
        eyeIcon = getResources().getDrawable(resid);
        // setCompoundDrawables draws with these bounds as given, so without them the icon would
        // have zero size.
        eyeIcon.setBounds(0, 0, eyeIcon.getIntrinsicWidth(),
                eyeIcon.getIntrinsicHeight());
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], eyeIcon, drawables[3]);
    }

    public void togglePasswordVisibility(EditText edittext) {
        if (passwordHidden) {
            edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor after the last character once the new display mode is set.
            edittext.setSelection(edittext.getText().toString().length());
            setEyeIcon(R.mipmap.eyers_linght);

        } else {
            edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edittext.setSelection(edittext.getText().toString().length());
            setEyeIcon(R.mipmap.icon_eyes);
        }

        // Flipped after the branch, so each call undoes the previous one.
        passwordHidden = !passwordHidden;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                int eyeIconHeight = getCompoundDrawables()[2].getBounds().height();
                // The icon is taken as vertically centred. With width 400, total right padding 60
                // and padding 10, x must fall strictly between 340 and 390.
                int eyeIconTop = (getHeight() - eyeIconHeight) / 2;
                // 点击落在右侧图标区域内时切换密码显示
                boolean isInnerWidth = (eventX > getWidth()
                        - getTotalPaddingRight()) && (eventX < getWidth() - getPaddingRight());
                boolean isInnerHeight = (eventY > eyeIconTop)
                        && (eventY < (eyeIconTop + eyeIconHeight));
                if (isInnerWidth && isInnerHeight) {
                    togglePasswordVisibility(PasswordEditText.this);
                }

            }
        }
        // The event always reaches EditText, so focus and cursor handling still run after a
        // toggle.
        return super.onTouchEvent(event);
    }

}
