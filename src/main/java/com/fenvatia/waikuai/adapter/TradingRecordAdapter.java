/*
 * Shows trade records in an adapter view, one row per record. Each row has an icon and label
 * chosen by trade type, the trade time, the amount with a 元 suffix, and a status text coloured by
 * status code. setRecords replaces the list and refreshes at once. getView reuses rows through a
 * ViewHolder whose fields ButterKnife fills from the BindView ids.
 */
package com.fenvatia.waikuai.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.RecordEntity;

import java.util.List;

public class TradingRecordAdapter extends BaseAdapter {

    private List<RecordEntity> records;

    public void setRecords(List<RecordEntity> records) {
        this.records = records;
        // Notifying here means callers only pass the new list. A null list shows no rows through
        // getCount.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == records ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return records.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trading_recor,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
           holder = (ViewHolder) convertView.getTag();
        }
       final RecordEntity entity = records.get(position);
       // Status "0" or "-1" colours the status text orange and any other code light grey. A null
       // status or trade type throws when equals is called on it.
       if (entity.getTradeStatus().equals("0")||
               entity.getTradeStatus().equals("-1")){
           holder.tvStatus.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color_orange));
       }else{
           holder.tvStatus.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.color_light_grey));

       }
        // Type "1" gets the investment icon and purchase label; every other type, including
        // unknown ones, falls through to the withdrawal icon and label.
        if (entity.getTradeType().equals("1")){
            holder.ivBankLog.setImageResource(R.mipmap.icon_investment);
            holder.tvMold.setText("购买");
        }else{
            holder.ivBankLog.setImageResource(R.mipmap.icon_withdrawals);
            holder.tvMold.setText("提现");
        }
        holder.tvTradeTime.setText(entity.getTradeTime());
        // The suffix is appended to whatever getTradeMoney returns, e.g. 100.00 is shown as
        // "100.00元".
        holder.tvTransactionAmount.setText(entity.getTradeMoney()+"元");
        holder.tvStatus.setText(entity.getTradeStatusName());
        return convertView;
    }
   static class ViewHolder{
       @BindView(R.id.iv_bank_log)
       AppCompatImageView ivBankLog;
       @BindView(R.id.tv_mold)
       AppCompatTextView tvMold;
       @BindView(R.id.tv_trade_time)
       AppCompatTextView tvTradeTime;
       @BindView(R.id.tv_transaction_amount)
       AppCompatTextView tvTransactionAmount;
       @BindView(R.id.tv_status)
       AppCompatTextView tvStatus;
        ViewHolder(View view) {
            // Fills the annotated fields from views found inside this row, so every BindView id
            // must exist in item_trading_recor.
            ButterKnife.bind(this,view);

        }
    }
}
