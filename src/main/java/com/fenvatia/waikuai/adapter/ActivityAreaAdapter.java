package com.fenvatia.waikuai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.AreaEntity;

import java.util.List;

/**
 * List adapter for the activity area: each activity's picture, title and time.
 */
public class ActivityAreaAdapter extends BaseAdapter {
    private final RequestManager requestManager;
    private List<AreaEntity> areas;

    public ActivityAreaAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(List<AreaEntity> areas) {
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return null == areas ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_area, parent, false);
            holder = new AreaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        AreaEntity entity = areas.get(position);
        requestManager.load(entity.getImgurl()).into(holder.imageView);
        holder.titleView.setText(entity.getTitle());
        holder.timeView.setText(entity.getCreateTime());
        return convertView;
    }

    /**
     * Views of one item_activity_area row; ActivityAdapter's rows use the same layout.
     */
    static class AreaViewHolder {
        ImageView imageView;
        TextView titleView, timeView, newView;

        AreaViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_activity_image);
            titleView = (TextView) view.findViewById(R.id.tv_activity_title);
            timeView = (TextView) view.findViewById(R.id.tv_activity_time);
            newView = (TextView) view.findViewById(R.id.tv_activity_new);
        }
    }
}
