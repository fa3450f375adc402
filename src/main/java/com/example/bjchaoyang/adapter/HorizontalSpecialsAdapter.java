/*
 * Binds each ChannelItem's icon through GlideUtil into one image cell. The adapter itself listens
 * to every cell, reads the position stored in the cell's tag and passes it to the OnItemClick set
 * by the caller; the list is the caller's and may be null.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.bjchaoyang.GsonBean.HomeMultipleItemListResult;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

/**
 * Horizontal strip of topic pictures; a tap reports the child position.
 */
public class HorizontalSpecialsAdapter extends RecyclerView.Adapter<HorizontalSpecialsAdapter.ViewHolder> implements View.OnClickListener {

    private List<HomeMultipleItemListResult.HomeMultipleItem.ChannelItem> channelItems;
    private Context context;
    private OnItemClick onItemClick;

    public HorizontalSpecialsAdapter(List<HomeMultipleItemListResult.HomeMultipleItem.ChannelItem> channelItems, Context context) {
        this.channelItems = channelItems;
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal_special, parent, false));
        // One listener serves all cells; which cell was hit comes from its tag, not from the
        // listener.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtil.getInstance().intoDefault(context, channelItems.get(position).getChannelIcon(), holder.special_img);
        // Reset on every bind so a recycled cell reports its new position; the tag is an Integer
        // that the click unboxes.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty strip.
        return channelItems == null ? 0 : channelItems.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before setOnItemClick is called are dropped.
        if (onItemClick != null) {
            onItemClick.onClick(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView special_img;

        public ViewHolder(View itemView) {
            super(itemView);
            special_img = (ImageView) itemView.findViewById(R.id.iv_horizontal_special);
        }
    }

    /**
     * Receives the tapped view and its index in channelItems.
     */
    public interface OnItemClick {
        void onClick(View view, int position);
    }
}
