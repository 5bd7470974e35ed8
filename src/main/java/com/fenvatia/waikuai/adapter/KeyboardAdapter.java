/*
 * Feeds a grid of keypad keys, one cell per map in the data list, with each map's "name" entry as
 * the key label. Cells are inflated once and then reused through a KeyViewHolder kept in the view
 * tag. The two special positions get their own background after the label is set.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.waikuai.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyboardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, String>> data = null;
    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyViewHolder holder;
        // A new cell is inflated and its TextView cached in the tag. A recycled cell returns the
        // holder from the tag, so findViewById runs once per cell rather than once per bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gride, null);
            holder = new KeyViewHolder();
            holder.keyText = convertView.findViewById(R.id.btn_keys);
            convertView.setTag(holder);
        } else {
            holder = (KeyViewHolder) convertView.getTag();

        }
        // A map without a "name" entry gives null here, which TextView shows as an empty label.
        holder.keyText.setText(data.get(position).get("name"));
        // Position 9 is the blank key left of zero, position 11 the delete key.
        if (position == 9) {
            holder.keyText.setBackgroundResource(R.color.color_pay_pwd);
            holder.keyText.setEnabled(false);
        }
        if (position == 11) {
            holder.keyText.setBackgroundResource(R.drawable.selector_key_del);
        }
        return convertView;
    }

    public final class KeyViewHolder {
        public TextView keyText;
    }

}
