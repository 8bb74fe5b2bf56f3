package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.R;

import java.util.ArrayList;

/**
 * Binds GridItems into the given row layout: the name into txt_pdt_name and the icon into
 * img_pdt where the layout has one. The search boxes use ArrayAdapter's own filter.
 */
public class GridAdapter extends ArrayAdapter<GridItem> {
    private final int layout;

    public GridAdapter(Context context, ArrayList<GridItem> items, int layout) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field must be set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // After filtering, position and getItem refer to the filtered list, not the list passed
        // in.
        GridItem item = getItem(position);
        ((TextView) view.findViewById(R.id.txt_pdt_name)).setText(item.getName());
        // Layouts without img_pdt are allowed, but txt_pdt_name is required.
        ImageView icon = view.findViewById(R.id.img_pdt);
        if (icon != null) {
            icon.setImageResource(item.getIcon());
        }
        return view;
    }
}
