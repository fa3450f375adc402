/*
 * Holds the view-type code 2001 and a RecyclerView holder for an activity row. The holder looks up
 * the row's image, five text views and an end-state layout once, when the row is created, so
 * binding code can set them without repeating findViewById calls.
 */
package com.example.bjchaoyang.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bjchaoyang.R;

public class ActivityViewHolder {



    /**
     * A list adapter can return this code from getItemViewType to pick this holder. It must differ
     * from the other codes in the same list (1001-1004, 3001, 5001-5005).
     */
    public static final int VIEW_TYPE_2001 = 2001;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_activity;
        public TextView text_activity,text_activitya,text_activityb,hd_ye_type,hd_status;
        public RelativeLayout rl_activity_end;
        public ViewHolder(View itemView) {
            super(itemView);
            img_activity = (ImageView) itemView.findViewById(R.id.img_activity);
            text_activity = (TextView) itemView.findViewById(R.id.text_activity);
            text_activitya = (TextView) itemView.findViewById(R.id.text_activitya);
            text_activityb = (TextView) itemView.findViewById(R.id.text_activityb);
            hd_ye_type = (TextView) itemView.findViewById(R.id.hd_ye_type);
            // hd_status is bound to the view with id mText_play, not to an id matching its field
            // name.
            hd_status = (TextView) itemView.findViewById(R.id.mText_play);
            rl_activity_end=(RelativeLayout)itemView.findViewById(R.id.rl_activity_end);
        }
    }

}
