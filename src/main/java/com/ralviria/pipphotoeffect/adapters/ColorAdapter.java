/*
 * Supplies one row per int in the color array and tints each row's image with that color. getView
 * inflates a row only when no recycled view is offered; otherwise it reuses the ColorHolder kept
 * in the row's tag, so the image lookup runs once per row view.
 */
package com.ralviria.pipphotoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralviria.pipphotoeffect.R;

public class ColorAdapter extends BaseAdapter {

    private Context context;
    private final int[] colors;

    static class ColorHolder {
        ImageView image;
    }

    public ColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ColorHolder holder = null;

        if (rowView == null) {

            // The context is cast to get its inflater, so it must be an Activity or this throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            rowView = inflater.inflate(R.layout.listitem_color, parent, false);

            holder = new ColorHolder();
            holder.image = rowView.findViewById(R.id.imgbutton);
            rowView.setTag(holder);
        } else {
            holder = (ColorHolder) rowView.getTag();
        }

        holder.image.setTag(holder);
        // getCount returns colors.length, so position runs from 0 to length - 1; with three
        // colors, rows 0, 1 and 2 take colors[0], colors[1] and colors[2].
        holder.image.setColorFilter(colors[position]);
        return rowView;
    }
}
