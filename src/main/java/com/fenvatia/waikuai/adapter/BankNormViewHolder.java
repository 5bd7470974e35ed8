/*
 * Caches the views of one bank row, finding each by id once in the constructor so that
 * BankNormAdapter can set the logo and amount texts on every bind without searching the layout
 * again.
 */
package com.fenvatia.waikuai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.waikuai.R;

class BankNormViewHolder extends RecyclerView.ViewHolder {
    ImageView logo;
    TextView bankName, dayMoney, singleMoney, monthMoney;
    RelativeLayout container;

    public BankNormViewHolder(View view) {
        super(view);
        logo = view.findViewById(R.id.iv_bank_log);
        bankName = view.findViewById(R.id.tv_bank_name);
        singleMoney = view.findViewById(R.id.tv_single_money);
        monthMoney = view.findViewById(R.id.tv_moth_money);
        dayMoney = view.findViewById(R.id.tv_day_money);
        container = view.findViewById(R.id.ry_norm);
    }
}
