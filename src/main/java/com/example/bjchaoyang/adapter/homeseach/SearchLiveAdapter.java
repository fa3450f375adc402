/*
 * Shows live search results in a RecyclerView, one row per list entry, with the cover loaded
 * through GlideUtil and the live name as text. The adapter itself is the click listener of every
 * row. onBindViewHolder stores the row position in the item view's tag, and onClick reads it back
 * to report the tapped position to an optional OnClickItem.
 */
package com.example.bjchaoyang.adapter.homeseach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.SearchResultGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

/**
 * Live rows of the search results: cover and name. It keeps the caller's list, which must not be
 * null.
 */
public class SearchLiveAdapter extends RecyclerView.Adapter<SearchLiveAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Read on every bind and count, so a change to this list shows only after the caller notifies
     * the adapter.
     */
    private List<SearchResultGson.DataBean.LiveListBean> liveList;
    private Context context;
    /**
     * Stays null until setOnClickItem is called; taps made before then are ignored.
     */
    private OnClickItem onClickItem;

    public SearchLiveAdapter(List<SearchResultGson.DataBean.LiveListBean> liveList, Context context) {
        this.liveList = liveList;
        this.context = context;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_live, parent, false));
        // One shared listener serves all rows; the tapped row is known only through the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtil.getInstance().intoDefault(context, liveList.get(position).getCoverUrl(), holder.iv_live_cover);
        holder.tv_live_name.setText(liveList.get(position).getLiveName());
        // Set again on each bind because recycled holders move to new positions; e.g. a holder
        // first bound at 0 and later at 5 must report 5.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            // The tag holds the position boxed as an Integer, and the cast unboxes it.
            onClickItem.OnClickListion(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_live_cover;
        TextView tv_live_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_live_cover = (ImageView) itemView.findViewById(R.id.iv_search_live_cover);
            tv_live_name = (TextView) itemView.findViewById(R.id.tv_search_live_name);
        }
    }

    public interface OnClickItem {
        void OnClickListion(View v, int pos);
    }
}
