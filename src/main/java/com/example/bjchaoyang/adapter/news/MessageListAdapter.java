/*
 * Renders a news list in four row layouts, picked by each item's getListLayout value, and routes
 * row taps, voice-broadcast taps and image-gallery taps to different handlers. getItemViewType
 * returns that value as the view type. onCreateViewHolder maps 2, 3, 4 and 5 to one-image,
 * no-image, big-image and multi-image holders, and falls back to the one-image layout for any
 * other value. onBindViewHolder fills whichever holder type it receives and always stores the
 * position as the row tag, which onClick reads back for the item callback. Multi-image rows of
 * news type 2 hand all of the item's image URLs to the injected GalleryView.
 */
package com.example.bjchaoyang.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bjchaoyang.GsonBean.MessageListGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterDT;
import com.example.bjchaoyang.adapter.viewholder.NewsViewHolder;
import com.example.bjchaoyang.util.GlideUtil;
import com.example.bjchaoyang.widget.FloatWindowParamManager;

import gallery.demo.com.gallery.model.GalleryPhotoModel;
import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯实体类列表的adapter
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private List<MessageListGson.DataBean> data;
    /**
     * These codes are compared with each item's getListLayout value; for example, an item whose
     * layout is 4 is inflated from big_image_item.
     */
    private static final int RIGHT_IMAGE = 2;
    private static final int BIG_IMAGE = 4;
    private static final int MULTI_IMAGES = 5;
    private static final int PURE_WORD = 3;
    /**
     * Set through setOnClickItem and typed by the interface from RecyclerViewAdapterDT.
     */
    private RecyclerViewAdapterDT.OnClickItem onClickItem;
    private Context context;

    // 图库对象
    private GalleryView photoGalleryView;

    /**
     * Only the multi-image branch of onBindViewHolder uses the gallery view, passing it an index,
     * the full URL list and the tapped ImageView.
     */
    public MessageListAdapter(GalleryView photoGalleryView, List<MessageListGson.DataBean> data, Context context) {
        this.photoGalleryView = photoGalleryView;
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch below, including the final else, assigns holder, so the method never
        // returns null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater= LayoutInflater.from(context);
        if (viewType == RIGHT_IMAGE){
            View view = inflater.inflate(R.layout.one_img_item,parent,false);
            holder = new NewsViewHolder.OneViewHolder(view);
            holder.itemView.setOnClickListener(this);
        } else if (viewType == BIG_IMAGE){
            View view = inflater.inflate(R.layout.big_image_item,parent,false);
            holder = new NewsViewHolder.BigViewHolder(view);
            holder.itemView.setOnClickListener(this);
        } else if (viewType == PURE_WORD){
            View view = inflater.inflate(R.layout.none_img_item,parent,false);
            holder = new NewsViewHolder.NoneImgViewHolder(view);
            holder.itemView.setOnClickListener(this);
        } else if (viewType == MULTI_IMAGES){
            View view = inflater.inflate(R.layout.more_img_item,parent,false);
            holder = new NewsViewHolder.MoreViewHolder(view);
            holder.itemView.setOnClickListener(this);
        }else {
            // A layout value outside 2 to 5, such as 0 or 1, still gets a one-image row.
            View view = inflater.inflate(R.layout.one_img_item,parent,false);
            holder = new NewsViewHolder.OneViewHolder(view);
            holder.itemView.setOnClickListener(this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsViewHolder.OneViewHolder){
            NewsViewHolder.OneViewHolder holder1 = (NewsViewHolder.OneViewHolder) holder;

            // The quick-news marker is hidden for every one-image row this adapter binds.
            holder1.message_kuainews.setVisibility(View.GONE);

            holder1.title.setText(data.get(position).getTitle());

            holder1.time.setText(data.get(position).getNewsTime());

            // The null check runs first so that comparing the value with 1 never unboxes null. The
            // icon shows only for a value of 1 together with a non-empty path.
            if(data.get(position).getShowVoiceBroadcast() != null && data.get(position).getShowVoiceBroadcast() == 1 && !TextUtils.isEmpty(data.get(position).getVoiceBroadcastPath())){
                holder1.iv_voice_broadcast.setVisibility(View.VISIBLE);
            }else{
                holder1.iv_voice_broadcast.setVisibility(View.GONE);
            }

            // The listener is attached even while the icon is hidden. The final position captured
            // here picks the item whose path is read when the icon is tapped.
            holder1.iv_voice_broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatWindowParamManager.openVoicePlayerWindow(context,data.get(position).getVoiceBroadcastPath());
                }
            });

            // Only the first image is used as the cover; with a null or empty list, no load
            // starts.
            if (data.get(position).getImgList()!=null && data.get(position).getImgList().size()>0){
                GlideUtil.getInstance().loadNewsCover(context,data.get(position).getImgList().get(0).getUrl(),holder1.img);
            }
        }else if (holder instanceof NewsViewHolder.MoreViewHolder){
            final NewsViewHolder.MoreViewHolder holder2 = (NewsViewHolder.MoreViewHolder) holder;

            holder2.name.setText(data.get(position).getTitle());

            holder2.time.setText(data.get(position).getNewsTime());

            // All three thumbnails load only when there are at least three images; with fewer,
            // none of them is loaded.
            if (data.get(position).getImgList()!=null && data.get(position).getImgList().size()>=3){
                GlideUtil.getInstance().loadNewsCover(context,data.get(position).getImgList().get(0).getUrl(),holder2.oneimg);
                GlideUtil.getInstance().loadNewsCover(context,data.get(position).getImgList().get(1).getUrl(),holder2.twoimg);
                GlideUtil.getInstance().loadNewsCover(context,data.get(position).getImgList().get(2).getUrl(),holder2.threeimg);
            }


            // For example, a type 2 item with 5 images shows the count 5 followed by a suffix.
            // With exactly 3 images, or any other news type, the count label is hidden.
            if(data.get(position).getImgList()!=null && data.get(position).getImgList().size()>3 && data.get(position).getNewsType()==2){
                holder2.tuji_size.setText(data.get(position).getImgList().size() + " 图");
                holder2.tuji_text.setVisibility(View.VISIBLE);
            } else {
                holder2.tuji_text.setVisibility(View.GONE);
            }

            if (data.get(position).getNewsType()==2 && data.get(position).getImgList()!=null){
                // The list holds every image of the item, not just the three thumbnails. The index
                // passed on tap picks which one the gallery starts from.
                final List<GalleryPhotoModel> urlList = new ArrayList<>();
                for (MessageListGson.DataBean.ImgListBean bean : data.get(position).getImgList()){
                    urlList.add(new GalleryPhotoModel(bean.getUrl()));
                }

                // Setting a listener also makes the image clickable again after an earlier bind
                // turned that off.
                holder2.oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 第一个图片
                        photoGalleryView.showPhotoGallery(0, urlList, holder2.oneimg);
                    }
                });
                holder2.twoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 第二个图片
                        photoGalleryView.showPhotoGallery(1, urlList, holder2.twoimg);
                    }
                });
                holder2.threeimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 第三个图片
                        photoGalleryView.showPhotoGallery(2, urlList, holder2.threeimg);
                    }
                });
            } else {
                holder2.tuji_text.setVisibility(View.GONE);
                // A recycled holder may still carry the gallery taps of an earlier item.
                holder2.oneimg.setOnClickListener(null);
                // Clearing the listener does not reset the clickable flag that the earlier
                // setOnClickListener turned on, so it is switched off explicitly.
                holder2.oneimg.setClickable(false);
                holder2.twoimg.setOnClickListener(null);
                holder2.twoimg.setClickable(false);
                holder2.threeimg.setOnClickListener(null);
                holder2.threeimg.setClickable(false);
            }

        }else if (holder instanceof NewsViewHolder.BigViewHolder){
            // The big-image row uses the first image only and has no voice icon.
            NewsViewHolder.BigViewHolder holder3 = (NewsViewHolder.BigViewHolder) holder;

            holder3.title.setText(data.get(position).getTitle());

            holder3.time.setText(data.get(position).getNewsTime());

            if (data.get(position).getImgList()!=null && data.get(position).getImgList().size()>0){
                GlideUtil.getInstance().loadNewsCover(context,data.get(position).getImgList().get(0).getUrl(),holder3.img);
            }

        }else if (holder instanceof NewsViewHolder.NoneImgViewHolder){
            NewsViewHolder.NoneImgViewHolder holder4 = (NewsViewHolder.NoneImgViewHolder) holder;

            // The no-image row repeats the quick-news and voice-icon handling of the one-image
            // row, without any image load.
            holder4.message_kuainews.setVisibility(View.GONE);

            holder4.title.setText(data.get(position).getTitle());

            holder4.time.setText(data.get(position).getNewsTime());

            if(data.get(position).getShowVoiceBroadcast() != null && data.get(position).getShowVoiceBroadcast() == 1 && !TextUtils.isEmpty(data.get(position).getVoiceBroadcastPath())){
                holder4.iv_voice_broadcast.setVisibility(View.VISIBLE);
            }else{
                holder4.iv_voice_broadcast.setVisibility(View.GONE);
            }

            holder4.iv_voice_broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatWindowParamManager.openVoicePlayerWindow(context,data.get(position).getVoiceBroadcastPath());
                }
            });
        }

        // Set after the type branches, so every holder type carries its position for onClick to
        // read.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw layout value becomes the viewType given to onCreateViewHolder; values it does
        // not recognise fall back to the one-image layout.
        return data.get(position).getListLayout();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {

        int tag;

        // A view with the voice-broadcast id reports position 0 instead of a tag. Any other view
        // reports the position stored in its tag, and only when a callback is set.
        if(view.getId() == R.id.iv_voice_broadcast){
            tag = 0;
            onClickItem.OnClickListion(view,tag);
        }else if (onClickItem != null){
            tag = (int) view.getTag();
            onClickItem.OnClickListion(view,tag);
        }
    }

    public void setOnClickItem(RecyclerViewAdapterDT.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem{
        /**
         * Receives the tapped view and its row position.
         */
        void OnClickListion(View view, int position);
    }
}
