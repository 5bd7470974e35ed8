/*
 * Turns each NoticePagerEntity of the RowsAdapter list into an item_notice row of title, time and
 * preview. Recycled rows are reused through the ViewHolder in the view tag. The unread mark
 * depends only on isNew, so marking a notice read means calling setIsNew on the entity and having
 * the list redraw.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.NoticePagerEntity;


/**
 * List adapter for notices: title, time and preview, with a mark on notices not yet read
 * (isNew "1").
 */
public class NoticePagerAdapter extends RowsAdapter<NoticePagerEntity> {
    private LayoutInflater inflater;

    public NoticePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views cached in the tag; recycled rows reuse that cache.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            holder = new ViewHolder();
            holder.newView = convertView.findViewById(R.id.view_notice_new);
            holder.titleView = convertView.findViewById(R.id.tv_notice_title);
            holder.timeView = convertView.findViewById(R.id.tv_notice_time);
            holder.previewView = convertView.findViewById(R.id.tv_notice_preview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticePagerEntity entity = rows.get(position);
        // Only the exact string "1" shows the mark, and "0", null or any other value hides it;
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // between read and unread notices.
        holder.newView.setVisibility("1".equals(entity.getIsNew()) ? View.VISIBLE : View.INVISIBLE);
        holder.titleView.setText(entity.getTitle());
        holder.timeView.setText(entity.getCreateTime());
        holder.previewView.setText(entity.getPreviewContent());
        return convertView;
    }

    static class ViewHolder {
        View newView;
        TextView titleView, timeView, previewView;
    }
}
