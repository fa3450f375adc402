/*
 * Shows each OftenUseServiceListBean as a row with its service name and a Glide-loaded focus icon,
 * and reports row taps to one registered OnClick with the row position. Binding writes the
 * position into the row's tag. The adapter is the shared click listener for all rows and reads
 * that tag back on a tap.
 */
package com.example.bjchaoyang.adapter.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.ServerListGson;
import com.example.bjchaoyang.R;

import java.util.List;

/**
 * 服务页面的adapter
 */

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference; the row count follows the list's current size, and the caller notifies
     * the adapter after changing it.
     */
    private List<ServerListGson.DataBean.OftenUseServiceListBean> oftenUseServiceList;
    private OnClick onClick;

    public TitleAdapter(Context context,List<ServerListGson.DataBean.OftenUseServiceListBean> oftenUseServiceList){
        this.context = context;
        this.oftenUseServiceList = oftenUseServiceList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title_name;
        private ImageView title_img;

        public ViewHolder(View view) {
            super(view);
            title_img = view.findViewById(R.id.server_title_img);
            title_name = view.findViewById(R.id.server_title_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.server_title_item, parent, false);
        ViewHolder holder = new TitleAdapter.ViewHolder(view);
        // The adapter is the listener for every row; rows are identified only by the tag set
        // during binding.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title_name.setText(oftenUseServiceList.get(position).getServiceName());
        // getIconFocus, not a plain icon, supplies the picture; the asynchronous load replaces any
        // pending request on this recycled ImageView.
        Glide.with(context).load(oftenUseServiceList.get(position).getIconFocus()).into(holder.title_img);
        // Rewritten on every bind so that a recycled row reports the position it now displays.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return oftenUseServiceList.size();
    }

    @Override
    public void onClick(View v) {
        int tag;

        if(onClick != null){
            // The cast unboxes the Integer tag from onBindViewHolder; taps are ignored until a
            // callback is set.
            tag = (int) v.getTag();
            onClick.setOnClick(v, tag);
        }
    }

    public void setOnCLickItem(OnClick onCLickItem) {
        // Replaces any earlier callback; passing null stops tap reporting.
        this.onClick = onCLickItem;
    }

    public interface OnClick{
        /**
         * 数据列表点击的回调事件
         */
        void setOnClick(View v, int position);
    }


}
