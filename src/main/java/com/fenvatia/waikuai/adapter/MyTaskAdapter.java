/*
 * Lists tasks in a RecyclerView, each row showing an icon, a title, an HTML-formatted description
 * and an action button whose look follows the task's status code. setTasks swaps the list read by
 * getItemCount and bindViewHolder. setOnTaskClickListener supplies the callback that is wired to
 * the action button at bind time. The framework callbacks only forward to createTaskViewHolder and
 * bindViewHolder.
 */
package com.fenvatia.waikuai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.MyTakEntity;

import java.util.ArrayList;

public class MyTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnTaskClickListener listener;
    private LayoutInflater inflater;
    /**
     * One Glide request manager is made from the constructor's context and reused for every icon
     * load, so image requests follow that context's lifecycle.
     */
    private final RequestManager requestManager;
    /**
     * Starts empty so getItemCount returns 0 before setTasks is called.
     */
    private ArrayList<MyTakEntity> tasks = new ArrayList<>();

    public MyTaskAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        requestManager = Glide.with(context);
    }
    public MyTaskViewHolder createTaskViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyTaskViewHolder(inflater.inflate(R.layout.item_my_task, null));
    }
    public void bindViewHolder(final MyTaskViewHolder holder, final int position) {
        MyTakEntity entity = tasks.get(position);
        requestManager.load(entity.getTaskIcon()).into(holder.icon);
        holder.titleView.setText(entity.getTaskName());
        // Html.fromHtml turns markup in the description into styled text, e.g. "<b>new</b>"
        // displays "new" in bold.
        holder.contentView.setText(Html.fromHtml(entity.getTaskDesc()));
        holder.actionView.setText(entity.getTaskStatusText());
       // getTaskStatus must not return null, since equals is called on it. Codes "0" and "1" keep
       // the button enabled with the entity's own text and differ only in background and text
       // colour. Code "2" disables the button and replaces its text with a fixed label.
       if (entity.getTaskStatus().equals("0")){
           holder.actionView.setEnabled(true);
          holder.actionView.setBackgroundResource(R.drawable.shape_my_task_orgren);
           holder.actionView.setTextColor(context.getResources().getColor(R.color.color_white));
       }else if (entity.getTaskStatus().equals("1")){
           holder.actionView.setEnabled(true);
           holder.actionView.setBackgroundResource(R.drawable.shape_my_task_with);
           holder.actionView.setTextColor(context.getResources().getColor(R.color.color_orange));
       }else if (entity.getTaskStatus().equals("2")){
           holder.actionView.setEnabled(false);
           holder.actionView.setText("已完成");
           holder.actionView.setBackgroundResource(R.drawable.shape_my_task_grak);
           holder.actionView.setTextColor(context.getResources().getColor(R.color.color_white));
       }
        // The click handler is attached only if a listener was set before this row was bound; a
        // listener set later reaches a row only when it is bound again. The position reported is
        // the one captured when the row was bound.
        if (listener != null) {
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   listener.onItemClick(holder.actionView,position);
                }
            });
        }
    }
    public void setOnTaskClickListener(OnTaskClickListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying, so a refresh needs notifyDataSetChanged from
     * the caller.
     */
    public void setTasks(ArrayList<MyTakEntity> tasks) {
        this.tasks = tasks;

    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyTaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createTaskViewHolder(parent,viewType);
    }

    class MyTaskViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView titleView;
        TextView contentView;
        RelativeLayout itemLayout;
        private final TextView actionView;

        public MyTaskViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.ray_show_item);
            icon = view.findViewById(R.id.iamge_view);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            actionView = view.findViewById(R.id.btn_task_type_text);

        }
    }
    /**
     * Receives the action button view and the bound position of the row whose button was clicked.
     */
    public interface OnTaskClickListener{
        void onItemClick(View view, int position);
    }
}
