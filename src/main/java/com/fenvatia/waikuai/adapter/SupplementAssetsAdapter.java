/*
 * Draws each TotalAssetEntity of the RowsAdapter list into an item_supplement_asset row of product
 * title, date and amount. Recycled rows are reused through the ViewHolder in the view tag. Only
 * the amount is changed on the way, by appending "元"; the entity's id and contract number are not
 * shown.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.TotalAssetEntity;


/**
 * List adapter for the user's assets: product title, date and amount of each tender.
 */
public class SupplementAssetsAdapter extends RowsAdapter<TotalAssetEntity> {
    private LayoutInflater inflater;

    public SupplementAssetsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The three views are looked up only when a row is inflated; later binds take them from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supplement_asset, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_asset_title);
            holder.dateView = convertView.findViewById(R.id.tv_asset_date);
            holder.accountView = convertView.findViewById(R.id.tv_asset_account);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TotalAssetEntity entity = rows.get(position);
        holder.titleView.setText(entity.getTitle());
        holder.dateView.setText(entity.getDate());
        // An account of "5000.00" shows as "5000.00元"; the string is not parsed.
        holder.accountView.setText(entity.getAccount() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView titleView, dateView, accountView;
    }
}
