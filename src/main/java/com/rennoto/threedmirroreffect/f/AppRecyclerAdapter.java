/*
 * Binds a list of AppInfo to RecyclerView rows, each a card showing the app's name and an icon.
 * onCreateViewHolder and onBindViewHolder delegate to createAppHolder and bindApp, and each holder
 * wires its card to open an entry's URL with an ACTION_VIEW intent when tapped. If no activity can
 * handle that intent, a toast is shown instead of letting the exception escape.
 */
package com.rennoto.threedmirroreffect.f;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.g_2;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.g.AppInfo;

import java.util.ArrayList;

public class AppRecyclerAdapter extends RecyclerView.Adapter {
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    Context context;
    LayoutInflater inflater;
    /**
     * itemView keeps only the last row inflated by createAppHolder; each holder gets its own row
     * through its constructor.
     */
    View itemView;

    class AppItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView logo;
        CardView card;

        public AppItemHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.txtName);
            logo = (ImageView) itemView.findViewById(R.id.imgLogo);
            card = (CardView) itemView.findViewById(R.id.card_view);

            // The listener is installed once per holder and reads apps when clicked, so it sees
            // the list as it is at that moment.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(apps.get(e()).getUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context,
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });

        }
    }

    // Uses inflater to inflate your layout
    public AppRecyclerAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    // Inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createAppHolder as
        // an AppItemHolder.
        bindApp((AppItemHolder) holder, position);
    }

    public AppItemHolder createAppHolder(ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.list_appstore_main, parent,
                false);
        AppItemHolder viewHolder = new AppItemHolder(itemView);

        return viewHolder;
    }

    public void bindApp(AppItemHolder holder, int position) {

        holder.name.setText(apps.get(position).getName());

        // The icon URL, the launcher mipmap and holder.logo go through the g_2 call chain on each
        // bind.
        g_2.b(context).a(apps.get(position).getIconUrl()).h().a()
                .a(R.mipmap.ic_launcher).a(holder.logo);
    }

}
