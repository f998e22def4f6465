/*
 * Shows saved images in a full-width list, one row per file path, each with image, share,
 * set-as-wallpaper and delete controls. getView binds fresh click listeners on each call and loads
 * the thumbnail with Glide. Tapping the image opens a fullscreen translucent dialog, share sends
 * the file through a chooser, set-as decodes the file and installs it as the wallpaper, and delete
 * asks for confirmation before removing the file and its path and refreshing the list. The
 * listeners capture position, so each acts on the index the row had when it was last bound.
 */
package com.rennoto.threedmirroreffect.f;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.e.AppConfig;
import com.rennoto.threedmirroreffect.e.CreationScanner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private Activity activity;
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * inflater is static, so each new adapter replaces the value shared by all instances; getView
     * inflates through LayoutInflater.from instead.
     */
    private static LayoutInflater inflater = null;
    SparseBooleanArray selected;

    public GalleryAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = new SparseBooleanArray(this.imagePaths.size());
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class GalleryViewHolder {
        ImageView image;
        public FrameLayout frame;
        ImageView deleteButton;
        ImageView shareButton;
        ImageView setAsButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GalleryViewHolder holder = null;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.list_gallary, parent, false);
            holder = new GalleryViewHolder();
            // Each inflated row is as wide as the screen in pixels, with 8 pixels of padding on
            // every side, so a 1080-pixel screen leaves 1064 pixels for content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView.setPadding(8, 8, 8, 8);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frm);

            holder.image = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.imgDelete);
            holder.shareButton = (ImageView) convertView
                    .findViewById(R.id.imgShare);
            holder.setAsButton = (ImageView) convertView
                    .findViewById(R.id.imgSetAs);
            convertView.setTag(holder);
        } else
            holder = (GalleryViewHolder) convertView.getTag();

        // bound on every call so a recycled row opens its current image
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);

                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Multiplying by 1.0 keeps the full reported display size, so a 1080 by 1920
                // display gives a 1080 by 1920 dialog.
                int height = (int) (metrics.heightPixels * 1.0);
                int width = (int) (metrics.widthPixels * 1.0);
                // requestWindowFeature must come before setContentView, which is why it is called
                // first.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.layout_fullscreen_image);

                dialog.getWindow().setLayout(width, height);
                dialog.setCanceledOnTouchOutside(true);
                ImageView imageView = (ImageView) dialog
                        .findViewById(R.id.imgDisplay);
                // The dialog reads the path from CreationScanner.imagePaths at the same position,
                // not from this adapter's list.
                imageView.setImageURI(Uri.parse(CreationScanner.imagePaths.get(position)));

                dialog.show();

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The shared text is the app title followed by a store link built from the package
                // name.
                shareIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                AppConfig.appTitle
                                        + " Create By : https://play.google.com/store/apps/details?id="
                                        + activity.getPackageName());
                // The image is attached as a file URI built from the path at the captured
                // position.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
                        imagePaths.get(position))));
                activity.startActivity(Intent.createChooser(shareIntent,
                        "Share Image using"));

            }
        });

        holder.setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setWallpaper("Photo Funia", imagePaths.get(position));

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);
                alertDialogBuilder.setMessage("Are you sure you want to delete.");

                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Done",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // On confirmation the file is deleted if present, then its path is
                                // removed, the media scanner is told about the file, and the list
                                // is refreshed; the path has to be read before removal, since the
                                // list shifts afterwards.
                                File file = new File(imagePaths.get(position));
                                if (file.exists()) {
                                    file.delete();

                                }
                                // remove the image from the array list
                                imagePaths.remove(position);
                                // String.valueOf(file) gives the file's path, so the broadcast
                                // names the deleted file for the media scanner to update.
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                                                String.valueOf(file)))));
                                // refresh the list
                                notifyDataSetChanged();
                                // When this removal empties the list, a toast reports that no
                                // image remains.
                                if (imagePaths.size() == 0)
                                    Toast.makeText(activity,
                                            "No Image Found..", Toast.LENGTH_LONG).show();

                            }
                        });
                alertDialogBuilder.setNegativeButton("Cancle",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // cancel the alert box
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show alert
                alertDialog.show();

            }
        });

        // Glide loads the path into the row's image asynchronously and replaces any earlier
        // request on that view, so a reused row does not end up with the previous row's picture.
        Glide.with(activity).load(imagePaths.get(position))
                .into(holder.image);
        System.gc();
        return convertView;
    }


    /**
     * Decodes the file at full size, sets it as the system wallpaper and then suggests half the
     * screen size as the desired dimensions, e.g. 540 by 960 on a 1080 by 1920 display.
     */
    private void setWallpaper(String wallpaperName, String WallpaperPath) {

        Bitmap decodedBitmap = null;
        WallpaperManager wallpaperManager;
        wallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        try {
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 image takes 8,294,400 bytes,
            // about 8.3 MB.
            decodedBitmap = BitmapFactory.decodeFile(WallpaperPath,
                    bmpFactoryOptions);

            wallpaperManager.setBitmap(decodedBitmap);
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            // An IOException from setBitmap skips the success toast and is shown instead.
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }
}
