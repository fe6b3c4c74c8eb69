/*
 * Keeps one LinearLayout row as the scroll view's only child and fills it from the adapter,
 * reusing the views already there. setAdapter registers a data observer, so any change the adapter
 * reports rebuilds the row the same way. The click handler of each item is set each time the row
 * is filled.
 */
package com.ralviria.pipphotoeffect;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that scrolls horizontally: it shows one view per adapter item in a row and hands a tap
 * on an item to the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /**
     * The adapter must not be null. The old adapter is unregistered first, so its later changes no
     * longer rebuild this row.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The child at each position is offered back as the convertView, and a different returned view
     * replaces it in place. If the adapter shrinks from 5 items to 3, the loop rebinds positions 0
     * to 2, and the while loop then removes children 4 and 3.
     */
    private void fillRow() {
        for (int position = 0; position < adapter.getCount(); position++) {
            View old = position < row.getChildCount() ? row.getChildAt(position) : null;
            View item = adapter.getView(position, old, row);
            final int itemPosition = position;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The parent argument is always null, so listeners may use only the view,
                        // position and id.
                        onItemClickListener.onItemClick(null, view, itemPosition, adapter.getItemId(itemPosition));
                    }
                }
            });
            if (item != old) {
                if (old != null) {
                    row.removeViewAt(position);
                }
                row.addView(item, position);
            }
        }
        while (row.getChildCount() > adapter.getCount()) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }
}
