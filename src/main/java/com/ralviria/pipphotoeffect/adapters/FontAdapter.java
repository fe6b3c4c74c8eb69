/*
 * Fills each row's label with a typeface loaded from the app's assets, one row per path in the
 * fonts array. Rows are inflated only when no recycled view arrives; otherwise the FontHolder
 * stored in the row tag is reused and only the typeface is reset.
 */
package com.ralviria.pipphotoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviria.pipphotoeffect.R;

/**
 * Adapter that shows each asset font in its own row
 */
public class FontAdapter extends BaseAdapter {

    private Context context;
    private final String[] fonts;

    static class FontHolder {
        TextView label;
        Typeface typeface;
    }

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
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
        FontHolder holder = null;

        if (rowView == null) {
            
            // Because the context is cast, it must be an Activity or this throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            rowView = inflater.inflate(R.layout.listitem_fontstyle, parent, false);

            holder = new FontHolder();
            holder.label = rowView.findViewById(R.id.img_grid_item);
            rowView.setTag(holder);
        } else {
            holder = (FontHolder) rowView.getTag();
        }

        // Each entry must be a path inside the assets folder. The typeface is loaded again on
        // every bind, recycled rows included, and replaces whatever the holder held for an earlier
        // position.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fonts[position]);
        holder.label.setTypeface(holder.typeface);

        return rowView;
    }
}
