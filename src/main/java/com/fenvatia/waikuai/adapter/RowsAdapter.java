package com.fenvatia.waikuai.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's list of rows; subclasses draw one row.
 */
public abstract class RowsAdapter<T> extends BaseAdapter {
    protected List<T> rows;

    /**
     * Keeps the caller's list, which the request fills before notifying.
     */
    public void setData(List<T> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // Null rows count as empty, so the list can be attached before data arrives.
        return null == rows ? 0 : rows.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only for 0 <= position < getCount(). With no data set, rows is null and this
        // throws.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are added or removed.
        return position;
    }
}
