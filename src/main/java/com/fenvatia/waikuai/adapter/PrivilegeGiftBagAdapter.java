package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.PrivilegeEntity;

import java.util.List;

/**
 * List adapter for invited friends: name, registration time, the reward and the experience-money
 * income each brought.
 */
public class PrivilegeGiftBagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PrivilegeEntity> friends;

    public PrivilegeGiftBagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(List<PrivilegeEntity> friends) {
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return null == friends ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_privilege_gift_bag, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_friend_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_friend_time);
            holder.rewardView = (TextView) convertView.findViewById(R.id.tv_reward_account);
            holder.expIncomeView = (TextView) convertView.findViewById(R.id.tv_exp_income);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivilegeEntity entity = friends.get(position);
        holder.nameView.setText(entity.getUserName());
        holder.timeView.setText(entity.getUserCreatetime());
        holder.rewardView.setText("奖励：" + entity.getRewardAccount() + "元");
        holder.expIncomeView.setText("体验金收益：" + entity.getExpIncome() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView nameView, timeView, rewardView, expIncomeView;
    }
}
