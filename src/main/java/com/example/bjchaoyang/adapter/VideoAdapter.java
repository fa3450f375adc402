/*
 * Binds each VideoModule to a VideoViewHolder cell: the cover image via Glide, the title, the time
 * and a view count label.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.HomeDynamicModule;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.viewholder.VideoViewHolder;

import java.util.List;

/**
 * Short video rows of the search results. It keeps the caller's list, which must not be null.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder.ViewHolder> {

    private List<HomeDynamicModule.VideoModule> videoList;
    private Context context;

    public VideoAdapter(List<HomeDynamicModule.VideoModule> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    @Override
    public VideoViewHolder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder.ViewHolder holder, int position) {
        // Each bind reads the row fresh from the caller's list, so edits to that list show after a
        // notify call.
        HomeDynamicModule.VideoModule video = videoList.get(position);
        // Glide loads the cover asynchronously and cancels any earlier load into the same
        // ImageView, so a recycled cell does not keep a stale cover.
        Glide.with(context).load(video.getCoverUrl()).into(holder.video_cover);
        holder.video_title.setText(video.getTitle());
        holder.video_time.setText(video.getNewsTime());
        holder.view_num.setText("播放量：" + video.getViewNum());
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size; this adapter has no click handling.
        return videoList.size();
    }
}
