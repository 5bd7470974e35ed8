/*
 * Lists BankManagerEntity rows from RowsAdapter as item_my_bank_card views. The bank logo loads
 * through a Glide RequestManager tied to the given context, and name, card number and remark are
 * copied as given. Recycled rows reuse the ViewHolder stored in their tag, so the four views are
 * looked up once per inflated row.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.BankManagerEntity;


/**
 * List adapter for the user's bound bank cards: bank logo and name, masked card number and remark.
 */
public class MyBankCardAdapter extends RowsAdapter<BankManagerEntity> {
    private LayoutInflater inflater;
    private final RequestManager requestManager;

    public MyBankCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        requestManager = Glide.with(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row; otherwise the holder saved in its tag already
        // points at this row's views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_bank_card, parent, false);
            holder = new ViewHolder();
            holder.logoView = convertView.findViewById(R.id.iv_bank_log);
            holder.nameView = convertView.findViewById(R.id.tv_bank_name);
            holder.cardView = convertView.findViewById(R.id.tv_bank_card);
            holder.remarkView = convertView.findViewById(R.id.tv_bank_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankManagerEntity entity = rows.get(position);
        // Loading into a recycled ImageView replaces the request for the card it showed before, so
        // a slow logo does not land on the wrong row.
        requestManager.load(entity.getBankLogo()).into(holder.logoView);
        holder.nameView.setText(entity.getBankName());
        // The card number is shown exactly as getBankCard returns it; any masking must already be
        // in that string.
        holder.cardView.setText(entity.getBankCard());
        holder.remarkView.setText(entity.getRemark());
        return convertView;
    }

    static class ViewHolder {
        ImageView logoView;
        TextView nameView, cardView, remarkView;
    }
}
