/*
 * Shows a list of CybGson.DataBean items as rows with one title text each, and passes row taps to
 * a single registered OnClick with the tapped row's position. onBindViewHolder stores the row
 * position in the row view's tag, and onClick reads that tag back. A tap therefore reports the
 * position from the row's latest bind.
 */
package com.example.bjchaoyang.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.CybGson;
import com.example.bjchaoyang.R;

import java.util.List;

public class CybAdapter extends RecyclerView.Adapter<CybAdapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size on each call.
     */
    private List<CybGson.DataBean> data;
    private OnClick onClickListion;


    public CybAdapter(List<CybGson.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.cyb_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cyb_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One adapter instance listens for every row, so rows are told apart by their tag, not by
        // separate listener objects.
        holder.itemView.setOnClickListener(this);//点击具体的条目实体类
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());

        // The tag is overwritten on every bind, so a recycled row reports its new position rather
        // than the one it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        if (view != null && onClickListion != null){
            // The cast unboxes the Integer tag stored in onBindViewHolder.
            onClickListion.setOnClickListion(view, (int) view.getTag());
        }
    }

    /**
     * Without a listener a row tap does nothing.
     */
    public void setonClickItem(OnClick listener){
        // Replaces any earlier listener.
        this.onClickListion = listener;
    }

    /**
     * 数据列表点击的回调事件
     */
    public interface OnClick{
        void setOnClickListion(View view, int position);
    }
}
