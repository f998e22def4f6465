/*
 * Shows each AppInfo in a list as a card with its name and an icon, sizing every newly inflated
 * row to a third of the screen width. Rows are reused through an AppViewHolder kept in the view
 * tag, and on each bind the icon URL, a launcher mipmap and the logo view are passed through the
 * g_2 call chain.
 */
package com.rennoto.threedmirroreffect.f;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.g_2;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.g.AppInfo;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private LayoutInflater inflater = null;
    int screenWidth;

    public AppListAdapter(Activity activity, ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the AppInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    static class AppViewHolder {
        ImageView logo;
        TextView name;
        public CardView card;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;
        // Screen width is read on every call but is applied only when a row is inflated.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_appstore_back, parent, false);
            // For example, on a 1080-pixel-wide screen each new row is 360 pixels wide, with its
            // height following its content.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new AppViewHolder();
            holder.card = (CardView) convertView
                    .findViewById(R.id.card_view1);
            holder.logo = (ImageView) convertView.findViewById(R.id.imgLogo);
            holder.name = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else
            holder = (AppViewHolder) convertView.getTag();

        holder.name.setText(apps.get(position).getName());

        g_2.a(activity).a(apps.get(position).getIconUrl()).a(R.mipmap.ic_launcher)

                .a(holder.logo);
        System.gc();

        return convertView;
    }
}
