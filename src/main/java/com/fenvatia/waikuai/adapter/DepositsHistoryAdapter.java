package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.InvestmentEntity;

import java.util.ArrayList;

/**
 * List adapter for the product's investment records: investor, time and amount.
 */
public class DepositsHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<InvestmentEntity> investments;

    public DepositsHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(ArrayList<InvestmentEntity> investments) {
        this.investments = investments;
    }

    @Override
    public int getCount() {
        return null == investments ? 0 : investments.size();
    }

    @Override
    public Object getItem(int position) {
        return investments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deposits_history, parent, false);
            holder = new ViewHolder();
            holder.investorView = (TextView) convertView.findViewById(R.id.tv_investor);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_invest_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_invest_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvestmentEntity entity = investments.get(position);
        holder.investorView.setText("用户" + entity.getUserId());
        holder.timeView.setText(entity.getUserCreateTime());
        holder.moneyView.setText(entity.getUserMoney() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView investorView, timeView, moneyView;
    }
}
