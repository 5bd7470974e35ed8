/*
 * Inflates the panel layout, then builds the six cell TextViews and the 12-key GridView in code.
 * Each key press goes to onKey, which edits the password buffer, refreshes the cells through
 * showCells and calls OnFinishInputListener when the length reaches six. The title and hint views
 * are only handed out through getters for callers to fill. The cancel and forgot-password buttons
 * are wired through setOnClickListener(PasswordInputListener).
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.KeyboardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码面板：标题、提示、六格密码和数字键盘
 * Keys 0-8 are the digits 1-9, key 9 is blank, key 10 is 0 and key 11 deletes the last digit.
 * After the sixth digit the password goes to OnFinishInputListener; more digits are ignored until
 * clearPassword() or a delete.
 */
public class PayPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    /**
     * Holds the digits typed so far, at most six; the cells show only dots, never the digits.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private TextView topTitleView;
    private TextView hintView;
    private TextView hintMoneyView;
    private TextView hintYuanView;
    private TextView hintPayPwdErrorView;
    private OnFinishInputListener onFinishInput;

    /**
     * 输入满六位后的回调
     */
    public interface OnFinishInputListener {
        void onPasswordComplete(String password);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's children go inside this LinearLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_pay_password, this, true);
        topTitleView = findViewById(R.id.pay_pwd_title);
        hintView = findViewById(R.id.pay_pwd_hint);
        hintMoneyView = findViewById(R.id.pay_pwd_hint_money);
        hintYuanView = findViewById(R.id.pay_pwd_hint_yuan);
        hintPayPwdErrorView = findViewById(R.id.pay_pwd_error);

        LinearLayout cellLayout = findViewById(R.id.pay_pwd_cells);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setBackgroundColor(0xFFFFFFFF);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(0xFF333333);
            // Zero width with weight 1 shares the row equally among the six cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i < PASSWORD_LENGTH - 1) {
                // A 1 px right margin on every cell but the last leaves a thin gap between cells,
                // through which whatever is behind them shows.
                params.rightMargin = 1;
            }
            cellLayout.addView(cell, params);
            cells[i] = cell;
        }

        ArrayList<Map<String, String>> keys = new ArrayList<>();
        // The twelve labels are in grid position order; onKey matches keys by position, not by
        // label, so position 9 is the blank key and position 11 is the delete key.
        String[] names = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (String name : names) {
            Map<String, String> key = new HashMap<>();
            key.put("name", name);
            keys.add(key);
        }
        GridView keyboard = findViewById(R.id.pay_pwd_keyboard);
        keyboard.setAdapter(new KeyboardAdapter(context, keys));
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(position);
            }
        });
    }

    private void onKey(int position) {
        // Delete on an empty buffer changes nothing, but it still refreshes the cells.
        if (position == 11) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (position != 9 && password.length() < PASSWORD_LENGTH) {
            // Position p types the digit p + 1, so key 0 types 1 and key 8 types 9, while key 10
            // types 0.
            password.append(position == 10 ? 0 : position + 1);
        } else {
            return;
        }
        showCells();
        // This runs on every change that leaves six digits, so deleting the sixth digit and typing
        // it again fires it again.
        if (password.length() == PASSWORD_LENGTH && onFinishInput != null) {
            onFinishInput.onPasswordComplete(password.toString());
        }
    }

    private void showCells() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            cells[i].setText(i < password.length() ? "●" : "");
        }
    }

    /**
     * 清空已输入的密码
     */
    public void clearPassword() {
        // The listener is not notified; only the buffer and the dots are cleared.
        password.setLength(0);
        showCells();
    }

    public void setOnFinishInput(OnFinishInputListener onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /**
     * 关闭按钮(img_cancel)和忘记密码(tv_forgetPwd)的点击交给listener
     */
    public void setOnClickListener(final PasswordInputListener listener) {
        // This overloads View.setOnClickListener(OnClickListener) rather than replacing it; only
        // the two buttons are wired, and a click on the panel itself does not reach the listener.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.img_cancel).setOnClickListener(click);
        findViewById(R.id.tv_forgetPwd).setOnClickListener(click);
    }

    /**
     * These views are returned for callers to set; this class never changes their text or
     * visibility itself.
     */
    public TextView getTopTitleView() {
        return topTitleView;
    }

    public TextView getHintView() {
        return hintView;
    }

    public TextView getHintMoneyView() {
        return hintMoneyView;
    }

    public TextView getHintYuanView() {
        return hintYuanView;
    }

    public TextView getHintPayPwdErrorView() {
        return hintPayPwdErrorView;
    }
}
