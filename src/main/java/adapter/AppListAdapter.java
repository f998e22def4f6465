/*
 * Shows a list of AppItem entries as fixed-width cells, each an icon above a name, built in code
 * rather than inflated. onCreateViewHolder builds the cell and hands its two child views to
 * Holder, so onBindViewHolder can fill them without looking them up. Binding loads the icon
 * through Glide and sets a click listener that sends an ACTION_VIEW intent for the item's link.
 * The adapter keeps the caller's list itself, not a copy, so the caller changes that list and then
 * notifies.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppItem;

import java.util.ArrayList;

/**
 * The promoted apps: icon and name; a tap opens the app's link, or says that nothing can open it.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final Context context;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Icon side in pixels; the cell gravity centres this icon inside the 88 dp wide cell.
        int size = ImageUtils.dpToPx(context, 56);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ImageUtils.dpToPx(context, 88), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        // Long names wrap to at most two lines, so every cell stays near the same height.
        name.setMaxLines(2);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        // Glide loads the icon asynchronously and fills the recycled view when it is done;
        // with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(app.getIconUrl()).into(holder.icon);
        // A fresh listener on every bind captures this position's app, so a recycled cell never
        // opens the app it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the link; the toast names the app
                    // instead of the screen crashing.
                    Toast.makeText(context, "No app can open " + app.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
