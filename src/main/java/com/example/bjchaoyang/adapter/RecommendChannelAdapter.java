/*
 * Shows a list of recommended entries as icon-plus-name cells; each entry is drawn either as a
 * special topic or as a regular channel, depending on its recommend type. onCreateViewHolder
 * inflates the cell and registers the adapter itself as that cell's click listener.
 * onBindViewHolder picks the icon and name source, loads the icon through GlideUtil and stores the
 * row position as the view tag. onClick reads that tag back and passes the view and position to
 * the OnItemClick given to setOnItemClick, doing nothing while none is set.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.HomeDynamicModule;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

public class RecommendChannelAdapter extends RecyclerView.Adapter<RecommendChannelAdapter.ViewHodler> implements View.OnClickListener {
    private List<HomeDynamicModule.RecommendChannel> recommendChannels;
    private Context context;

    public RecommendChannelAdapter(List<HomeDynamicModule.RecommendChannel> recommendChannels, Context context) {
        this.recommendChannels = recommendChannels;
        this.context = context;
    }


    @Override
    public RecommendChannelAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_channel, parent, false);
        ViewHodler viewHodler = new ViewHodler(view);
        // One listener instance serves every cell, so the row can be told apart only by the tag
        // written in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        HomeDynamicModule.RecommendChannel recommendChannel = recommendChannels.get(position);
        String iconUrl;
        String name;
        // Appending "" turns the type into text whatever its declared type, so both 2 and "2"
        // match; any other value, including null (which becomes "null"), takes the channel branch.
        if ("2".equals(recommendChannel.getRecommendType() + "")) {
            //专题
            iconUrl = recommendChannel.getSpecialIcon();
            name = recommendChannel.getSpecialName();
        } else {
            //栏目
            iconUrl = recommendChannel.getChannelIcon();
            name = recommendChannel.getChannelName();

        }
        GlideUtil.getInstance().intoDefault(context, iconUrl, holder.channel_icon, 2f, 1f, true, 2);
        if (TextUtils.isEmpty(name)) {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so a nameless cell
            // is laid out like a named one.
            holder.channel_name.setVisibility(View.INVISIBLE);
        } else {
            holder.channel_name.setVisibility(View.VISIBLE);
            holder.channel_name.setText(name);
        }
        // onClick casts this tag back to int, so every bind must store the Integer position here,
        // including rebinds of reused cells.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing when the RecyclerView asks for the size.
        return recommendChannels == null ? 0 : recommendChannels.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            int position = (int) v.getTag();
            onItemClick.onClick(v, position);
        }
    }

    public interface OnItemClick {
        void onClick(View view, int pos);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView channel_icon;
        private TextView channel_name;

        public ViewHodler(View itemView) {
            super(itemView);
            channel_icon = (ImageView) itemView.findViewById(R.id.channel_icon);
            channel_name = (TextView) itemView.findViewById(R.id.channel_name);
        }
    }
}
