/*
 * Supplies the rows of an effect-theme list, one row per EffectTheme with its thumb drawable and
 * name. The row at selectedPosition gets colorSecondary as its background and every other row gets
 * colorPrimary. Each row keeps an EffectHolder in its tag, so only new rows are inflated and have
 * their views looked up. setSelectedPosition only stores the index and does not notify the list,
 * so the caller must have the list redraw.
 */
package com.ralviria.pipphotoeffect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.pipphotoeffect.EffectTheme;
import com.ralviria.pipphotoeffect.R;

import java.util.ArrayList;

/**
 * Effect list adapter: the thumb and name of each theme, with the selected one marked.
 */
public class EffectAdapter extends BaseAdapter {

    private Context context;
    private final ArrayList<EffectTheme> themes;
    /**
     * Starts at 0, so the first theme is marked before any call to setSelectedPosition. An index
     * outside the list marks no row.
     */
    private int selectedPosition = 0;

    static class EffectHolder {
        ImageView thumb;
        TextView name;
    }

    public EffectAdapter(Context context, ArrayList<EffectTheme> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        EffectHolder holder;
        if (rowView == null) {
            // The context must be an Activity, because its layout inflater is reached through this
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.item_effect, parent, false);
            holder = new EffectHolder();
            holder.thumb = rowView.findViewById(R.id.iv_EffectThumb);
            holder.name = rowView.findViewById(R.id.tv_EffectName);
            rowView.setTag(holder);
        } else {
            holder = (EffectHolder) rowView.getTag();
        }
        holder.thumb.setImageResource(themes.get(position).getThumb());
        holder.name.setText(themes.get(position).getName());
        // Reset on every call because recycled rows keep the colour of the position they showed
        // before.
        rowView.setBackgroundColor(context.getResources().getColor(
                position == selectedPosition ? R.color.colorSecondary : R.color.colorPrimary));
        return rowView;
    }
}
