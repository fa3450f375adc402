/*
 * Maps a special-topic item's layout number (1 to 5) to the view-type codes 5001-5005 through
 * getViewType. It also defines one holder per code that caches that row's widgets. Three of the
 * holders (5001, 5002, 5005) each hold a single image under a different id, 5003 wraps a nested
 * horizontal list, and 5004 is a titled row with an image.
 */
package com.example.bjchaoyang.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bjchaoyang.R;

public class SpecialsViewHolder {

    public static final int VIEW_TYPE_5001 = 5001;
    public static final int VIEW_TYPE_5002 = 5002;
    public static final int VIEW_TYPE_5003 = 5003;
    public static final int VIEW_TYPE_5004 = 5004;
    public static final int VIEW_TYPE_5005 = 5005;


    /**
     * The layout numbers map one-to-one onto the codes 5001-5005 in getViewType.
     */
    public static final int LIST_LAYOUT_5001 = 1;
    public static final int LIST_LAYOUT_5002 = 2;
    public static final int LIST_LAYOUT_5003 = 3;
    public static final int LIST_LAYOUT_5004 = 4;
    public static final int LIST_LAYOUT_5005 = 5;


    /**
     * 根据type返回对应的布局类型
     */
    public static int getViewType(int type) {
        // For example, layout 3 gives 5003. Out-of-range values such as 0 or 6 give 5004, the same
        // as layout 4, so an unknown layout is drawn as the titled 5004 row.
        switch (type) {
            case LIST_LAYOUT_5001:
                return VIEW_TYPE_5001;
            case LIST_LAYOUT_5002:
                return VIEW_TYPE_5002;
            case LIST_LAYOUT_5003:
                return VIEW_TYPE_5003;
            case LIST_LAYOUT_5004:
                return VIEW_TYPE_5004;
            case LIST_LAYOUT_5005:
                return VIEW_TYPE_5005;

            default:
                return VIEW_TYPE_5004;
        }

    }//getViewType()


    /**
     * A single tall image, found by the id high_special_img.
     */
    public static class ViewHolder5001 extends RecyclerView.ViewHolder {

        public ImageView highSpecialImg;

        public ViewHolder5001(View itemView) {
            super(itemView);
            highSpecialImg = (ImageView) itemView.findViewById(R.id.high_special_img);
        }
    }

    public static class ViewHolder5002 extends RecyclerView.ViewHolder {

        public ImageView lowSpecialImg;

        public ViewHolder5002(View itemView) {
            super(itemView);
            lowSpecialImg = (ImageView) itemView.findViewById(R.id.low_special_img);
        }
    }

    /**
     * This holder only finds the nested RecyclerView. Its adapter and layout manager must be set
     * by whatever binds the row, or the inner list shows nothing.
     */
    public static class ViewHolder5003 extends RecyclerView.ViewHolder {
        public RecyclerView horizontal_specials_recycle_view;

        public ViewHolder5003(View itemView) {
            super(itemView);
            horizontal_specials_recycle_view = (RecyclerView) itemView.findViewById(R.id.horizontal_specials_recycle_view);

        }
    }

    /**
     * A title, a left image and the enclosing rl_5004 layout, which the binding code can use to
     * handle taps on the whole row.
     */
    public static class ViewHolder5004 extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout rl_5004;

        public ImageView left_img;
        public ViewHolder5004(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.title);
            rl_5004=(RelativeLayout)itemView.findViewById(R.id.rl_5004);
            left_img=(ImageView)itemView.findViewById(R.id.left_img);

        }
    }


    public static class ViewHolder5005 extends RecyclerView.ViewHolder {
        public ImageView largeSpecialImg;

        public ViewHolder5005(View itemView) {
            super(itemView);
            largeSpecialImg = (ImageView) itemView.findViewById(R.id.large_special_img);
        }
    }
}
