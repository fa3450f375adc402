/*
 * Holds the views of one video row, so an adapter can fill cover, title, time and view count
 * without looking them up on each bind.
 */
package com.example.bjchaoyang.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.R;

/**
 * Only a container for the nested ViewHolder, with no members of its own.
 */
public class VideoViewHolder {

    /**
     * Row of R.layout.item_video.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView video_cover;
        public TextView video_title, video_time, view_num;

        public ViewHolder(View itemView) {
            super(itemView);
            video_cover = (ImageView) itemView.findViewById(R.id.video_cover);
            video_title = (TextView) itemView.findViewById(R.id.video_title);
            video_time = (TextView) itemView.findViewById(R.id.video_time);
            view_num = (TextView) itemView.findViewById(R.id.view_num);
        }
    }
}
