package com.example.bjchaoyang.adapter;

import android.view.View;

/**
 * Holds the row click callback shared by the list adapters.
 */
public class RecyclerViewAdapterDT {

    public interface OnClickItem {
        void OnClickListion(View view, int position);
    }
}
