/*
 * Shows the contact screen. It sets the title and top background and fills tvHeat from
 * AppConstants.servicePhone. The user can copy the WeChat id or email shown in the layout to the
 * clipboard, or tap tv_heat_r to open a DialogConfirmCancel.
 */
package com.fenvatia.waikuai.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.AppUtils;
import com.fenvatia.waikuai.util.ToastUtil;
import com.fenvatia.waikuai.dialog.DialogConfirmCancel;

/**
 * 联系我们
 */
public class ConnectUsActivity extends BaseActivity {
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.tv_wechat_id)
    TextView tvWeChatId;
    @BindView(R.id.tv_mail_box)
    TextView tvOfficialEmail;
    @BindView(R.id.tv_heat)
    TextView tvHeat;

    @Override
    protected void initView() {
        setTitleText("联系我们");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }

        // The service phone is set at runtime, while the WeChat id and email are read from their
        // views only when copied.
        tvHeat.setText(AppConstants.servicePhone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conctus;
    }

    @OnClick({R.id.tv_hint_we_chat, R.id.tv_mail_box_hint, R.id.tv_heat_r})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hint_we_chat:
                // Copies whatever text the view currently shows, so changing the layout text
                // changes what gets copied.
                String weChat = tvWeChatId.getText().toString();
                AppUtils.copyToClipboard(weChat, this);
                ToastUtil.showLong(this, "复制成功");
                break;
            case R.id.tv_mail_box_hint:
                String mail = tvOfficialEmail.getText().toString();
                AppUtils.copyToClipboard(mail, this);
                ToastUtil.showLong(this, "复制成功");
                break;
            case R.id.tv_heat_r:
                new DialogConfirmCancel(this,4,null).show();
                break;
        }
    }

}
