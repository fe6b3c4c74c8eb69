/*
 * Inflates one item view per holder from getItemLayout() and binds each AppInfo's name and icon
 * into it. A tap hands the app's link to any activity that can view it. The list is held by
 * reference, so changes to it show once the adapter is notified.
 */
package com.ralviria.pipphotoeffect.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.model.AppInfo;

import java.util.ArrayList;

/**
 * The home screen's grid of apps: each item shows the app's icon and name, and a tap opens the
 * app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {

    private final Context context;
    private final ArrayList<AppInfo> apps;

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_AppIcon);
            name = itemView.findViewById(R.id.tv_AppName);
        }
    }

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Subclasses swap the item layout here, as ExitAppAdapter does. Any layout returned must hold
     * iv_AppIcon and tv_AppName, which AppHolder looks up.
     */
    protected int getItemLayout() {
        return R.layout.item_app;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.name.setText(app.getName());
        Glide.with(context).load(app.getIcon()).into(holder.icon);
        // The listener is set again on every bind, so a recycled view opens the link of the app it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
