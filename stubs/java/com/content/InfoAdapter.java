// Stand-in for the content SDK's (com.content) news-feed adapter: a ListView adapter over x9.ListItem rows, each row
// building its own view.
package com.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import x9.ListItem;

public class InfoAdapter extends BaseAdapter {
    private final List<ListItem> items = new ArrayList<>();
    private AdapterCallbacks.ItemRemoveListener removeListener;

    public void setItems(List<ListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setRemoveListener(AdapterCallbacks.ItemRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        return item.getView(convertView, parent, removeListener);
    }
}
