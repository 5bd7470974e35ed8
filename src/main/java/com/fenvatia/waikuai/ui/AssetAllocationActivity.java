/*
 * Shows one asset record passed in by the caller and opens its contract as a web page. initView
 * reads a TotalAssetEntity from the "TOTAL_ASSET" extra, fills four text views from it and
 * prepares an intent for ProgressWebViewActivity. The check-contract click fills that intent with
 * a title and a URL, then starts it.
 */
package com.fenvatia.waikuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.util.ApiUrls;
import com.fenvatia.waikuai.util.AppConstants;
import com.fenvatia.waikuai.entity.TotalAssetEntity;

public class AssetAllocationActivity extends BaseActivity {
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    @BindView(R.id.tv_contract_no)
    AppCompatTextView tvContractNo;
    @BindView(R.id.tv_product)
    AppCompatTextView tvProduct;
    @BindView(R.id.tv_money)
    AppCompatTextView tvMoney;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;

    private TotalAssetEntity totalAsset;
    private Intent jumpIntent;
    @Override
    protected void initView() {
        setTitleText("资产配置");
        setupStatusBar();
        // getStatusBarHeight only changes inside setupStatusBar, so this check must come after
        // that call. A result of -1 switches the header to the black background.
        if (getStatusBarHeight() == -1){
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        jumpIntent = new Intent(this, ProgressWebViewActivity.class);
        Bundle bundle = this.getIntent().getExtras();
        // Neither the extras bundle nor the entity is null-checked, so callers must always pass
        // "TOTAL_ASSET".
        totalAsset = (TotalAssetEntity) bundle.getSerializable("TOTAL_ASSET");
        tvContractNo.setText(totalAsset.getContractNo());
        tvMoney.setText(totalAsset.getAccount());
        tvProduct.setText(totalAsset.getTitle());
        tvTime.setText(totalAsset.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_allocation;
    }


    @OnClick(R.id.btn_check_contract)
    public void onViewClicked() {
        //跳转到h5页面详情
            jumpIntent.putExtra("title", totalAsset.getTitle());
            jumpIntent.putExtra("title", "债权合同");
            // The URL joins the web host, the protocol prefix, the asset id and the first user's
            // id. AppConstants.users.get(0) needs at least one logged-in user.
            jumpIntent.putExtra("url",ApiUrls.webHost+
                    ApiUrls.protocolPathPrefix
                    + totalAsset.getId()
                    + "&user_id="
                    + AppConstants.users.get(0).getId());
            startActivity(jumpIntent);


    }
}
