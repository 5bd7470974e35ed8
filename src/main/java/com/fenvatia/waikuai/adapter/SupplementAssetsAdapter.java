package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.TotalAssetEntity;

import java.util.List;

/**
 * List adapter for the user's assets: product title, date and amount of each tender.
 */
public class SupplementAssetsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TotalAssetEntity> assets;

    public SupplementAssetsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(List<TotalAssetEntity> assets) {
        this.assets = assets;
    }

    @Override
    public int getCount() {
        return null == assets ? 0 : assets.size();
    }

    @Override
    public Object getItem(int position) {
        return assets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supplement_asset, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_asset_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_asset_date);
            holder.accountView = (TextView) convertView.findViewById(R.id.tv_asset_account);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TotalAssetEntity entity = assets.get(position);
        holder.titleView.setText(entity.getTitle());
        holder.dateView.setText(entity.getDate());
        holder.accountView.setText(entity.getAccount() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView titleView, dateView, accountView;
    }
}
