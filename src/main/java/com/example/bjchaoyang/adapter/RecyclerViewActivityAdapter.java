/*
 * Binds activity entries to item_activity rows held by ActivityViewHolder.ViewHolder, showing
 * cover image, title, begin and end time, a type label and a status label. Switches map the
 * numeric activityType and activityStatus to fixed Chinese labels. Status 3 (ended) also shows the
 * rl_activity_end view, which statuses 1 and 2 hide. Clicks go through the adapter's own onClick,
 * which reads the position stored as the row tag and hands it to the
 * RecyclerViewAdapterDT.OnClickItem set by setOnClickItem.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bjchaoyang.GsonBean.ActivityGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.viewholder.ActivityViewHolder;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

public class RecyclerViewActivityAdapter extends RecyclerView.Adapter<ActivityViewHolder.ViewHolder> implements View.OnClickListener {

    private List<ActivityGson.DataBean> activityGsonlist;
    private Context context;

    public RecyclerViewActivityAdapter(List<ActivityGson.DataBean> activityGsonlist, Context context) {
        this.activityGsonlist = activityGsonlist;
        this.context = context;
    }

    @Override
    public ActivityViewHolder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityViewHolder.ViewHolder viewHolder = new ActivityViewHolder.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false));
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ActivityViewHolder.ViewHolder holder, int position) {
        GlideUtil.getInstance().intoDefault(context, activityGsonlist.get(position).getCoverUrl(), holder.img_activity);
        holder.text_activity.setText(activityGsonlist.get(position).getTitle());
        holder.text_activitya.setText(activityGsonlist.get(position).getBeginTime());
        holder.text_activityb.setText(activityGsonlist.get(position).getEndTime());
        int type = activityGsonlist.get(position).getActivityType();
        // The type codes map as 1 lottery, 2 registration, 3 notice and 4 vote; any other value
        // sets no text, so the label keeps whatever it already showed.
        switch (type) {
            case 1:
                holder.hd_ye_type.setText("抽奖活动");
                break;
            case 2:
                holder.hd_ye_type.setText("活动报名");
                break;
            case 3:
                holder.hd_ye_type.setText("活动通知");
                break;
            case 4:
                holder.hd_ye_type.setText("活动投票");
                break;

        }
        int status = activityGsonlist.get(position).getActivityStatus();
        // Because holders are reused, each status case sets rl_activity_end explicitly. For
        // example, a holder that showed an ended activity (VISIBLE) and is rebound to status 1
        // gets GONE again. Other status values change neither the label nor that view.
        switch (status) {
            case 1:
                holder.hd_status.setText("进行中");
                holder.rl_activity_end.setVisibility(View.GONE);
                break;
            case 2:
                holder.hd_status.setText("未开始");
                holder.rl_activity_end.setVisibility(View.GONE);
                break;
            case 3:
                holder.hd_status.setText("已结束");
                holder.rl_activity_end.setVisibility(View.VISIBLE);
                break;
        }
        // onClick reads this tag and casts it to int; the value is the position at the time of the
        // last bind.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return activityGsonlist.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            int position = (int) v.getTag();
            onClickItem.OnClickListion(v, position);
        }
    }

    public void setOnClickItem(RecyclerViewAdapterDT.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Its type is RecyclerViewAdapterDT.OnClickItem, the type setOnClickItem accepts; it stays
     * null until a caller sets it.
     */
    private RecyclerViewAdapterDT.OnClickItem onClickItem;

    public interface OnClickItem {
        public void OnClickListion(View view, int position);
    }
}
