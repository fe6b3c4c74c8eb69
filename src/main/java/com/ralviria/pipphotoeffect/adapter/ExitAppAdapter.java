package com.ralviria.pipphotoeffect.adapter;

import android.content.Context;

import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.model.AppInfo;

import java.util.ArrayList;

/**
 * The exit screen's grid of apps: the home grid's items in the exit screen's item layout.
 */
public class ExitAppAdapter extends AppListAdapter {

    public ExitAppAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context, apps);
    }

    @Override
    protected int getItemLayout() {
        // AppHolder looks up iv_AppIcon and tv_AppName, so item_exit_app must hold both.
        return R.layout.item_exit_app;
    }
}
