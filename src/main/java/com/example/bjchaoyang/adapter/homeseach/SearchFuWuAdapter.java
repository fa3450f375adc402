/*
 * Shows each service name in a row and reports taps through its own OnClickItem interface. The
 * adapter is every row's click listener and gets the index from the tag set at bind time, which
 * the caller can use to look up that row's serviceUrl in the same list.
 */
package com.example.bjchaoyang.adapter.homeseach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.SearchResultGson;
import com.example.bjchaoyang.R;

import java.util.List;

/**
 * Service rows of the search results. It keeps the caller's list, which must not be null.
 */
public class SearchFuWuAdapter extends RecyclerView.Adapter<SearchFuWuAdapter.ViewHolder> implements View.OnClickListener {

    private List<SearchResultGson.DataBean.ServiceListBean> serviceList;
    private Context context;
    private OnClickItem onClickItem;

    public SearchFuWuAdapter(List<SearchResultGson.DataBean.ServiceListBean> serviceList, Context context) {
        this.serviceList = serviceList;
        this.context = context;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_fuwu, parent, false));
        // One listener is shared by all rows; the row's tag tells them apart.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_service_name.setText(serviceList.get(position).getServiceName());
        // Set on each bind so a recycled row reports its current index, boxed as an Integer for
        // the cast in onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before setOnClickItem is called are ignored.
        if (onClickItem != null) {
            onClickItem.OnClickListion(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_service_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_service_name = (TextView) itemView.findViewById(R.id.tv_search_service_name);
        }
    }

    /**
     * Same method shape as RecyclerViewAdapterDT.OnClickItem but a different type, so a listener
     * must implement this one to be set here.
     */
    public interface OnClickItem {
        void OnClickListion(View v, int pos);
    }
}
