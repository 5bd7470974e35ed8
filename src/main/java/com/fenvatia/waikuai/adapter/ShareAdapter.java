/*
 * Lists share targets in an adapter view, turning each target key string into an icon and a
 * display label. Rows are inflated once and reused through a ShareViewHolder kept in the view tag.
 * The list comes in through the constructor, and a null list shows no rows.
 */
package com.fenvatia.waikuai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.waikuai.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private List<String> shareNames;

    public ShareAdapter(List<String> shareNames) {
        this.shareNames = shareNames;
    }

    @Override
    public int getCount() {
        return null == shareNames ? 0 : shareNames.size();
    }

    @Override
    public Object getItem(int position) {
        return shareNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it, since the adapter view adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailog_item, parent, false);
            holder = new ShareViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_share_icon);
            holder.contentText = convertView.findViewById(R.id.tv_share_content);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        // Keys are matched exactly and case-sensitively against "QQ", "QZone", "Wechat" and
        // "WechatMoments", each picking its own icon and label. A null entry throws here.
        if (shareNames.get(position).equals("QQ")) {
            holder.iconView.setImageResource(R.mipmap.icon_qq_friends);
            holder.contentText.setText("QQ");
        } else if (shareNames.get(position).equals("QZone")) {
            holder.iconView.setImageResource(R.mipmap.icon_qq_moments);
            holder.contentText.setText("QQ空间");
        } else if (shareNames.get(position).equals("Wechat")) {
            holder.iconView.setImageResource(R.mipmap.icon_we_chat_friends);
            holder.contentText.setText("微信");
        } else if (shareNames.get(position).equals("WechatMoments")) {
            holder.iconView.setImageResource(R.mipmap.icon_we_chat_moments);
            holder.contentText.setText("朋友圈");
        }
        return convertView;
    }

    static class ShareViewHolder {
        ImageView iconView;
        TextView contentText;
    }
}
