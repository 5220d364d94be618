/*
 * Adapts a list of SearchHistory entries to a grid, inflating one cell layout per new cell,
 * reusing recycled ones, and putting each entry's search text into the cell's TextView.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.SearchHistory;

import java.util.List;

/**
 * The cells of the search history grid: one search text each.
 */
public class E1_SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistory> searchHistories;

    public E1_SearchHistoryAdapter(Context context, List<SearchHistory> searchHistories) {
        this.context = context;
        this.searchHistories = searchHistories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid draws nothing instead of failing; getItem
        // and getView index the list directly and are only reached for positions below this count.
        return searchHistories == null ? 0 : searchHistories.size();
    }

    @Override
    public Object getItem(int position) {
        return searchHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_e1_search_history, parent, false);
        }
        ((TextView) convertView).setText(searchHistories.get(position).getSearch_content());
        return convertView;
    }
}
