/*
 * The view is an EditText that registers itself as its own TextWatcher, so typing, the length
 * filter and the drawing all work on the same Editable. onDraw draws a bordered strip of six cells
 * with one dot per character in place of the text. afterTextChanged passes every change to the
 * listener and adds onInputFinish when the text is exactly six characters long.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六格密码输入框
 * An EditText for digits drawn as six cells with a dot for each digit typed; a seventh digit is
 * not accepted. The listener hears every change and, once all six cells are filled, the finished
 * password.
 */
public class GridPasswordView extends EditText implements TextWatcher {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    /**
     * 密码变化的回调
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter cuts input at six characters, so the text can be shorter than six or
        // exactly six, never longer.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setBackgroundColor(0xFFFFFFFF);
        // With no cursor and no long press, no cursor or long-press menu is drawn over the cells.
        setCursorVisible(false);
        setLongClickable(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFCCCCCC);
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(0xFF333333);
        addTextChangedListener(this);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is never drawn, only the cells and a dot per digit.
        float cell = (float) getWidth() / PASSWORD_LENGTH;
        float height = getHeight();
        // The border is inset by one pixel so the 2 px stroke is not clipped at the view edges.
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, borderPaint);
        // Five dividers split the width into six equal cells; for example, a 300 px wide view gets
        // lines at 50, 100, 150, 200 and 250.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int length = getText().length();
        // The dot radius is an eighth of the smaller of cell width and height; for example, 50 px
        // wide cells in a 60 px tall view give 6.25 px.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length; i++) {
            // Dot i is drawn at the centre of cell i; for example, dot 2 of 50 px cells is at x =
            // 125.
            canvas.drawCircle(cell * (i + 0.5F), height / 2, radius, dotPaint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a listener, the text still changes and is drawn; only the callbacks are skipped.
        if (listener == null) {
            return;
        }
        String psw = s.toString();
        listener.onTextChanged(psw);
        // This fires on every change that leaves six characters, so deleting the sixth digit and
        // typing it again reports the password again.
        if (psw.length() == PASSWORD_LENGTH) {
            listener.onInputFinish(psw);
        }
    }
}
