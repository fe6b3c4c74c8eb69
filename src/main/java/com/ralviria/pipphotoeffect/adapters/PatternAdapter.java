/*
 * Shows one image per drawable resource id in the patterns array, recycling row views through a
 * PatternHolder kept in each row's tag so a reused row skips inflation and the view lookup.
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

public class PatternAdapter extends BaseAdapter {

    private Context context;
    private final int[] patterns;

    static class PatternHolder {
        ImageView image;
    }

    public PatternAdapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
    }

    @Override
    public int getCount() {
        return patterns.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PatternHolder holder = null;

        if (rowView == null) {

            // The context is cast here, so it must be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            rowView = inflater.inflate(R.layout.listitem_pattern, parent, false);

            holder = new PatternHolder();
            holder.image = rowView.findViewById(R.id.img_grid_item);
            rowView.setTag(holder);
        } else {
            holder = (PatternHolder) rowView.getTag();
        }

        // Reset on every bind, because a recycled row may still show another position's pattern;
        // positions run from 0 to patterns.length - 1.
        holder.image.setImageResource(patterns[position]);

        return rowView;
    }
}
