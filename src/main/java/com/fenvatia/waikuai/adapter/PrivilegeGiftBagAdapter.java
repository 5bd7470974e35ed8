/*
 * Renders each PrivilegeEntity of the RowsAdapter list as an item_privilege_gift_bag row. Friend
 * name and registration time are shown as given, while the reward and the experience-money income
 * are each wrapped in a label and "元". Recycled rows reuse the ViewHolder kept in their tag, so
 * view lookups happen only when a row is first inflated.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.PrivilegeEntity;


/**
 * List adapter for invited friends: name, registration time, the reward and the experience-money
 * income each brought.
 */
public class PrivilegeGiftBagAdapter extends RowsAdapter<PrivilegeEntity> {
    private LayoutInflater inflater;

    public PrivilegeGiftBagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_privilege_gift_bag, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_friend_name);
            holder.timeView = convertView.findViewById(R.id.tv_friend_time);
            holder.rewardView = convertView.findViewById(R.id.tv_reward_account);
            holder.expIncomeView = convertView.findViewById(R.id.tv_exp_income);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivilegeEntity entity = rows.get(position);
        holder.nameView.setText(entity.getUserName());
        holder.timeView.setText(entity.getUserCreatetime());
        // A rewardAccount of "5" reads "奖励：5元"; the value is a string and is not formatted here.
        holder.rewardView.setText("奖励：" + entity.getRewardAccount() + "元");
        // An expIncome of "0.8" reads "体验金收益：0.8元".
        holder.expIncomeView.setText("体验金收益：" + entity.getExpIncome() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView nameView, timeView, rewardView, expIncomeView;
    }
}
