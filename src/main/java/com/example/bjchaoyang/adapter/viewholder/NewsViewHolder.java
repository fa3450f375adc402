/*
 * Turns a headline item's numeric type into one of four view-type codes through getViewType. It
 * also defines four holders that cache the widgets of the headline row layouts. Binding code can
 * switch on the returned code to choose a layout and holder, then fill the fields each holder has
 * found.
 */
package com.example.bjchaoyang.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjchaoyang.R;

/**
 * Description:     头条视图类型
 */
public class NewsViewHolder {

    public static final int VIEW_TYPE_1001 = 1001;
    public static final int VIEW_TYPE_1002 = 1002;
    public static final int VIEW_TYPE_1003 = 1003;
    public static final int VIEW_TYPE_1004 = 1004;

    /**
     * These are the item type values getViewType accepts; any value not listed here falls to the
     * default code.
     */
    private static final int PURE_WORD = 3;
    private static final int RIGHT_IMAGE = 2;//图在右边
    private static final int BIG_IMAGE = 4;

    /**
     * 根据type返回对应的布局类型
     */
    public static int getViewType(int type) {
        // For example, type 3 gives 1001, type 2 gives 1002 and type 4 gives 1003. Any other
        // value, such as 0, 1 or 5, gives 1004, so an unknown type never fails but shares the 1004
        // layout.
        switch (type) {
            case PURE_WORD: //纯文字
                return VIEW_TYPE_1001;
            case RIGHT_IMAGE:
                return VIEW_TYPE_1002;
            case BIG_IMAGE:
                return VIEW_TYPE_1003;
            default:
                return VIEW_TYPE_1004;
        }

    }//getViewType()

    /**
     * Text-only row: a title, a time, a voice-broadcast icon and a message_kuainews label, with no
     * picture.
     */
    public static class NoneImgViewHolder extends RecyclerView.ViewHolder {

        public TextView title, time,message_kuainews;
        public ImageView iv_voice_broadcast;


        public NoneImgViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title_one);
            time = (TextView) itemView.findViewById(R.id.message_time_one);
            iv_voice_broadcast=(ImageView)itemView.findViewById(R.id.iv_voice_broadcast);
            message_kuainews=(TextView)itemView.findViewById(R.id.message_kuainews);
        }
    }

    /**
     * Uses the same ids as NoneImgViewHolder plus message_img_one, so the two layouts must share
     * the title, time and voice ids.
     */
    public static class OneViewHolder extends RecyclerView.ViewHolder {

        public TextView title, time,message_kuainews;
        public ImageView img,iv_voice_broadcast;


        public OneViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title_one);
            time = (TextView) itemView.findViewById(R.id.message_time_one);
            iv_voice_broadcast=(ImageView)itemView.findViewById(R.id.iv_voice_broadcast);
           img = (ImageView) itemView.findViewById(R.id.message_img_one);
            message_kuainews=(TextView)itemView.findViewById(R.id.message_kuainews);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public TextView name, time, tuji_text,tuji_size;
        public ImageView oneimg, twoimg, threeimg;


        public MoreViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.message_title_more);
            time = (TextView) itemView.findViewById(R.id.message_time_more);
            oneimg = (ImageView) itemView.findViewById(R.id.more_img_one);
            twoimg = (ImageView) itemView.findViewById(R.id.more_img_two);
            threeimg = (ImageView) itemView.findViewById(R.id.more_img_three);
            tuji_text = (TextView) itemView.findViewById(R.id.tuji_text);
            tuji_size = (TextView) itemView.findViewById(R.id.tuji_size);

            // The layout must give tuji_size a background, because getBackground() is null
            // otherwise and this call would throw. An alpha of 100 on the 0-255 scale leaves that
            // background about 39% opaque.
            tuji_size.getBackground().setAlpha(100);

        }
    }

    /**
     * Large-image row, with its own ids (big_image, big_time, big_title) rather than the message_*
     * ids the other holders use.
     */
    public static class BigViewHolder extends RecyclerView.ViewHolder {

        public TextView time, title;
        public ImageView img;


        public BigViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.big_image);
            time = (TextView) itemView.findViewById(R.id.big_time);
            title = (TextView) itemView.findViewById(R.id.big_title);

        }
    }




}
