/*
 * Adapter for a list view of suggestion strings; it keeps the caller's list and rereads it on
 * every getView call.
 */
package com.example.bjchaoyang.adapter.homeseach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bjchaoyang.R;

import java.util.List;

/**
 * Autocomplete suggestions under the search box, one line each.
 */
public class HomeSearchAdapter extends BaseAdapter {

    private List<String> suggestions;
    private Context context;

    public HomeSearchAdapter(List<String> suggestions, Context context) {
        this.suggestions = suggestions;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it.
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list view has no row to recycle; a reused row just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_suggestion)).setText(suggestions.get(position));
        return convertView;
    }
}
