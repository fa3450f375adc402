/*
 * Pairs the view-type code 3001 with a holder that caches a live row's views when the row is
 * created. These are the cover image and the title, status, time and view-count text views.
 */
package com.example.bjchaoyang.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.R;

public class LiveViewHolder {
    /**
     * This code sits apart from 1001-1004, 2001 and 5001-5005, so a mixed list can tell live rows
     * from the others.
     */
    public static final int VIEW_TYPE_3001 = 3001;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_playa;
        public TextView text_playb, tv_live_status, tv_live_time, tv_view_num;

        public ViewHolder(View itemView) {
            super(itemView);
            img_playa = (ImageView) itemView.findViewById(R.id.img_playa);
            text_playb = (TextView) itemView.findViewById(R.id.text_playb);
            tv_live_status = (TextView) itemView.findViewById(R.id.tv_live_status);
            tv_live_time = (TextView) itemView.findViewById(R.id.tv_live_time);
            tv_view_num = (TextView) itemView.findViewById(R.id.tv_view_num);
        }
    }
}
