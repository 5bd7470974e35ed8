/*
 * Shows one type of trade record as a paged list and opens a detail screen for a tapped record.
 * initView, which BaseFragment runs once after the views are bound, builds a TradeRecordRequest
 * with the fragment's handler and the records list and requests page 1. Replies come back through
 * onMessage, which refreshes the adapter and either advances paging or stops it. setType must be
 * called before initView, because the first request uses type.
 */
package com.fenvatia.waikuai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.adapter.TradingRecordAdapter;
import com.fenvatia.waikuai.entity.RecordEntity;
import com.fenvatia.waikuai.request.TradeRecordRequest;
import com.fenvatia.waikuai.ui.TradingRecordDetailsActivity;
import com.fenvatia.waikuai.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.XListViewListener {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_trading_record, container, false);
    }

    @BindView(R.id.xlv)
    XListView xlv;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;

    private TradeRecordRequest loader;
    private String type;
    private TradingRecordAdapter adapter;
    private Intent intent;
    private List<RecordEntity> records;
    /**
     * Next page to request; it starts at 1 and only a message with code 4 increments it.
     */
    private int page = 1;

    /**
     * Holds BaseFragment's handler; messages sent to it arrive in onMessage.
     */
    private Handler handler;

    public TradingRecordFragment() {

    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);

        // An empty list swaps the list view for the no-record text, whatever msg.what is, and
        // skips the paging update.
        if (records.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
            xlv.setVisibility(View.GONE);
        } else {
            xlv.stopLoadMore();
            adapter.setRecords(records);
            // Code 4 advances page only after a load succeeds, so a failed load retries the same
            // page. Code 30 (last page loaded) turns load-more off, so that page is not appended again.
            switch (msg.what) {
                case 4:
                    page++;
                    break;
                case 30:
                    xlv.setPullLoadEnable(false);
                    break;
            }
        }
    }

    @Override
    public void initView(View view) {
        intent = new Intent(getActivity(), TradingRecordDetailsActivity.class);
        handler = getHandler();
        records = new ArrayList<>();
        adapter = new TradingRecordAdapter();
        xlv.setAdapter(adapter);
        // Pull-to-refresh stays off, which is why onRefresh does nothing; only load-more fetches
        // data.
        xlv.setPullRefreshEnable(false);
        xlv.setPullLoadEnable(true);
        xlv.setOnItemClickListener(this);
        xlv.setXListViewListener(this);
        loader = new TradeRecordRequest(handler, getContext(), records);
        loader.loadTradeLog(type, page);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for the current page; page has already moved on if the last reply had code 4.
        loader.loadTradeLog(type, page);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // Item positions run one ahead of records, so position 1 opens records.get(0). The reused
        // intent gets this record under RECORD_ENTITY, replacing the one from the previous tap.
        bundle.putSerializable("RECORD_ENTITY", records.get(i - 1));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
