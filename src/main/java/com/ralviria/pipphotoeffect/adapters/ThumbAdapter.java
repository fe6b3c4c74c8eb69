/*
 * Feeds a Gallery square thumbnails, one per drawable resource id in the list, and uses the list
 * index as the item id. A recycled ImageView keeps its size and scale type, so only its image is
 * set again for the new position.
 */
package com.ralviria.pipphotoeffect.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Gallery adapter with one thumbnail per drawable id.
 */
public class ThumbAdapter extends BaseAdapter {

    private Context context;
    private final ArrayList<Integer> thumbs;

    public ThumbAdapter(Context context, ArrayList<Integer> thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            // Turns 72 density-independent pixels into device pixels, e.g. 144 at density 2.0. The
            // int cast drops any fraction.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            thumb = new ImageView(context);
            thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        thumb.setImageResource(thumbs.get(position));
        return thumb;
    }
}
