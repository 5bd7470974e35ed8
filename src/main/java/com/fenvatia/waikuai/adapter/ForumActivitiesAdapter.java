/*
 * Reuses ActivityAreaAdapter's row drawing, with a Glide RequestManager taken from the context,
 * then sets the holder's "new" mark on each row.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvatia.waikuai.entity.AreaEntity;

/**
 * The activity-area rows with a "new" mark on each activity whose isNew is not "0".
 */
public class ForumActivitiesAdapter extends ActivityAreaAdapter {

    public ForumActivitiesAdapter(Context context) {
        super(Glide.with(context));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView returns a view whose tag holds the AreaViewHolder, which is where the mark
        // is reached.
        View view = super.getView(position, convertView, parent);
        // Any isNew other than "0", null included, shows the mark; it is set on every call because
        // a recycled row would otherwise keep its previous item's visibility.
        AreaEntity entity = getItem(position);
        ((AreaViewHolder) view.getTag()).newView.setVisibility("0".equals(entity.getIsNew()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
