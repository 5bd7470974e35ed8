/*
 * Draws each AreaEntity of RowsAdapter's rows into an item_activity_area view for a list. Recycled
 * views are reused through the AreaViewHolder stored in their tag. Pictures load through the
 * RequestManager passed in, so the caller picks the lifecycle that governs them. The holder also
 * finds the "new" mark view, which this class leaves as the layout sets it and subclasses can
 * toggle.
 */
package com.fenvatia.waikuai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.AreaEntity;


/**
 * List adapter for the activity area: each activity's picture, title and time.
 */
public class ActivityAreaAdapter extends RowsAdapter<AreaEntity> {
    private final RequestManager requestManager;

    public ActivityAreaAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated, its views
        // are looked up once and kept in the tag; otherwise the tag's holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_area, parent, false);
            holder = new AreaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        // position is below getCount, which is 0 while rows is null, so this get is not reached
        // before setData.
        AreaEntity entity = rows.get(position);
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
        /**
         * newView is looked up here but only set by subclasses such as ForumActivitiesAdapter.
         */
        TextView titleView, timeView, newView;

        AreaViewHolder(View view) {
            imageView = view.findViewById(R.id.iv_activity_image);
            titleView = view.findViewById(R.id.tv_activity_title);
            timeView = view.findViewById(R.id.tv_activity_time);
            newView = view.findViewById(R.id.tv_activity_new);
        }
    }
}
