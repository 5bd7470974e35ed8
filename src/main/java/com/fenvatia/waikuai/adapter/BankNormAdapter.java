/*
 * Shows bank entries in a RecyclerView, one row per entity, with a logo loaded through Glide and
 * the bank name plus month, day and single amount texts. setBanks supplies the list that
 * getItemCount and bindViewHolder read on every call. onCreateViewHolder and onBindViewHolder only
 * forward to createBankViewHolder and bindViewHolder, which fix the holder type to
 * BankNormViewHolder.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.BankNormEntity;

import java.util.List;

public class BankNormAdapter extends RecyclerView.Adapter {
    private List<BankNormEntity> banks;
    private Context context;
    private LayoutInflater inflater;

    public BankNormAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public BankNormViewHolder createBankViewHolder(ViewGroup viewGroup, int viewType) {
        return new BankNormViewHolder(inflater.inflate(R.layout.item_bankquota, null));
    }

    public void bindViewHolder(BankNormViewHolder holder, int position) {
        Glide.with(context).load(banks.get(position).getBankLogo()).into(holder.logo);
        holder.bankName.setText(banks.get(position).getBankName());
        holder.monthMoney.setText(banks.get(position).getMonthMoney());
        holder.dayMoney.setText(banks.get(position).getDayMoney());
        holder.singleMoney.setText(banks.get(position).getSingleMoney());
    }
    /**
     * Stores the list reference without calling notifyDataSetChanged, so rows already on screen
     * change only after the caller notifies the adapter.
     */
    public void setBanks(List<BankNormEntity> banks){
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setBanks is ever
        // called.
        return null == banks ? 0 : banks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BankNormViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createBankViewHolder(parent,viewType);
    }
}
