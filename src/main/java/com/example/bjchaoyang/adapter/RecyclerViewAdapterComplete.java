/*
 * Shows completed entries from CompleteGson in two layouts, chosen per row by displayOrder.
 * getItemViewType returns FLAG (0) for a displayOrder below 5 and FLOW (1) otherwise.
 * onCreateViewHolder inflates item_complete into ViewHolder for FLAG and iten_completea into
 * ViewHolderA for FLOW. onBindViewHolder recomputes the same type to choose which holder cast and
 * which fields to fill: the FLAG row gets a title, time and cover, and the FLOW row gets a title
 * and three images loaded from getImgList().
 */
package com.example.bjchaoyang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.CompleteGson;
import com.example.bjchaoyang.R;

import java.util.List;

public class RecyclerViewAdapterComplete extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CompleteGson.DataBean> completeGson;
    private Context context;
    /**
     * These view-type codes must stay distinct, because each one selects both a layout and a
     * holder class.
     */
    private static final int FLAG = 0;
    private static final int FLOW = 1;

    public RecyclerViewAdapterComplete(List<CompleteGson.DataBean> completeGson, Context context) {
        this.completeGson = completeGson;
        this.context = context;
    }

    /**
     * For example, a displayOrder of 3 gives FLAG and the item_complete layout, while 5 or 12 give
     * FLOW.
     */
    @Override
    public int getItemViewType(int position) {
        // displayOrder below 5 uses the single-cover layout, the rest the multi-image layout
        if (completeGson.get(position).getDisplayOrder() < 5) {
            return FLAG;
        }
        return FLOW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FLAG) {
            // View.inflate with a null parent does not apply the item root's layout_ attributes as
            // layout params, so the LayoutManager supplies default ones.
            return new ViewHolder(View.inflate(context, R.layout.item_complete, null));
        }

        return new ViewHolderA(View.inflate(context, R.layout.iten_completea, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the data, so the cast below matches the holder from
        // onCreateViewHolder as long as the entry's displayOrder has not changed since the view
        // type was requested.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FLAG: ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.texe_complete.setText(completeGson.get(position).getTitle());
                viewHolder.text_completea.setText(completeGson.get(position).getNewTime());
                Glide.with(context).load(completeGson.get(position).getCoverUrl()).into(viewHolder.img_complete);
                break;
            case FLOW: ViewHolderA holderA = (ViewHolderA) holder;
                holderA.mText_complete.setText(completeGson.get(position).getTitle());
                for (int i = 0; i < completeGson.size(); i++) {
                    Glide.with(context).load(completeGson.get(position).getImgList()).into(holderA.mImg_complete);
                    Glide.with(context).load(completeGson.get(position).getImgList()).into(holderA.mImg_completea);
                    Glide.with(context).load(completeGson.get(position).getImgList()).into(holderA.mImg_completeb);
                }
        }

    }


    @Override
    public int getItemCount() {
        return completeGson.size();
    }

    /**
     * Holder for the FLAG layout; its field texe_complete is bound to R.id.text_complete.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView texe_complete;
        private ImageView img_complete;
        private TextView text_completea;

        public ViewHolder(View itemView) {
            super(itemView);
            texe_complete = (TextView) itemView.findViewById(R.id.text_complete);
            text_completea = (TextView) itemView.findViewById(R.id.text_completea);
            img_complete = (ImageView) itemView.findViewById(R.id.img_complete);
        }
    }


    /**
     * Holder for the FLOW layout, with one title and three image slots.
     */
    public class ViewHolderA extends RecyclerView.ViewHolder {
        private TextView mText_complete;
        private ImageView mImg_complete;
        private ImageView mImg_completea;
        private ImageView mImg_completeb;

        public ViewHolderA(View itemView) {
            super(itemView);
            mText_complete = itemView.findViewById(R.id.mText_complete);
            mImg_complete = itemView.findViewById(R.id.mImg_complete);
            mImg_completea = itemView.findViewById(R.id.mImg_completea);
            mImg_completeb = itemView.findViewById(R.id.mImg_completeb);
        }
    }

}
