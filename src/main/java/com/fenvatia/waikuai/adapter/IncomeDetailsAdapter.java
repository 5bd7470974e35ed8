/*
 * Shows each IncomeStatistics of the RowsAdapter list as one item_income_detail row, reusing
 * recycled rows through the ViewHolder in the view tag. The total gets a "+" prefix and a "元"
 * suffix. The three income parts are joined into one line with fixed labels, all taken from the
 * entity as strings.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.IncomeStatistics;


/**
 * List adapter for the daily income rows: date, total, and its interest, experience-money and
 * cash-coupon parts.
 */
public class IncomeDetailsAdapter extends RowsAdapter<IncomeStatistics> {
    private LayoutInflater inflater;

    public IncomeDetailsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and looking up the three views happens only for a new row; a recycled one
        // returns its holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_income_detail, parent, false);
            holder = new ViewHolder();
            holder.dateView = convertView.findViewById(R.id.tv_income_date);
            holder.totalView = convertView.findViewById(R.id.tv_income_total);
            holder.partsView = convertView.findViewById(R.id.tv_income_parts);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeStatistics entity = rows.get(position);
        holder.dateView.setText(entity.getDate());
        // A total of "12.50" shows as "+12.50元"; the string is not parsed.
        holder.totalView.setText("+" + entity.getTotalIncome() + "元");
        // With parts "10", "2" and "0.5" the line reads "利息：10元  体验金：2元  现金券：0.5元"; one view holds
        // all three, so their order is fixed by this string.
        holder.partsView.setText("利息：" + entity.getActiveIncome() + "元  体验金：" + entity.getExpIncome()
                + "元  现金券：" + entity.getRewardIncome() + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView dateView, totalView, partsView;
    }
}
