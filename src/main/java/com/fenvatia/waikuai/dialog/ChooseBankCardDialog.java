/*
 * Shows a bottom sheet for choosing how to pay or which bank card to use. It lists the caller's
 * cards in a RecyclerView and, in payment mode, adds an account-balance row. Every pick, whether a
 * card row or one of the three bound views, is passed to the OnBankCardClickListener and closes
 * the dialog; views that are not cards send -1 as the position. Mode, balance and the preselected
 * card are fixed in the constructor and read in onCreate to set the title, the marks and what is
 * visible.
 */
package com.fenvatia.waikuai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.UserBankMessageAdapter;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;
import com.fenvatia.waikuai.util.ListDividerDecoration;
import com.fenvatia.waikuai.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择银行卡的弹窗（银行卡列表和支付方式列表）
 */

public class ChooseBankCardDialog extends Dialog
    implements UserBankMessageAdapter.OnItemClickListener {

  private Context context;
  private String balance;
  /**
   * Backs the adapter; positions passed to the listener index into this list.
   */
  private ArrayList<UserBankMessageEntity> cards;
  private UserBankMessageAdapter adapter;
  public static int MODE_PAYMENT = 1; //模式 -- 选择支付方式
  public static int MODE_BANK_CARD = 2; //模式 -- 选择银行卡
  private int hideAccount; //是否隐藏账户余额
  private int mode; //初始化模式
  private OnBankCardClickListener selectListener;
  /**
   * "-1" means no card is preselected. Payment mode calls equals on this value, so null is not
   * accepted there.
   */
  private String selectedCardId = "-1";

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.ibt_close_activity) ImageButton ibtCloseActivity;
  @BindView(R.id.change_bank_btn) TextView changeBankBtn;
  @BindView(R.id.ry_user_bank_message) RecyclerView ryUserBankMessage;
  @BindView(R.id.iv_bank_log) ImageView ivBankLog;
  @BindView(R.id.ray_accoumt) RelativeLayout rayAccoumt;
  @BindView(R.id.tv_acccoumt_money) TextView tvAcccoumtMoney;
  @BindView(R.id.tv_account_balance) TextView tvAccountBalance;
  @BindView(R.id.imageview_account) ImageView ivAccount;

  /**
   * The close button, the change-card text and the balance row all end the same way: the listener
   * receives position -1, then the dialog is dismissed.
   */
  @OnClick({ R.id.ibt_close_activity, R.id.change_bank_btn, R.id.ray_accoumt }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ray_accoumt:
        // balance is a number with an optional trailing 元. For example, "0.50元" parses to 0.5 and
        // shows the toast, while other text makes parseDouble throw. The toast does not stop the
        // -1 call below.
        if (Double.parseDouble(balance.replace("元", "")) < 1) {
          ToastUtil.showLong(context, "余额不足");
        }
        break;
    }
    // 关闭本对话框
    if (selectListener != null) {
      selectListener.onItemClick(v, -1);
    }
    this.dismiss();
  }

  // 银行卡列表的item点击事件
  @Override public void onItemClick(View view, int position) {
    // Marks the tapped card in the adapter and hides the balance check mark before passing the
    // position on.
    adapter.setSelectedCardId(cards.get(position).getCardId());
    adapter.notifyDataSetChanged();
    ivAccount.setVisibility(View.GONE);
    if (selectListener != null) {
      selectListener.onItemClick(view, position);
    }
    this.dismiss();
  }

  /**
   * 构造方法初始化对话框数据
   *
   * @param context 上下文
   * @param mode 对话框显示的模式
   * @param cards 银行卡列表
   * @param balance 用户余额
   * @param selectedCardId 默认选择的银行卡
   * @param hideAccount 是否隐藏账户余额(如果大于0则隐藏)
   */
  public ChooseBankCardDialog(Context context, int mode, ArrayList<UserBankMessageEntity> cards,
      String balance, String selectedCardId, int hideAccount) {
    super(context, R.style.DialogActivity);
    this.mode = mode;
    this.balance = balance;
    this.context = context;
    this.hideAccount = hideAccount;
    this.selectedCardId = selectedCardId;
    this.cards = cards;
  }

  /**
   * Pins the window to the bottom at full display width; context must be an Activity for the cast.
   */
  private void applyWindowLayout() {
    this.getWindow().setGravity(Gravity.BOTTOM);
    WindowManager m = ((Activity) context).getWindowManager();
    WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
    p.width = m.getDefaultDisplay().getWidth();    //宽度为屏幕宽度
    this.getWindow().setAttributes(p);
  }

  @SuppressWarnings("deprecation") @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_bank_message);
    ButterKnife.bind(this);

    // 布局样式初始化
    applyWindowLayout();

    // The balance row is hidden when hideAccount is positive or in card mode. Any mode other than
    // MODE_BANK_CARD is treated as payment mode below.
    if (hideAccount > 0 || MODE_BANK_CARD == mode) { // 如果是选择银行卡模式或者明确的指出账户不可用的话就隐藏账户可用余额的那一栏
      rayAccoumt.setVisibility(View.GONE);
    }

    // 设置列表控件样式与配置
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(this.context, OrientationHelper.VERTICAL, false);
    ryUserBankMessage.setLayoutManager(linearLayoutManager);
    ryUserBankMessage.addItemDecoration(
        new ListDividerDecoration(LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(this.context, R.color.color_light_liner)));
    adapter = new UserBankMessageAdapter(this.context);
    adapter.setOnItemClickListener(this);
    adapter.setEntities(cards);
    ryUserBankMessage.setAdapter(adapter);

    // 不同的模式需要初始化不同的UI
    if (mode == MODE_BANK_CARD) { // 设置为银行卡模式
      tvTitle.setText("请选择银行卡");
      adapter.setSelectedCardId(this.selectedCardId);
      adapter.notifyDataSetChanged();
    } else {// 设置为支付方式
      tvTitle.setText("请选择支付方式");
      tvAcccoumtMoney.setText("账户余额(" + balance + ")");
      // With no preselected card and a balance above 1, such as "5元", this hides
      // tv_account_balance and shows the check mark on the balance row.
      if (selectedCardId.equals("-1")
          && Double.parseDouble(balance.replace("元", "")) > 1) { // 如果没有选择银行卡，又有足够的余额
        tvAccountBalance.setVisibility(View.GONE); // 标识是余额支付的样式
        ivAccount.setVisibility(View.VISIBLE);
      } else if (!selectedCardId.equals("-1")) { // 选择了银行卡
        // 标志银行卡支付样式
        adapter.setSelectedCardId(this.selectedCardId);
        adapter.notifyDataSetChanged();
      }

      // This runs after the branch above, so a balance of 1 or less (for example "1元") shows
      // tv_account_balance and hides the check mark whatever was set before.
      if (Double.parseDouble(balance.replace("元", "")) > 1) { // 账户有金额可用
        tvAccountBalance.setVisibility(View.GONE);
      } else {
        tvAccountBalance.setVisibility(View.VISIBLE);
        ivAccount.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 接口 -- 选择银行卡
   */
  public interface OnBankCardClickListener {
    void onItemClick(View view, int postion);
  }

  /**
   * 设置点击事件
   *
   * @param selectListener 选择监听器
   */
  public void setOnBankCardClickListener(OnBankCardClickListener selectListener) {
    this.selectListener = selectListener;
  }
}
