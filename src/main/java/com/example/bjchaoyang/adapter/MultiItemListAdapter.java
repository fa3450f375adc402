/*
 * Fills a RecyclerView with a mixed home-page list of news, interactive activities, live streams,
 * videos and special topics, choosing each row's layout from the item's type code and, for news
 * and special topics, its list layout. getItemViewType turns each item into a numeric view-type
 * code, onCreateViewHolder inflates the layout and builds the holder class for that code, and
 * onBindViewHolder recognizes the holder by instanceof and fills its views from the item at that
 * position. The item list, the context, the gallery view and the optional row click callback are
 * shared by all rows. Each bind stores the row position as the itemView tag, and onClick reads it
 * back to report clicks, while special-topic rows open ChannelDetailActivity through
 * jumpChannelDetail.
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.bjchaoyang.GsonBean.HomeMultipleItemListResult;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.viewholder.ActivityViewHolder;
import com.example.bjchaoyang.adapter.viewholder.LiveViewHolder;
import com.example.bjchaoyang.adapter.viewholder.NewsViewHolder;
import com.example.bjchaoyang.adapter.viewholder.SpecialsViewHolder;
import com.example.bjchaoyang.adapter.viewholder.VideoViewHolder;
import com.example.bjchaoyang.constant.ItemTypeEnum;
import com.example.bjchaoyang.constant.LiveStatusEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.ChannelDetailActivity;
import com.example.bjchaoyang.util.GlideUtil;
import com.example.bjchaoyang.widget.FloatWindowParamManager;

import gallery.demo.com.gallery.model.GalleryPhotoModel;
import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MultiItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; after changing it from outside, the usual RecyclerView notify
     * calls are needed before rows reflect the change. getItemCount treats null as empty, but the
     * other methods call get on it directly.
     */
    List<HomeMultipleItemListResult.HomeMultipleItem> multipleItemList;
    /**
     * Used to inflate rows, load images, open the voice player window and start
     * ChannelDetailActivity.
     */
    private Context context;
    /**
     * Optional; while null, taps on a row's itemView do nothing.
     */
    private OnClickItem onClickItem;
    /**
     * Only multi-image news rows with newsType 2 use this, opening it at the tapped thumbnail's
     * index.
     */
    private GalleryView photoGalleryView;

    /**
     * onClick reads the field at click time, so a listener set later also applies to rows that
     * already exist.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * The position passed in is the one stored as the itemView tag at the row's last bind.
     */
    public interface OnClickItem {
        void OnClickListion(View view, int position);
    }

    /**
     * No argument is checked here; a null list simply gives zero rows through getItemCount.
     */
    public MultiItemListAdapter(GalleryView photoGalleryView, List<HomeMultipleItemListResult.HomeMultipleItem> multipleItemList, Context context) {
        this.photoGalleryView = photoGalleryView;
        this.multipleItemList = multipleItemList;
        this.context = context;
    }

    /**
     * The enum code is the receiver of equals, so a null item type matches nothing and falls
     * through to 0. For example, an item whose type equals ItemTypeEnum.ZB's code yields
     * VIEW_TYPE_3001, which onCreateViewHolder turns into an item_play row with a
     * LiveViewHolder.ViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // News and special-topic items are split further by getListLayout through the holder
        // classes' getViewType helpers; the other three types always map to one fixed code each.
        if (ItemTypeEnum.ZX.getCode().equals(multipleItemList.get(position).getItemType())) {
            //资讯类型
            return NewsViewHolder.getViewType(multipleItemList.get(position).getListLayout());
        } else if (ItemTypeEnum.HD.getCode().equals(multipleItemList.get(position).getItemType())) {
            //互动类型
            return ActivityViewHolder.VIEW_TYPE_2001;
        } else if (ItemTypeEnum.ZB.getCode().equals(multipleItemList.get(position).getItemType())) {
            //直播类型
            return LiveViewHolder.VIEW_TYPE_3001;
        } else if (ItemTypeEnum.SP.getCode().equals(multipleItemList.get(position).getItemType())) {
            //视频类型
            return 4001;
        } else if (ItemTypeEnum.ZT.getCode().equals(multipleItemList.get(position).getItemType())) {
            //专题类型
            return SpecialsViewHolder.getViewType(multipleItemList.get(position).getListLayout());
        }
        // An unknown item type maps to 0, which onCreateViewHolder turns into an empty row.
        return 0;
    }

    /**
     * RecyclerView passes the code from getItemViewType as i, so the layout chosen here follows
     * the item type and list layout together.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context rather than the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Every code returned by getItemViewType needs a case here; any other code gets an empty
        // row. The holder class built for it must match an instanceof branch in onBindViewHolder,
        // or the row is created but never filled.
        switch (i) {
            //无图、单图、大图、多图
            case NewsViewHolder.VIEW_TYPE_1001:
                // attachToRoot is false so the parent's layout params are applied while
                // RecyclerView itself attaches the row.
                View noneView = layoutInflater.inflate(R.layout.none_img_item, viewGroup, false);
                holder = new NewsViewHolder.NoneImgViewHolder(noneView);
                break;
            case NewsViewHolder.VIEW_TYPE_1002:
                View oneView = layoutInflater.inflate(R.layout.one_img_item, viewGroup, false);
                holder = new NewsViewHolder.OneViewHolder(oneView);
                break;
            case NewsViewHolder.VIEW_TYPE_1003:
                View bigView = layoutInflater.inflate(R.layout.big_image_item, viewGroup, false);
                holder = new NewsViewHolder.BigViewHolder(bigView);
                break;
            case NewsViewHolder.VIEW_TYPE_1004:
                View moreView = layoutInflater.inflate(R.layout.more_img_item, viewGroup, false);
                holder = new NewsViewHolder.MoreViewHolder(moreView);
                break;

            //互动项
            case ActivityViewHolder.VIEW_TYPE_2001:
                View menuView = layoutInflater.inflate(R.layout.item_activity, viewGroup, false);
                holder = new ActivityViewHolder.ViewHolder(menuView);
                break;

            //专题item
            case SpecialsViewHolder.VIEW_TYPE_5001:
                View specialView5001 = layoutInflater.inflate(R.layout.item_special_5001, viewGroup, false);
                holder = new SpecialsViewHolder.ViewHolder5001(specialView5001);
                break;
            case SpecialsViewHolder.VIEW_TYPE_5002:
                View specialView5002 = layoutInflater.inflate(R.layout.item_special_5002, viewGroup, false);
                holder = new SpecialsViewHolder.ViewHolder5002(specialView5002);
                break;
            case SpecialsViewHolder.VIEW_TYPE_5003:
                View specialView5003 = layoutInflater.inflate(R.layout.item_special_5003, viewGroup, false);
                holder = new SpecialsViewHolder.ViewHolder5003(specialView5003);
                break;
            case SpecialsViewHolder.VIEW_TYPE_5004:
                View specialView5004 = layoutInflater.inflate(R.layout.item_special_5004, viewGroup, false);
                holder = new SpecialsViewHolder.ViewHolder5004(specialView5004);
                break;
            case SpecialsViewHolder.VIEW_TYPE_5005:
                View specialView5005 = layoutInflater.inflate(R.layout.item_special_5005, viewGroup, false);
                holder = new SpecialsViewHolder.ViewHolder5005(specialView5005);
                break;

            //直播item
            case LiveViewHolder.VIEW_TYPE_3001:
                View liveView = layoutInflater.inflate(R.layout.item_play, viewGroup, false);
                holder = new LiveViewHolder.ViewHolder(liveView);
                break;

            //视频item
            case 4001:
                View videoView = layoutInflater.inflate(R.layout.item_video, viewGroup, false);
                holder = new VideoViewHolder.ViewHolder(videoView);
                break;

            default:
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; no bind
                // branch matches this holder, so only its tag gets set.
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }
        // Every row is hooked to the row-level click handler below.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Every listener made here captures this position and reads the list again when clicked, so it
     * acts on whatever item occupies that index at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // A holder marked not recyclable is not reused for other items, so rows scrolled into view
        // get fresh holders from onCreateViewHolder instead of ones bound earlier.
        viewHolder.setIsRecyclable(false);

        if (viewHolder instanceof NewsViewHolder.NoneImgViewHolder) {
            //无图
            final NewsViewHolder.NoneImgViewHolder noneImgViewHolder = (NewsViewHolder.NoneImgViewHolder) viewHolder;
            // message_kuainews is hidden on every bind of this row type, whatever the item holds.
            noneImgViewHolder.message_kuainews.setVisibility(View.GONE);
            noneImgViewHolder.title.setText(multipleItemList.get(position).getTitle());
            noneImgViewHolder.time.setText(multipleItemList.get(position).getNewsTime());

            //显示音频广播按钮，并设置事件
            if (multipleItemList.get(position).getShowVoiceBroadcast() != null &&
                    multipleItemList.get(position).getShowVoiceBroadcast() == 1 &&
                    !TextUtils.isEmpty(multipleItemList.get(position).getVoiceBroadcastPath())) {
                // Reached only when the flag is non-null, equals 1 and the path is non-empty; the
                // null test comes first because comparing an Integer with 1 unboxes it. A flag of
                // 1 with an empty path still hides the button.
                noneImgViewHolder.iv_voice_broadcast.setVisibility(View.VISIBLE);
            } else {
                noneImgViewHolder.iv_voice_broadcast.setVisibility(View.GONE);
            }
            // The listener is set even when the button is hidden, and it re-reads the path from
            // the list at click time.
            noneImgViewHolder.iv_voice_broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动音频播放悬浮窗
                    FloatWindowParamManager.openVoicePlayerWindow(context, multipleItemList.get(position).getVoiceBroadcastPath());
                }
            });
        } else if (viewHolder instanceof NewsViewHolder.OneViewHolder) {
            //单图
            NewsViewHolder.OneViewHolder oneImgViewHolder = (NewsViewHolder.OneViewHolder) viewHolder;
            // Same text and voice-button handling as the no-image row, plus one cover image.
            oneImgViewHolder.message_kuainews.setVisibility(View.GONE);
            oneImgViewHolder.title.setText(multipleItemList.get(position).getTitle());
            oneImgViewHolder.time.setText(multipleItemList.get(position).getNewsTime());

            //显示音频广播按钮，并设置事件
            if (multipleItemList.get(position).getShowVoiceBroadcast() != null &&
                    multipleItemList.get(position).getShowVoiceBroadcast() == 1 &&
                    !TextUtils.isEmpty(multipleItemList.get(position).getVoiceBroadcastPath())) {
                oneImgViewHolder.iv_voice_broadcast.setVisibility(View.VISIBLE);
            } else {
                oneImgViewHolder.iv_voice_broadcast.setVisibility(View.GONE);
            }
            oneImgViewHolder.iv_voice_broadcast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动音频播放悬浮窗
                    FloatWindowParamManager.openVoicePlayerWindow(context, multipleItemList.get(position).getVoiceBroadcastPath());
                }
            });

            // Only the first image is shown; with a null or empty image list the ImageView is not
            // loaded at all.
            if (multipleItemList.get(position).getImgList() != null && multipleItemList.get(position).getImgList().size() > 0) {
                GlideUtil.getInstance().loadNewsCover(context, multipleItemList.get(position).getImgList().get(0).getUrl(), oneImgViewHolder.img);
            }

        } else if (viewHolder instanceof NewsViewHolder.BigViewHolder) {
            //大图
            NewsViewHolder.BigViewHolder bigViewHolder = (NewsViewHolder.BigViewHolder) viewHolder;
            bigViewHolder.title.setText(multipleItemList.get(position).getTitle());
            bigViewHolder.time.setText(multipleItemList.get(position).getNewsTime());

            if (multipleItemList.get(position).getImgList() != null && multipleItemList.get(position).getImgList().size() > 0) {
                // Same first-image rule as the single-image row.
                GlideUtil.getInstance().loadNewsCover(context, multipleItemList.get(position).getImgList().get(0).getUrl(), bigViewHolder.img);
            }

        } else if (viewHolder instanceof NewsViewHolder.MoreViewHolder) {
            //多图
            final NewsViewHolder.MoreViewHolder moreViewHolder = (NewsViewHolder.MoreViewHolder) viewHolder;
            moreViewHolder.name.setText(multipleItemList.get(position).getTitle());
            moreViewHolder.time.setText(multipleItemList.get(position).getNewsTime());
            // All three thumbnails load only when there are at least three images; with two images
            // none of them is loaded.
            if (multipleItemList.get(position).getImgList() != null && multipleItemList.get(position).getImgList().size() >= 3) {
                GlideUtil.getInstance().loadNewsCover(context, multipleItemList.get(position).getImgList().get(0).getUrl(), moreViewHolder.oneimg);
                GlideUtil.getInstance().loadNewsCover(context, multipleItemList.get(position).getImgList().get(1).getUrl(), moreViewHolder.twoimg);
                GlideUtil.getInstance().loadNewsCover(context, multipleItemList.get(position).getImgList().get(2).getUrl(), moreViewHolder.threeimg);
            }
            // The count label appears only for more than three images and newsType 2; for example
            // five images of type 2 show "5 图", while exactly three images of type 2 hide it.
            if (multipleItemList.get(position).getImgList() != null && multipleItemList.get(position).getImgList().size() > 3 && multipleItemList.get(position).getNewsType() == 2) {
                moreViewHolder.tuji_size.setText(multipleItemList.get(position).getImgList().size() + " 图");
                moreViewHolder.tuji_text.setVisibility(View.VISIBLE);
            } else {
                moreViewHolder.tuji_text.setVisibility(View.GONE);
            }
            //图集点击监听
            if (multipleItemList.get(position).getNewsType() == 2 && multipleItemList.get(position).getImgList() != null) {
                // The gallery list holds every image of the item, not only the three thumbnails,
                // so the gallery can show all of them.
                final List<GalleryPhotoModel> urlList = new ArrayList<>();
                for (HomeMultipleItemListResult.HomeMultipleItem.ImgItem imgItem : multipleItemList.get(position).getImgList()) {
                    GalleryPhotoModel model = new GalleryPhotoModel(imgItem.getUrl());
                    urlList.add(model);
                }

                moreViewHolder.oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start index matches the tapped thumbnail (0, 1 or 2), and the tapped
                        // ImageView is passed along with the list.
                        photoGalleryView.showPhotoGallery(0, urlList, moreViewHolder.oneimg);
                    }
                });

                moreViewHolder.twoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoGalleryView.showPhotoGallery(1, urlList, moreViewHolder.twoimg);
                    }
                });

                moreViewHolder.threeimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoGalleryView.showPhotoGallery(2, urlList, moreViewHolder.threeimg);
                    }
                });
            } else {
                // No thumbnail listeners are set in this case; ImageViews are not clickable by
                // default, so a tap on a thumbnail reaches the row's itemView listener.
                moreViewHolder.tuji_text.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof ActivityViewHolder.ViewHolder) {
            //互动项
            GlideUtil.getInstance().intoDefault(context, multipleItemList.get(position).getCoverUrl(), ((ActivityViewHolder.ViewHolder) viewHolder).img_activity);
            ((ActivityViewHolder.ViewHolder) viewHolder).text_activity.setText(multipleItemList.get(position).getTitle());
            ((ActivityViewHolder.ViewHolder) viewHolder).text_activitya.setText(multipleItemList.get(position).getBeginTime());
            ((ActivityViewHolder.ViewHolder) viewHolder).text_activityb.setText(multipleItemList.get(position).getEndTime());

            //活动类型：1-抽奖活动，2-活动报名，3-活动通知，4-活动投票
            if (multipleItemList.get(position).getActivityType() != null) {
                // The null check comes first because a switch on an Integer unboxes it; values
                // other than 1 to 4 leave hd_ye_type with the text it had from the layout.
                switch (multipleItemList.get(position).getActivityType()) {
                    case 1:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_ye_type.setText("抽奖活动");
                        break;
                    case 2:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_ye_type.setText("活动报名");
                        break;
                    case 3:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_ye_type.setText("活动通知");
                        break;
                    case 4:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_ye_type.setText("活动投票");
                        break;
                }
            }

            //活动状态：1-进行中，2-未开始，3-已结束
            if (multipleItemList.get(position).getActivityStatus() != null) {
                // Only status 3 shows rl_activity_end; any value other than 1, 2 or 3 leaves both
                // the status text and that view as the layout set them.
                switch (multipleItemList.get(position).getActivityStatus()) {
                    case 1:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_status.setText("进行中");
                        ((ActivityViewHolder.ViewHolder) viewHolder).rl_activity_end.setVisibility(View.GONE);
                        break;
                    case 2:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_status.setText("未开始");
                        ((ActivityViewHolder.ViewHolder) viewHolder).rl_activity_end.setVisibility(View.GONE);
                        break;
                    case 3:
                        ((ActivityViewHolder.ViewHolder) viewHolder).hd_status.setText("已结束");
                        ((ActivityViewHolder.ViewHolder) viewHolder).rl_activity_end.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else if (viewHolder instanceof LiveViewHolder.ViewHolder) {
            //直播
            GlideUtil.getInstance().intoDefault(context, multipleItemList.get(position).getCoverUrl(), ((LiveViewHolder.ViewHolder) viewHolder).img_playa);

            ((LiveViewHolder.ViewHolder) viewHolder).text_playb.setText(multipleItemList.get(position).getLiveName());

            //直播状态：直播中、未开始，其余为直播结束
            if (String.valueOf(LiveStatusEnum.LIVING.getCode()).equals(multipleItemList.get(position).getLiveStatus())) {
                ((LiveViewHolder.ViewHolder) viewHolder).tv_live_status.setText(LiveStatusEnum.LIVING.getName());
            } else if (String.valueOf(LiveStatusEnum.UNSTART.getCode()).equals(multipleItemList.get(position).getLiveStatus())) {
                ((LiveViewHolder.ViewHolder) viewHolder).tv_live_status.setText(LiveStatusEnum.UNSTART.getName());
            } else {
                ((LiveViewHolder.ViewHolder) viewHolder).tv_live_status.setText(LiveStatusEnum.ENDED.getName());
            }

            ((LiveViewHolder.ViewHolder) viewHolder).tv_live_time.setText(multipleItemList.get(position).getNewsTime());
            ((LiveViewHolder.ViewHolder) viewHolder).tv_view_num.setText(multipleItemList.get(position).getViewNum() + "");
        } else if (viewHolder instanceof VideoViewHolder.ViewHolder) {
            //视频
            final RequestOptions options = new RequestOptions()
                    .error(R.mipmap.error)
                    .dontAnimate()
                    .skipMemoryCache(false);

            //设置封面
            if (multipleItemList.get(position).getImgList() != null && !multipleItemList.get(position).getImgList().isEmpty()) {
                // The options show R.mipmap.error if loading fails, turn off Glide's animation and
                // keep the memory cache; a new options object is made on each bind.
                Glide.with(context)
                        .load(multipleItemList.get(position).getImgList().get(0).getUrl())
                        .apply(options)
                        .into(((VideoViewHolder.ViewHolder) viewHolder).video_cover);
            }

            //设置封面缩放模式，让封面显示完全
            ((VideoViewHolder.ViewHolder) viewHolder).video_cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((VideoViewHolder.ViewHolder) viewHolder).video_cover.setAdjustViewBounds(true);
            ((VideoViewHolder.ViewHolder) viewHolder).video_title.setText(multipleItemList.get(position).getTitle());
            ((VideoViewHolder.ViewHolder) viewHolder).video_time.setText("来源：" + multipleItemList.get(position).getSource());
            ((VideoViewHolder.ViewHolder) viewHolder).view_num.setText("播放量：" + multipleItemList.get(position).getViewNum());

            ((VideoViewHolder.ViewHolder) viewHolder).itemView.setTag(position);
        }
        /**********************************专题item start********************************************/
        else if (viewHolder instanceof SpecialsViewHolder.ViewHolder5001) {
            //高级专题--一张大图
            GlideUtil.getInstance().intoDefault(context, multipleItemList.get(position).getChildList().get(0).getChannelIcon(), ((SpecialsViewHolder.ViewHolder5001) viewHolder).highSpecialImg);
            ((SpecialsViewHolder.ViewHolder5001) viewHolder).highSpecialImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap navigates only when the first child's childType is 1, and other types
                    // ignore it. Both the bind above and this click read child index 0, so rows of
                    // this layout need a non-empty child list.
                    if (multipleItemList.get(position).getChildList().get(0).getChildType() == 1) {
                        jumpChannelDetail(multipleItemList.get(position).getChildList().get(0).getChannelCode());
                    }
                }
            });

        } else if (viewHolder instanceof SpecialsViewHolder.ViewHolder5002) {
            //低级专题--一张大图

            GlideUtil.getInstance().intoDefault(context, multipleItemList.get(position).getChildList().get(0).getChannelIcon(), ((SpecialsViewHolder.ViewHolder5002) viewHolder).lowSpecialImg);
            ((SpecialsViewHolder.ViewHolder5002) viewHolder).lowSpecialImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the 5001 row: first child only, and navigation only for
                    // childType 1.
                    if (multipleItemList.get(position).getChildList().get(0).getChildType() == 1) {
                        jumpChannelDetail(multipleItemList.get(position).getChildList().get(0).getChannelCode());
                    }
                }
            });

        } else if (viewHolder instanceof SpecialsViewHolder.ViewHolder5003) {
            //横向专题列表
            List<HomeMultipleItemListResult.HomeMultipleItem.ChannelItem> datas = multipleItemList.get(position).getChildList();
            // A new layout manager and adapter are created on every bind of this row; the decoration
            // is added once. The inner adapter gets the child list itself, not a copy.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Horizontal orientation makes the child items scroll sideways inside the vertical
            // home list.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((SpecialsViewHolder.ViewHolder5003) viewHolder).horizontal_specials_recycle_view.setLayoutManager(layoutManager);
            //设置动画
            ((SpecialsViewHolder.ViewHolder5003) viewHolder).horizontal_specials_recycle_view.setItemAnimator(new DefaultItemAnimator());
            // The inner adapter's indexes are indexes into this same child list, which the click
            // callback below relies on.
            HorizontalSpecialsAdapter adapter = new HorizontalSpecialsAdapter(datas, context);
            ((SpecialsViewHolder.ViewHolder5003) viewHolder).horizontal_specials_recycle_view.setAdapter(adapter);
            // Each addItemDecoration call adds another decoration, so without this check a rebind
            // of the same holder would apply the decoration again.
            if (((SpecialsViewHolder.ViewHolder5003) viewHolder).horizontal_specials_recycle_view.getItemDecorationCount() == 0) {
                HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(context);
                ((SpecialsViewHolder.ViewHolder5003) viewHolder).horizontal_specials_recycle_view.addItemDecoration(horizontalItemDecoration);
            }
            // position1 is the tapped index in the inner list, while position is still the outer
            // row captured at bind time.
            adapter.setOnItemClick(new HorizontalSpecialsAdapter.OnItemClick() {
                @Override
                public void onClick(View view, int position1) {
                    // Looks the child up again in the outer list, so the child at position1 must
                    // still exist when the tap happens.
                    if (multipleItemList.get(position).getChildList().get(position1).getChildType() == 1) {
                        jumpChannelDetail(multipleItemList.get(position).getChildList().get(position1).getChannelCode());
                    }
                }
            });

        } else if (viewHolder instanceof SpecialsViewHolder.ViewHolder5004) {
            //低级专题--列表
            HomeMultipleItemListResult.HomeMultipleItem.ChannelItem item = multipleItemList.get(position).getChildList().get(0);
            // Icon and description come from the first child only; the click below reads the first
            // child from the list again instead of using item.
            GlideUtil.getInstance().intoDefault(context, item.getChannelIcon(), ((SpecialsViewHolder.ViewHolder5004) viewHolder).left_img);
            ((SpecialsViewHolder.ViewHolder5004) viewHolder).title.setText(item.getChannelDesc());
            ((SpecialsViewHolder.ViewHolder5004) viewHolder).rl_5004.setOnClickListener(new View.OnClickListener() {
                // The listener sits on rl_5004, not on itemView, so taps inside rl_5004 are
                // handled here rather than by the row click callback.
                @Override
                public void onClick(View view) {
                    // Navigation happens only for childType 1, as in the other special-topic rows.
                    if (multipleItemList.get(position).getChildList().get(0).getChildType() == 1) {
                        jumpChannelDetail(multipleItemList.get(position).getChildList().get(0).getChannelCode());
                    }
                }
            });

        } else if (viewHolder instanceof SpecialsViewHolder.ViewHolder5005) {
            //高级专题--列表
            GlideUtil.getInstance().intoDefault(context, multipleItemList.get(position).getChildList().get(0).getChannelIcon(), ((SpecialsViewHolder.ViewHolder5005) viewHolder).largeSpecialImg);
            ((SpecialsViewHolder.ViewHolder5005) viewHolder).largeSpecialImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same first-child, childType 1 rule as the other special-topic rows.
                    if (multipleItemList.get(position).getChildList().get(0).getChildType() == 1) {
                        jumpChannelDetail(multipleItemList.get(position).getChildList().get(0).getChannelCode());
                    }
                }
            });

        }
        /**********************************专题item end********************************************/
        viewHolder.itemView.setTag(position);
    }

    /**
     * Builds the URL by appending "&deviceId=", "&accessToken=" and "&channelCode=" to
     * Urls.CHANNEL_DETAIL_LINK_PH3; for channelCode abc the tail is "&channelCode=abc". Each value
     * is inserted exactly as given.
     */
    private void jumpChannelDetail(String channelCode) {
        //跳转至专题详情界面
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        // The title and URL go to ChannelDetailActivity as the extras "title" and "url".
        intent.putExtra("title", "专题详情");
        //专题详情H5地址 + deviceId + accessToken + channelCode
        String url = Urls.CHANNEL_DETAIL_LINK_PH3 + "&deviceId=" + UrlParams.getDeviceId() +
                "&accessToken=" + UrlParams.getToken() + "&channelCode=" + channelCode;
        intent.putExtra("url", url);
        // Started from the adapter's context, so the new screen opens from whatever context the
        // adapter was built with.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView calls none of the other methods.
        return multipleItemList == null ? 0 : multipleItemList.size();
    }

    @Override
    public void onClick(View v) {
        // With no callback set, row taps are ignored.
        if (onClickItem != null) {
            // The tag is the Integer stored at the end of the last bind; unboxing gives the
            // position as of that bind, not any later position.
            int i = (int) v.getTag();
            onClickItem.OnClickListion(v, i);
        }
    }
}
