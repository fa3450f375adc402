/*
 * Shows application entries from ApplyGson as item_apply rows with a cover image, title, begin
 * time and end time. It registers no click listener and takes no item callback, so the rows only
 * display data. The holder looks up six views, and onBindViewHolder writes to four of them:
 * img_apply, text_apply, text_applyb and text_applyc.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.ApplyGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.util.GlideUtil;

import java.util.List;

public class RecyclerViewAdapterApply extends RecyclerView.Adapter<RecyclerViewAdapterApply.ViewHolder> {

    private List<ApplyGson.DataBean> applyGsonList;
    private Context context;

    public RecyclerViewAdapterApply(List<ApplyGson.DataBean> applyGsonList, Context context) {
        this.applyGsonList = applyGsonList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // GlideUtil.intoDefault loads the cover URL taken straight from the bean into the row's
        // image view.
        GlideUtil.getInstance().intoDefault(context, applyGsonList.get(position).getCoverUrl(), holder.img_apply);
        holder.text_apply.setText(applyGsonList.get(position).getTitle());
        holder.text_applyb.setText(applyGsonList.get(position).getBeginTime());
        holder.text_applyc.setText(applyGsonList.get(position).getEndTime());
    }


    @Override
    public int getItemCount() {
        // Each call reads the list passed to the constructor, so changes to that list appear once
        // the owner notifies the adapter.
        return applyGsonList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mText_apply;
        private ImageView img_apply;
        private TextView text_apply;
        private TextView text_applya;
        private TextView text_applyb;
        private TextView text_applyc;

        /**
         * Each view is found once per holder, and the same references are reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img_apply = (ImageView) itemView.findViewById(R.id.img_apply);
            text_apply = (TextView) itemView.findViewById(R.id.text_apply);
            mText_apply = (TextView) itemView.findViewById(R.id.mText_apply);
            text_applya = (TextView) itemView.findViewById(R.id.text_applya);
            text_applyb = (TextView) itemView.findViewById(R.id.text_applyb);
            text_applyc = (TextView) itemView.findViewById(R.id.text_applyc);
        }
    }
}
