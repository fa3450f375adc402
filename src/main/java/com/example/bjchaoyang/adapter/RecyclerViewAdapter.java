/*
 * Shows service entries from fuwuGosn as fuwu_recy_item cells, each with a name and an icon that
 * Glide loads from getIconFocus(). Every created cell gets the adapter as its click listener.
 * onBindViewHolder stores the row position as the cell's tag, so onClick can pass the view and
 * position to the RecyclerViewAdapterDT.OnClickItem given to setOnClickItem. With no callback set,
 * clicks do nothing.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.fuwuGosn;
import com.example.bjchaoyang.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<fuwuGosn.DataBean> fuwuGosnList;

    public RecyclerViewAdapter(List<fuwuGosn.DataBean> fuwuGosnList, Context context) {
        this.fuwuGosnList = fuwuGosnList;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fuwu_recy_item, parent, false));
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_rexian.setText(fuwuGosnList.get(position).getServiceName());
        // Uses Glide directly with the adapter's context rather than going through the GlideUtil
        // defaults that the other adapters call.
        Glide.with(context).load(fuwuGosnList.get(position).getIconFocus()).into(holder.img_rexian);
        // onClick casts this tag back to int; it is set on every bind so that a reused cell
        // reports its current row.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return fuwuGosnList.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            int position = (int) v.getTag();
            onClickItem.OnClickListion(v, position);
        }
    }

    /**
     * Package-private holder whose fields onBindViewHolder reads directly; the views are looked up
     * once when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_rexian;
        TextView text_rexian;

        public ViewHolder(View itemView) {
            super(itemView);
            img_rexian = (ImageView) itemView.findViewById(R.id.fuwu_img);
            text_rexian = (TextView) itemView.findViewById(R.id.fuwu_name);
        }
    }

    public void setOnClickItem(RecyclerViewAdapterDT.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    private RecyclerViewAdapterDT.OnClickItem onClickItem;
}
