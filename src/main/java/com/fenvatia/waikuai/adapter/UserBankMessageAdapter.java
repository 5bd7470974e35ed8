/*
 * Lists the user's bank cards in a RecyclerView and marks the selected one with a check image.
 * Each row shows the bank name with the card number in brackets and a logo loaded through Glide.
 * The mark is shown only when the card id equals selectedCardId. setEntities, setSelectedCardId
 * and setOnItemClickListener store state that is read on the next bind, so rows change only after
 * the adapter is notified.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.UserBankMessageEntity;

import java.util.ArrayList;

public class UserBankMessageAdapter extends RecyclerView.Adapter {
    /**
     * No row is marked until setSelectedCardId receives an id that some entity carries, unless an
     * entity's own card id is "-1".
     */
    private String selectedCardId = "-1";
    private final RequestManager requestManager;
    private OnItemClickListener listener;
    private ArrayList<UserBankMessageEntity> entities = new ArrayList<>();
    private LayoutInflater inflater;

    public UserBankMessageAdapter(Context context) {
        requestManager = Glide.with(context);
        inflater = LayoutInflater.from(context);
    }

    public UserBankMessageViewHolder createUserBankViewHolder(ViewGroup viewGroup, int viewType) {
        return new UserBankMessageViewHolder(inflater.inflate(R.layout.item_user_bank_message, null));
    }

    public void bindViewHolder(final UserBankMessageViewHolder holder, final int position) {
        UserBankMessageEntity entity = entities.get(position);
        // e.g. bank name X with card number 1234 is shown as "X(1234 )", keeping the space before
        // the closing bracket.
        holder.tvBankName.setText(entity.getBankName()+"("+entity.getCardNo()+" )");
        requestManager.load(entity.getBankLogo()).into(holder.ivBankLog);
        // equals is called on selectedCardId, so it must not be null; a null card id on the entity
        // just compares unequal and hides the mark.
        if (selectedCardId.equals(entity.getCardId())){
            holder.ivConfirm.setVisibility(View.VISIBLE);
        }else{
            holder.ivConfirm.setVisibility(View.GONE);
        }
        // The handler is attached only if a listener was set before this bind. The reported
        // position is the one captured at bind time, not the row's current adapter position.
        if (listener !=null){
            holder.rlUserBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 listener.onItemClick(holder.rlUserBank,position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;

    }
    public void setSelectedCardId(String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }

    public void setEntities(ArrayList<UserBankMessageEntity> entities) {

        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserBankMessageViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserBankViewHolder(parent,viewType);
    }

    class UserBankMessageViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_bank_log)
        ImageView ivBankLog;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.iv_confirm)
        ImageView ivConfirm;
        @BindView(R.id.rl_user_bank)
        RelativeLayout rlUserBank;

        public UserBankMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
