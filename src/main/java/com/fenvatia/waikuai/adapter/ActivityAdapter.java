/*
 * Binds a list of AreaEntity to RecyclerView rows built from item_activity_area. getItemCount
 * sizes the list, and onCreateViewHolder inflates a row and caches its three views in an
 * ActivityViewHolder. onBindViewHolder fills those views and loads the picture through a Glide
 * RequestManager taken from the activity. setData only stores the list reference, so the caller
 * must notify the adapter after the list changes. A tap on a row passes that row's position to the
 * registered OnItemClickListener, or does nothing when none is set.
 */
package com.fenvatia.waikuai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.AreaEntity;

import java.util.List;

/**
 * RecyclerView adapter for one tab of activities (picture, title, time), reporting taps by
 * position.
 */
public class ActivityAdapter extends RecyclerView.Adapter {
    private final RequestManager requestManager;
    private LayoutInflater inflater;
    private List<AreaEntity> activities;
    private OnItemClickListener listener;

    public ActivityAdapter(Activity activity) {
        // Glide.with(activity) ties these rows' image loads to that activity's lifecycle.
        requestManager = Glide.with(activity);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(List<AreaEntity> activities) {
        this.activities = activities;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, counts as zero rows, so no bind is asked for until data has
        // been set.
        return null == activities ? 0 : activities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        return new ActivityViewHolder(inflater.inflate(R.layout.item_activity_area, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
        AreaEntity entity = activities.get(position);
        requestManager.load(entity.getImgurl()).into(holder.imageView);
        holder.titleView.setText(entity.getTitle());
        holder.timeView.setText(entity.getCreateTime());
        // Each bind sets a new listener in place of the one from the holder's previous row, so a
        // recycled row reports the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView, timeView;

        ActivityViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_activity_image);
            titleView = view.findViewById(R.id.tv_activity_title);
            timeView = view.findViewById(R.id.tv_activity_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
