/*
 * Shows the signed-in user's task list with a progress line and earned total, and acts on taps. A
 * task whose status is "1" has its reward claimed; any other task is routed by its type to a
 * screen or dialog. initView does its work only when AppConstants.users holds a user: it fills the
 * header, sets default share content, and starts the share and task-list requests, which reply
 * through the activity's handler. handleMessage then updates progress, income, task status and
 * share content from those replies. The fields totalTask, finishTask, clickedPosition and
 * shareEntity carry state between the requests and the screen.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.MyTaskAdapter;
import com.fenvatia.waikuai.dialog.AttentionDialog;
import com.fenvatia.waikuai.dialog.ShareDialog;
import com.fenvatia.waikuai.entity.MyTakEntity;
import com.fenvatia.waikuai.entity.ShareEntity;
import com.fenvatia.waikuai.entity.User;
import com.fenvatia.waikuai.fragment.MyFragment;
import com.fenvatia.waikuai.request.MyTaskRequest;
import com.fenvatia.waikuai.request.ShareRequest;
import com.fenvatia.waikuai.request.TaskAwardRequest;
import com.fenvatia.waikuai.request.UserInfoRequest;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.util.BitmapCache;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ListDividerDecoration;
import com.fenvatia.waikuai.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MyTaskActivity extends BaseActivity
        implements MyTaskAdapter.OnTaskClickListener {

    @BindView(R.id.ri_user_head)
    CircleImageView riUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_task_progress)
    TextView tvTaskProgress;
    @BindView(R.id.id_recyclerView)
    RecyclerView idRecyclerView;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;

    private MyTaskAdapter adapter;
    private ArrayList<MyTakEntity> taskList;
    private TaskAwardRequest taskCompleteRequest;//领取完成任务奖励的请求
    private Intent intent;
    private Handler handler;
    /**
     * This is set before a claim is sent and read when message 8 arrives, to mark that row as
     * claimed.
     */
    private int clickedPosition;//存储被点击的position
    int totalTask;//任务总数
    int finishTask;//完成任务数
    User user;//用户信息
    String totalExpAccount;//奖励总数
    private ShareEntity shareEntity = new ShareEntity();//分享的内容实体类
    String shareUrl;//分享页面的链接

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytask;
    }

    /**
     * Sends the task-list query for the cached user. The plain query, for example
     * user_id=42&accessToken=abc for id 42 and token abc, is encrypted first, and MyTaskRequest is
     * handed the adapter, list and handler it works with.
     */
    private void requestTaskList() {

        //请求任务列表数据
        StringBuilder sb = new StringBuilder();
        sb.append("user_id=").append(user.getId())
                .append("&accessToken=")
                .append(user.getAccessToken());
        new MyTaskRequest(MyTaskActivity.this, handler, adapter, taskList)
                .loadTasks(CipherUtil.encrypt(String.valueOf(sb)));
    }


    /**
     * Replies from the requests arrive here through the handler, keyed by msg.what; codes not
     * listed are ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 界面已销毁时不再更新
        if (tvIncome != null) {
            switch (msg.what) {

                // Message 4 carries the task totals in its Bundle. With finishTask 3 and totalTask
                // 10, the line reads 任务进度：3/10 with the 3 wrapped in a font colour tag for
                // Html.fromHtml, and the income shows the total followed by 元.
                case 4:
                    Bundle bundle = msg.getData();
                    totalTask = bundle.getInt("totalTask");
                    finishTask = bundle.getInt("finishTask");
                    totalExpAccount = bundle.getString("totalExpAccount");
                    StringBuilder progress = new StringBuilder().append("任务进度：").append("<font color=\"#e66117\">")
                            .append(finishTask).append("</font>")
                            .append("/")
                            .append(totalTask);
                    tvTaskProgress.setText(Html.fromHtml(String.valueOf(progress)));
                    StringBuilder income = new StringBuilder().append(totalExpAccount).append("元");
                    tvIncome.setText(String.valueOf(income));
                    break;
                // Message 8 follows a claim: the row at clickedPosition becomes status "2", so a
                // later tap on it routes by task type instead of claiming again.
                case 8:
                    //领取成功以后通知mefragment更改金额变量
                    EventBus.getDefault().post(new MyFragment());
                    taskList.get(clickedPosition).setTaskStatus("2");
                    adapter.setTasks(taskList);
                    adapter.notifyDataSetChanged();
                    break;
                // Message 29 carries the new award sum as a String in msg.obj. It bumps the local
                // done count without refetching totals, so 3/10 becomes 4/10, and then requests
                // fresh user info through the same handler.
                case 29:
                    String sumAward = (String) msg.obj;
                    StringBuilder award = new StringBuilder().append(sumAward).append("元");
                    finishTask++;
                    StringBuilder newProgress = new StringBuilder().append("任务进度：").append("<font color=\"#e66117\">")
                            .append(finishTask).append("</font>")
                            .append("/")
                            .append(totalTask);
                    tvTaskProgress.setText(Html.fromHtml(String.valueOf(newProgress)));
                    tvIncome.setText(String.valueOf(award));
                    new UserInfoRequest(handler).fetchUserInfo();
                    break;
                // Message 12 carries server share content that replaces the title, summary, image
                // and link set in initView; the site and app name keep their defaults.
                case 12:
                    Bundle data = msg.getData();
                    String shareTitle = data.getString("shareTitle");
                    String shareText = data.getString("shareText");
                    String shareImg = data.getString("shareImg");
                    String url = data.getString("shareUrl");
                    shareEntity.setTitle(shareTitle);
                    shareEntity.setSummary(shareText);
                    shareEntity.setImageUrl(shareImg);
                    shareEntity.setTargetUrl(url);
                    break;
            }
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        setupStatusBar();
        setTitleText("我的任务");
        // A status-bar height of -1 switches the header background to R.drawable.activity_black.
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        idRecyclerView.setLayoutManager(layoutManager);
        idRecyclerView.addItemDecoration(new ListDividerDecoration(LinearLayoutManager.VERTICAL, 20, ContextCompat.getColor(this, R.color.color_background)));
        adapter = new MyTaskAdapter(this);
        taskList = new ArrayList<>();
        // The handler must exist before any request below is built, since each of them is given
        // it.
        handler = getHandler();

        // With no cached user, no adapter is attached and no request is sent. onItemClick checks
        // the same condition before it uses the fields set here.
        if (AppConstants.users.size() != 0) {
            user = AppConstants.users.get(0);
            // The adapter is given the same taskList instance that requestTaskList later passes to
            // MyTaskRequest.
            adapter.setTasks(taskList);
            idRecyclerView.setAdapter(adapter);
            adapter.setOnTaskClickListener(this);
            tvUserName.setText(user.getUsername());
            //分享一赚钱
            shareEntity.setTitle("示例金融");
            shareEntity.setSite("示例金融");
            shareEntity.setSummary("100元起投，新手专享5000元特权礼金，邀请好友投资奖励无上限。");
            shareEntity.setAppName("示例金融");
            // The share link carries the user's invite code, for example webHost +
            // "share.html?invite_code=ABC".
            shareUrl = ApiUrls.webHost+"share.html?invite_code="+user.getInviteCode();
            shareEntity.setTargetUrl(shareUrl);
            shareEntity.setImageUrl(ApiUrls.shareImageUrl);
            intent = new Intent();
            taskCompleteRequest = new TaskAwardRequest(handler, this);
            // The share-info query carries only the user id, with no access token, before
            // encryption.
            StringBuilder sbUserId = new StringBuilder()
                    .append("user_id=")
                    .append(user.getId());
            String encrypt = CipherUtil.encrypt(String.valueOf(sbUserId));
            BitmapCache.getInstance(this).load(user.getAvatar(), riUserHead);
            new ShareRequest(this, handler, encrypt).loadShareInfo();
            // The task list is requested last, after the adapter, the listener and the handler are
            // in place.
            requestTaskList();
        }
    }

    /**
     * 任务列表条目点击响应
     *
     * @param view 被点击的view
     * @param position 点击的条目索引
     */
    @Override
    public void onItemClick(View view, int position) {

        // Status "1" sends a claim with the user id, task id and token, and remembers the row for
        // message 8. Any other status opens something based on getTaskType, and types not listed
        // do nothing.
        if (AppConstants.users.size() != 0) {
            if (taskList.get(position).getTaskStatus().equals("1")) {
                clickedPosition = position;
                //领取奖励的请求
                StringBuilder sb = new StringBuilder()
                        .append("user_id=")
                        .append(user.getId())
                        .append("&taskId=")
                        .append(taskList.get(position).getTaskId())
                        .append("&accessToken=").append(user.getAccessToken());
                taskCompleteRequest.claimAward(CipherUtil.encrypt(String.valueOf(sb)));
            } else {
                String taskType = taskList.get(position)
                        .getTaskType();
                //不同任务处理方式
                switch (taskType) {
                    case "register"://注册

                        intent.setClass(this, RegisterFirstStepActivity.class);
                        startActivity(intent);
                        break;
                    case "invest"://投资
                        // Investing checks real-name status, then the pay password, then bound
                        // cards, in that order. Only a user past all three reaches
                        // InvestmentFirstStepActivity, which also receives the task's taskArgs.
                        if (user.getRealNameStatus().equals("0")) {
                            intent.setClass(this, RealNameActivity.class);
                        }else if (user.getPayPasswordStatus().equals("0")){
                            intent.setClass(this, SetPayPwdActivity.class);
                        } else {
                            if (user.getBankCardNums() <= 0) {
                                //判断是否绑过银行卡
                                intent.setClass(this, AddBankCardActivity.class);

                            } else {
                                intent.setClass(this, InvestmentFirstStepActivity.class);
                                intent.putExtra("taskArgs", taskList.get(position).getTaskArgs());
                            }
                        }
                        startActivity(intent);
                        break;
                    case "weburl"://网页跳转
                        intent.setClass(this, ProgressWebViewActivity.class);
                        // For web tasks, taskArgs is the page URL and getWebTitle supplies the
                        // title.
                        intent.putExtra("IS_LEVEL", true);
                        intent.putExtra("title", taskList.get(position).getWebTitle());
                        intent.putExtra("url", taskList.get(position).getTaskArgs());
                        startActivity(intent);
                        break;

                    case "share"://分享
                        // The dialog uses shareEntity as it stands now: the defaults, or the
                        // server content if message 12 has already arrived.
                        ShareDialog shareDialog = new ShareDialog(this, R.style.DialogActivity, shareEntity);
                        shareDialog.show();
                        break;
                    case "wechat"://微信

                        AttentionDialog dialog = new AttentionDialog(this, R.style.CustomDialog);
                        dialog.show();
                        break;
                }
            }
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回的intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 600 reloads the first cached user whatever the result code is, so later
        // taps see its updated verification and card status.
        if ((requestCode == 600)) {
            user = AppConstants.users.get(0);
        }
    }
}
