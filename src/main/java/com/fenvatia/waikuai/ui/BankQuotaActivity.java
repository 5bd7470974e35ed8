/*
 * Lists bank limits in a vertical RecyclerView. initView sets up the list with a thin grey divider
 * and hands the adapter to a BankIndexRequest. It then starts a load with an encrypted "payType=1"
 * parameter string and a fresh list, leaving the loader to fill the adapter.
 */
package com.fenvatia.waikuai.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.BankNormAdapter;
import com.fenvatia.waikuai.request.BankIndexRequest;
import com.fenvatia.waikuai.util.CipherUtil;
import com.fenvatia.waikuai.util.ListDividerDecoration;
import com.fenvatia.waikuai.entity.BankNormEntity;

import java.util.ArrayList;

public class BankQuotaActivity extends BaseActivity {

    @BindView(R.id.rv_norm_bank)
    RecyclerView rvNormBank;

    ArrayList<BankNormEntity> bankNormlist;
    String signedParams;
    @BindView(R.id.ly_top_background)
    LinearLayout lyTopBackground;
    private BankNormAdapter adapter;
    private BankIndexRequest quotaLoader;

    @Override
    protected void initView() {
        setTitleText("银行额度说明");
        setupStatusBar();
        if (getStatusBarHeight() == -1) {
            lyTopBackground.setBackgroundResource(R.drawable.activity_black);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(BankQuotaActivity.this, LinearLayoutManager.VERTICAL, false);

        rvNormBank.setLayoutManager(layoutManager);
        rvNormBank.addItemDecoration(new ListDividerDecoration(1, 1, Color.parseColor("#e8e8e8")));
        bankNormlist = new ArrayList<>();
        adapter = new BankNormAdapter(this);
        rvNormBank.setAdapter(adapter);
        // The adapter is already set on the RecyclerView, so whatever the loader puts into it is
        // shown.
        quotaLoader = new BankIndexRequest(this, adapter);
        // The loader receives the CipherUtil.encrypt output, not the plain "payType=1" string.
        signedParams = CipherUtil.encrypt("payType=1");
        // Starts from an empty list each time initView runs.
        quotaLoader.loadBankIndex(signedParams, bankNormlist);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankquota;
    }
}
