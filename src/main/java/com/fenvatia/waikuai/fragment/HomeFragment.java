/*
 * Home screen that shows the current product's rate, term and level badge, plus a rolling banner
 * and a scrolling notice. Taps are routed to login, account setup, investment or web pages.
 * initView creates the home-data and product-detail requests on the fragment's handler, and their
 * results are handled in onMessage: 20 binds product details, 21 fills the banner and notice, and
 * 22 reloads home data. refreshUserInfo, run from initView and from the EventBus subscription,
 * either resets the view when no user is logged in or requests details for the first stored user.
 * The banner and the marquee are started in onResume and stopped in onPause.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.request.HomeDataRequest;
import com.fenvatia.waikuai.request.ProductDetailRequest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ExceptionLogger;
import com.fenvatia.waikuai.util.PreferenceUtil;
import com.fenvatia.waikuai.dialog.BirthdayWishDialog;
import com.fenvatia.waikuai.entity.ProductDetailsEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.ui.AddBankCardActivity;
import com.fenvatia.waikuai.ui.InvestmentFirstStepActivity;
import com.fenvatia.waikuai.ui.LoginActivity;
import com.fenvatia.waikuai.ui.NoticePagerActivity;
import com.fenvatia.waikuai.ui.ProductDetailsSecondActivity;
import com.fenvatia.waikuai.ui.ProgressWebViewActivity;
import com.fenvatia.waikuai.ui.RealNameActivity;
import com.fenvatia.waikuai.ui.SetPayPwdActivity;
import com.fenvatia.waikuai.view.HeadView;
import com.fenvatia.waikuai.view.MarqueeText;
import com.fenvatia.waikuai.view.RollHeaderView;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements
		XRefreshView.XRefreshViewListener, RollHeaderView.OnHeaderViewClickListener {

	@BindView(R.id.iv_terminal_home_periods)
	ImageView ivTerminalHomePeriods;
	@BindView(R.id.iv_home_periods)
	ImageView ivPeriods;
	@BindView(R.id.tv_base_rate)
	TextView tvBaseRate;
	@BindView(R.id.tv_investment_time)
	TextView tvInvestmentTime;
	@BindView(R.id.ry_regular_standard)
	RelativeLayout ryRegularStandard;
	@BindView(R.id.tv_terminal_base_rate)
	TextView tvTerminaBaseRate;
	@BindView(R.id.marquee_text)
	MarqueeText marqueeText;
	@BindView(R.id.tv_user_borrow_rate)
	TextView tvUserBorrowRate;
	@BindView(R.id.tv_user_terminal_borrow_rate)
	TextView tvUserTerminalBorrowRate;
	@BindView(R.id.refresh_root)
	XRefreshView refreshRoot;
	@BindView(R.id.rollHeaderView)
	RollHeaderView rollHeaderView;

	/**
	 * Both lists are created in initView and the same objects are handed to HomeDataRequest.
	 * onHeaderViewClick reads activityUrls by banner position, and message 21 rebinds bannerUrls
	 * to the banner.
	 */
	private ArrayList<String> activityUrls;
	private List<String> bannerUrls;

	/**
	 * Set from message 21. noticeId builds the notice page URL, and a null noticeTitle makes
	 * onResume and onPause skip the marquee.
	 */
	private String noticeId;
	private String noticeTitle;

	private Intent intent = new Intent();
    /**
     * Formats the user's extra rate with two decimals, so 1.5 becomes "1.50" and 0.3 becomes
     * "0.30".
     */
    DecimalFormat rateFormat = new DecimalFormat("#0.00");

	private HomeDataRequest homeDataRequest;
	private Handler handler;

	/**
	 * Term in days from the last product details. A value above 0 shows the term row and is sent
	 * as LOCK_DAY to the investment screen.
	 */
	private int lockDay;
	

	private BirthdayWishDialog birthdayWishDialog;

	/**
	 * 查看用户的详情界面
	 */
	private ProductDetailRequest productDetailRequest;

	/**
	 * Any exception thrown while binding, including one from a null entity, is logged and stops
	 * the remaining updates.
	 */
	private void bindProductDetails(ProductDetailsEntity detailsEntity) {
		try {
			// The birthday dialog appears when the "birthday_wish" preference is true (true when
			// unset) and the entity's birthday value is nonzero. A dialog that is already showing
			// is dismissed first, so only one is on screen.
			if (PreferenceUtil.getBoolean("birthday_wish", true) && detailsEntity.getBirthdayWish() != 0) {
                // 生日体验金祝贺弹窗
	            if(birthdayWishDialog!=null && birthdayWishDialog.isShowing()){
	            	birthdayWishDialog.dismiss();
	            }
	            birthdayWishDialog = new BirthdayWishDialog(getActivity(), detailsEntity.getBirthdayWish());
	            birthdayWishDialog.show();
                }
				lockDay = detailsEntity.getLockDay();
				tvBaseRate.setText(detailsEntity.getProductRate());

				// 显示用户的加息
				if (detailsEntity.getUserRate() <= 0) {
					tvUserBorrowRate.setVisibility(View.GONE);
					tvUserTerminalBorrowRate.setVisibility(View.GONE);
				} else {
					tvUserBorrowRate.setVisibility(View.VISIBLE);
					tvUserTerminalBorrowRate.setVisibility(View.VISIBLE);
					// With a user rate of 1.5, both rate views show "+1.50"; with a rate of zero
					// or less, both are hidden.
					tvUserBorrowRate.setText("+"
							+ rateFormat.format(detailsEntity.getUserRate()));
					tvUserTerminalBorrowRate.setText("+"
							+ rateFormat.format(detailsEntity.getUserRate()));
				}

			// The base rate is set again here and copied to the terminal rate view.
			tvBaseRate.setText(detailsEntity.getProductRate());
			tvTerminaBaseRate.setText(detailsEntity.getProductRate());
			// 判断理财期限
			if (lockDay > 0) {
				// With lockDay 30, the label shows the fixed prefix followed by "30天" inside the
				// font tag, rendered through Html.fromHtml.
				ryRegularStandard.setVisibility(View.VISIBLE);
				String s = "理财期限：  <font color=\"#e66117\">" + lockDay + "天</font>";
				tvInvestmentTime.setText(Html.fromHtml(s));
			} else {
				ryRegularStandard.setVisibility(View.GONE);
			}
			ivPeriods.setVisibility(View.VISIBLE);
			// Levels 0 to 4 each pick a badge icon. The terminal badge changes only when lockDay
			// is above 0, and any other level leaves both images as they were.
			switch (detailsEntity.getUserLevel()) {
            case 0:
            	ivPeriods.setImageResource(R.mipmap.icon_new_hand_home);
            	if (lockDay > 0) {
					ivTerminalHomePeriods.setImageResource(R.mipmap.icon_new_hand_home);
				}
            	break;
            case 1:
            	ivPeriods.setImageResource(R.mipmap.icon_mass_home);
            	if (lockDay > 0) {
					ivTerminalHomePeriods.setImageResource(R.mipmap.icon_mass_home);
				}
            	break;
            case 2:
            	ivPeriods.setImageResource(R.mipmap.icon_gold_home);
            	if (lockDay > 0) {
					ivTerminalHomePeriods.setImageResource(R.mipmap.icon_gold_home);
				}
            	break;
            case 3:
            	ivPeriods.setImageResource(R.mipmap.icon_platinum_home);
            	if (lockDay > 0) {
					ivTerminalHomePeriods.setImageResource(R.mipmap.icon_platinum_home);
				}
            	break;
            case 4:
            	ivPeriods.setImageResource(R.mipmap.icon_diamond_home);
            	if (lockDay > 0) {
					ivTerminalHomePeriods.setImageResource(R.mipmap.icon_diamond_home);
				}
            	break;
            default:
            	break;
			}
		} catch (Exception ex) {
			ExceptionLogger.log(ex);
		}
	}

    /**
     * Taken from the first stored user in refreshUserInfo. It is reused by onRefresh and by the
     * notice URL.
     */
    private Long userId;

	private void refreshUserInfo() {
		try {
			// With no user, the view is reset to the default rate string and the rate, term and
			// badge views are hidden. The null checks cover calls that arrive before the views are
			// bound.
			if (AppConstants.users.size() == 0 && tvUserBorrowRate != null && ryRegularStandard != null) {
				tvUserBorrowRate.setText("");
				tvUserBorrowRate.setVisibility(View.GONE);
				ryRegularStandard.setVisibility(View.GONE);
				ivPeriods.setVisibility(View.GONE);
				tvBaseRate.setText(R.string.base_rate);
			} else if (AppConstants.users.size() != 0) {
				// Only the first entry of AppConstants.users is treated as the current user.
				User user = AppConstants.users.get(0);
				userId = user.getId();
				// productDetailRequest is created in initView, so any call before that sends nothing.
				if (productDetailRequest != null) {
					String param = "user_id=" + userId;
					// The parameter is encrypted with CipherUtil before it is sent. onMessage case
					// 20 then expects a ProductDetailsEntity under the key "DETAILS".
					productDetailRequest.loadProductDetail(CipherUtil.encrypt(param));
				}
			}
		} catch (Exception ex) {
			ExceptionLogger.log(ex);
		}
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		// The layout is inflated against the container without attaching it, because the fragment
		// framework adds the view itself.
		return inflater.inflate(R.layout.fragment_homepage, container, false);
	}

	@Override
	public void onRefresh() {
		// Runs 2000 ms later on the fragment's handler, which is also given to both
		// requests in initView.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This uses the userId stored earlier rather than re-reading the user list.
				if (AppConstants.users.size() != 0) {
					String param = "user_id=" + String.valueOf(userId);
					productDetailRequest.loadProductDetail(CipherUtil.encrypt(param));
				}
				// stopRefresh runs whether or not a request was sent, so the pull header always
				// closes after 2000 ms.
				refreshRoot.stopRefresh();
			}
		}, 2000);
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}

	@Override
	public void onHeaderViewClick(int position) {
		// An empty or not yet loaded activity URL makes the banner tap do nothing.
		if (position >= activityUrls.size() || TextUtils.isEmpty(activityUrls.get(position))) {
		} else {
			intent.setClass(getActivity(), ProgressWebViewActivity.class);
			intent.putExtra("url", activityUrls.get(position));
			intent.putExtra("title", "示例金融");
			startActivity(intent);
		}

	}

	@Override
	public void onLoadMore(boolean isSilence) {

	}

	@Override
	protected void onMessage(Message msg) {
		// Any exception thrown by a case below is logged and not rethrown.
		super.onMessage(msg);
		try {
			switch (msg.what) {
			case 20: {
				Bundle bundle = msg.getData();
					// The entity is passed to bindProductDetails unchecked, and a null entity
					// there ends up in its catch block.
					ProductDetailsEntity productDetailsEntity = (ProductDetailsEntity) bundle
							.getSerializable("DETAILS");
					bindProductDetails(productDetailsEntity);
				break;
			}
			case 21: {
				// The banner is rebound to the shared list and reset to its first image before the
				// notice id and title are read from the message bundle.
				rollHeaderView.setImgUrlData(bannerUrls);
				rollHeaderView.setCurrent(0);

				Bundle bundle = msg.getData();
				noticeId = bundle.getString("id");
				noticeTitle = bundle.getString("title");
				marqueeText.setText(noticeTitle);
				marqueeText.cacheTextMetrics();
				marqueeText.startScroll();
				break;
			}
			case 22:
				// Message 22 simply issues the home-data request again.
				homeDataRequest.loadHomeData();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ExceptionLogger.log(ex);
		}
	}

	@Override
	public void initView(View view) {
		// This one handler is used by onRefresh's delayed task and is passed to both requests
		// below.
		handler = getHandler();
		bannerUrls = new ArrayList<>();
		activityUrls = new ArrayList<>();
		refreshRoot.setPullLoadEnable(false);
		refreshRoot.setAutoLoadMore(false);
		refreshRoot.setCustomHeaderView(new HeadView(getActivity()));
		refreshRoot.setPinnedTime(10);
		refreshRoot.setMoveForHorizontal(true);
		rollHeaderView.setOnHeaderViewClickListener(this);
		refreshRoot.setXRefreshViewListener(this);
		// Three empty placeholder URLs give the banner three slots before the data arrives. They
		// also keep bannerUrls non-empty, so onResume and onPause always start and stop the roll.
		bannerUrls.add("");
		bannerUrls.add("");
		bannerUrls.add("");
		rollHeaderView.setImgUrlData(bannerUrls);
		// Created before refreshUserInfo runs below, so that its first call can send the detail
		// request.
		productDetailRequest = new ProductDetailRequest(getActivity(), handler);
		homeDataRequest = new HomeDataRequest(getActivity(), handler, activityUrls, bannerUrls);
		homeDataRequest.loadHomeData();
		// Must follow the creation of productDetailRequest, because refreshUserInfo skips the request
		// while it is null.
		refreshUserInfo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(HomeFragment loginEvent) {
		refreshUserInfo();
	}

	@OnClick({ R.id.ray_turntable, R.id.lay_notice, R.id.ry_invite,
			R.id.btn_investment, R.id.ib_notice_page, R.id.btn_terminal_investment,
			R.id.ray_project_details })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_terminal_investment:
			// Without a user, this opens login with type 1006. Otherwise real name, pay password
			// and bank card are checked in that order, and the first unmet one opens its setup
			// screen. Only when all three pass does the investment screen open with LOCK_DAY and
			// request code 500.
			if (AppConstants.users.size() == 0) {
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra(AppConstants.loginTypeKey, 1006);
				startActivity(intent);
			} else {
				User user = AppConstants.users.get(0);
				if (user.getRealNameStatus().equals("0")) {
					intent.setClass(getActivity(), RealNameActivity.class);
					startActivity(intent);
				} else if (user.getPayPasswordStatus().equals("0")) {
					intent.setClass(getActivity(), SetPayPwdActivity.class);
					startActivity(intent);
				} else if (user.getBankCardNums() <= 0) {
					intent.setClass(getActivity(), AddBankCardActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(),
							InvestmentFirstStepActivity.class);
					intent.putExtra("LOCK_DAY", lockDay);
					startActivityForResult(intent, 500);
				}
			}
			break;
		case R.id.btn_investment:
            // Here any unmet setup step opens the product details screen instead. When all steps
            // pass, investment opens with LOCK_DAY 0 and no result is requested.
            TCAgent.onEvent(getActivity().getApplicationContext(), "home_page_purchase_button", "首页-赚外快");
            if (AppConstants.users.size() == 0) {
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra(AppConstants.loginTypeKey, 1006);
				startActivity(intent);
			} else {
				User user = AppConstants.users.get(0);
				if (user.getRealNameStatus().equals("0")
						|| user.getPayPasswordStatus().equals("0")
						|| user.getBankCardNums() < 1) {
					intent.setClass(getActivity(),ProductDetailsSecondActivity.class);
				} else {
					intent.setClass(getActivity(), InvestmentFirstStepActivity.class);
					intent.putExtra("LOCK_DAY", 0);
				}
				startActivity(intent);
			}
			break;
		// 公告跳转
		case R.id.lay_notice:
			intent.setClass(getActivity(), ProgressWebViewActivity.class);
			intent.putExtra("title", "公告详情");
			// The URL is webHost + articlePagePrefix + noticeId + "&user_id=" + userId, so both
			// values come from the last notice and the last user refresh.
			intent.putExtra("url",
					ApiUrls.webHost + ApiUrls.articlePagePrefix + noticeId
							+ "&user_id=" + userId);
			startActivity(intent);
			break;
		// 公告中心
		case R.id.ib_notice_page:
			intent.setClass(getActivity(), NoticePagerActivity.class);
			startActivity(intent);
			break;
		// 转盘
		case R.id.ray_turntable:
			intent.setClass(getActivity(), ProgressWebViewActivity.class);
			intent.putExtra("url", ApiUrls.webHost + ApiUrls.lotteryPage);
			intent.putExtra("title", "示例金融");
			startActivity(intent);
			break;
		// 邀请
		case R.id.ry_invite:
			intent.setClass(getActivity(), ProgressWebViewActivity.class);
			intent.putExtra("title", "邀友返利");
			intent.putExtra("url", ApiUrls.webHost + ApiUrls.invitePage);
			startActivity(intent);
			break;
		//理财详情
		case R.id.ray_project_details:
			intent.setClass(getActivity(), ProductDetailsSecondActivity.class);
			// Opened for a result with request code 700.
			startActivityForResult(intent, 700);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Page tracking follows visibility, matching the start and end calls in onResume and
		// onPause.
		if (hidden) {
			TCAgent.onPageEnd(getActivity(), "start_home_page");
		} else {
			TCAgent.onPageStart(getActivity(), "start_home_page");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "start_home_page");

		// The marquee is stopped only once a notice title has arrived; the banner check is always
		// true after initView because of the placeholders.
		if (noticeTitle != null) {
			marqueeText.stopScroll();
		}
		if (bannerUrls.size() != 0) {
			rollHeaderView.stopRoll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "start_home_page");
		if (noticeTitle != null) {
			marqueeText.startScroll();
		}
		if (bannerUrls.size() != 0) {
			rollHeaderView.startRoll();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime, from onCreate to onDestroy, so events can
		// arrive before or after the view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
