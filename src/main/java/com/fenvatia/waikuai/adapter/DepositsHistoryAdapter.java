/*
 * Fills one item_deposits_history row per InvestmentEntity from the RowsAdapter list, reusing
 * recycled rows through a ViewHolder kept in the view tag. The investor is shown as "用户" followed
 * by the user id, and the amount as the money string followed by "元". Both values are taken as
 * strings, without formatting.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.InvestmentEntity;


/**
 * List adapter for the product's investment records: investor, time and amount.
 */
public class DepositsHistoryAdapter extends RowsAdapter<InvestmentEntity> {
    private LayoutInflater inflater;

    public DepositsHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deposits_history, parent, false);
            holder = new ViewHolder();
            holder.investorView = convertView.findViewById(R.id.tv_investor);
            holder.timeView = convertView.findViewById(R.id.tv_invest_time);
            holder.moneyView = convertView.findViewById(R.id.tv_invest_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvestmentEntity entity = rows.get(position);
        // With userId "1024" this shows "用户1024"; a null id would show "用户null", because string
        // concatenation prints null as text.
        holder.investorView.setText("用户" + entity.getUserId());
        holder.timeView.setText(entity.getUserCreateTime());
        // The money string is shown as is, so "500.00" reads "500.00元".
        holder.moneyView.setText(entity.getUserMoney() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView investorView, timeView, moneyView;
    }
}
