/*
 * Shows each keyword in a TextView cell and reports taps through OnItemClickListener. The adapter
 * is the click listener of every cell and finds the position from the cell's tag, which each bind
 * rewrites.
 */
package com.example.bjchaoyang.adapter.homeseach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjchaoyang.R;

import java.util.List;

/**
 * Keyword cells of the search history and hot words. Mode 1 fills the width of a grid cell;
 * mode 2 makes chips as wide as their text, for a flexbox layout. It keeps the caller's list.
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<String> keywords;
    /**
     * Only 2 changes the layout; 1 and any other value keep the width set in the item layout.
     */
    private int mode;
    private OnItemClickListener onItemClickListener;

    public HistorySearchAdapter(Context context, List<String> keywords, int mode) {
        this.context = context;
        this.keywords = keywords;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false);
        if (mode == 2) {
            // Done after inflation: inflating against the parent gives the view layout params of
            // that parent's type, and their width is then set to wrap the text.
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_keyword.setText(keywords.get(position));
        // Rewritten on each bind so a recycled cell reports its current index.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return keywords.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_keyword;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_keyword = (TextView) itemView.findViewById(R.id.tv_history_keyword);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
