/*
 * Binds campaign entries from CampaignGson to item_campaign rows: a cover, title, begin and end
 * time, a type label and a status label. onBindViewHolder maps the numeric activityType and
 * activityStatus to fixed Chinese labels and stores the row position as the row's tag. The adapter
 * is the click listener for every row and forwards the tagged position to the
 * RecyclerViewAdapterDT.OnClickItem set through setOnClickItem. With no callback set, clicks are
 * ignored.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.CampaignGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

public class RecyclerViewAdapterCampaign extends RecyclerView.Adapter<RecyclerViewAdapterCampaign.ViewHolder> implements View.OnClickListener {

    private List<CampaignGson.DataBean> campaignGson;
    private Context context;

    public RecyclerViewAdapterCampaign(List<CampaignGson.DataBean> campaignGson, Context context) {
        this.campaignGson = campaignGson;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_campaign, parent, false));
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtil.getInstance().intoDefault(context, campaignGson.get(position).getCoverUrl(), holder.img_campaign);
        holder.text_campaign.setText(campaignGson.get(position).getTitle());
        holder.text_campaign1.setText(campaignGson.get(position).getBeginTime());
        holder.text_campaign2.setText(campaignGson.get(position).getEndTime());
        int type = campaignGson.get(position).getActivityType();
        // The type codes map as 1 lottery, 2 sign-up, 3 notice and 4 vote; an unlisted code sets
        // no text, so a reused row keeps its previous label.
        switch (type) {
            case 1:
                holder.hd_type.setText("抽奖活动");
                break;
            case 2:
                holder.hd_type.setText("活动报名");
                break;
            case 3:
                holder.hd_type.setText("活动通知");
                break;
            case 4:
                holder.hd_type.setText("活动投票");
                break;

        }
        int status = campaignGson.get(position).getActivityStatus();
        // The status codes map as 1 in progress, 2 not started and 3 ended; only the label text
        // changes, and no extra view is toggled for ended campaigns.
        switch (status) {
            case 1:
                holder.hd_status.setText("进行中");
                break;
            case 2:
                holder.hd_status.setText("未开始");
                break;
            case 3:
                holder.hd_status.setText("已结束");
                break;
        }
        // onClick casts this tag straight to int, so it is written on every bind, including
        // rebinds of reused rows.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return campaignGson.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            // The position comes from the tag written at the last bind, not from the holder's
            // adapter position.
            int position = (int) v.getTag();
            onClickItem.OnClickListion(v, position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_campaign;
        private TextView text_campaign;
        private TextView text_campaign1;
        private TextView text_campaign2;
        private TextView hd_type;
        private TextView hd_status;

        public ViewHolder(View itemView) {
            super(itemView);
            img_campaign = (ImageView) itemView.findViewById(R.id.img_campaign);
            text_campaign = (TextView) itemView.findViewById(R.id.text_campaign);
            text_campaign1 = (TextView) itemView.findViewById(R.id.text_campaign1);
            text_campaign2 = (TextView) itemView.findViewById(R.id.text_campaign2);
            hd_type = itemView.findViewById(R.id.hd_type);
            // The status label is the view with id mText_play, so renaming that id in the layout
            // affects where the status text goes.
            hd_status = itemView.findViewById(R.id.mText_play);
        }
    }

    public void setOnClickItem(RecyclerViewAdapterDT.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    private RecyclerViewAdapterDT.OnClickItem onClickItem;

    public interface OnClickItem {
        public void OnClickListion(View view, int position);
    }
}
