package com.gd.platform.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.gd.sdk.dto.GDGpPayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's item list adapter (not the real SDK): one line of text an item.
 */
public class GDGooglePlayAdapter extends ArrayAdapter<GDGpPayItem> {
    public GDGooglePlayAdapter(Context context, List<GDGpPayItem> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
    }

    public void setItems(List<GDGpPayItem> items) {
        clear();
        addAll(items);
    }
}
