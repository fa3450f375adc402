/*
 * Binds each AllServiceListBean to a row showing its service name and a Glide-loaded icon, and
 * sends row taps to one registered OnClick with the row position. The position is saved in the row
 * view's tag at bind time. The adapter, acting as every row's click listener, recovers it from
 * there on a tap.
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
 * 服务页面综的adapter
 */

public class ServiceZongAdapter extends RecyclerView.Adapter<ServiceZongAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Not copied; getItemCount uses its live size, and the caller notifies the adapter after
     * changing the list.
     */
    private List<ServerListGson.DataBean.AllServiceListBean> allServiceList;
    private OnClick onClick;

    public ServiceZongAdapter(Context context,List<ServerListGson.DataBean.AllServiceListBean> allServiceList){
        this.context = context;
        this.allServiceList = allServiceList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.server_list_img);
            name = view.findViewById(R.id.server_list_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.server_list_item, parent, false);
        ServiceZongAdapter.ViewHolder holder = new ServiceZongAdapter.ViewHolder(view);
        // One listener instance is shared by every row; the tag set at bind time tells the rows
        // apart.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(allServiceList.get(position).getServiceName());
        // The asynchronous icon load replaces any request still pending on this recycled
        // ImageView.
        Glide.with(context).load(allServiceList.get(position).getIcon()).into(holder.img);
        // Updated on every bind so that a recycled row's tap reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return allServiceList.size();
    }

    @Override
    public void onClick(View v) {
        int tag;

        if(onClick != null){
            // Unboxes the Integer tag written by onBindViewHolder; without a callback, the tap
            // does nothing.
            tag = (int) v.getTag();
            onClick.setOnClick(v, tag);
        }
    }

    public void setOnCLickItem(OnClick onCLickItem) {
        // Replaces the previous callback; a null value stops forwarding taps.
        this.onClick = onCLickItem;
    }

    public interface OnClick{
        /**
         * 数据列表点击的回调事件
         */
        void setOnClick(View v, int position);
    }


}
