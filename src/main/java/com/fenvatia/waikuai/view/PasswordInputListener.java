/*
 * One callback is shared by both panel buttons; the receiver tells them apart by the View passed
 * in.
 */
package com.fenvatia.waikuai.view;

import android.view.View;

/**
 * 支付密码面板的点击回调：关闭(img_cancel)和忘记密码(tv_forgetPwd)
 */
public interface PasswordInputListener {
    void onClick(View v);
}
