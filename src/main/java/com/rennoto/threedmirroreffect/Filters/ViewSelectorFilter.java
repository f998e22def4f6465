/*
 * Horizontal list of filter thumbnails. The constructor inflates the layout, and setDataAdapter
 * wraps every ImageFilter from a FilterDataSource in a BorderItemAdapter, giving each one the
 * current sourceBitmap for its preview. onItemClick highlights the tapped item and reports it to
 * the listener with the adapter size and position. A progress dialog and the canProceed, adShowing
 * and pendingPos fields are shared with ViewSelectorFilterRewardListener.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.View.BorderItemAdapter;
import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.View.ItemSource;
import com.rennoto.threedmirroreffect.View2.HorizontalListView;

public class ViewSelectorFilter extends SelectorView {

    private Bitmap sourceBitmap;
    private boolean rewarded = false;

    FilterDataSource filterAdapter;
    private int selectedPos = 0;

    int pendingPos = 0;
    boolean canProceed = true;
    boolean adShowing = false;
    Context context;
    ProgressDialog progressDialog;

    /**
     * Each call builds a new non-cancelable indeterminate dialog and replaces the field; an
     * earlier dialog is not dismissed here.
     */
    final void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait ad is loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        Context context = this.context;
    }

    /**
     * Sets canProceed to false; the reward listener sets it back to true and dismisses the dialog
     * when an ad loads.
     */
    private void showProgress() {
        progressDialog.show();
        canProceed = false;
        if (adShowing)
            initProgressDialog();

    }

    /**
     * Rebuilds the adapter from filterAdapter, so thumbnails take the current sourceBitmap and the
     * highlight returns to the selected item.
     */
    public void setRewarded(boolean rewarded) {
        this.setDataAdapter(filterAdapter);
        this.rewarded = rewarded;
        initProgressDialog();
    }

    public ViewSelectorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        filterAdapter = new FilterDataSource(context);
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sel_filter, this, true);
        // listView has to be found before setDataAdapter, which installs the adapter on it.
        listView = (HorizontalListView) findViewById(R.id.horizontalListView2);
        this.setDataAdapter(filterAdapter);
    }

    /**
     * Detaches and releases everything the view holds, leaving the list with no adapter.
     */
    public void release() {
        if (filterAdapter != null) {
            filterAdapter = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;
    }

    public void setSrcBitmap(Bitmap bitmap) {
        // This only stores the thumbnail, which may be null. Items receive it on the next
        // setDataAdapter, for example through setRewarded.
        sourceBitmap = cropToSquare(bitmap, 130);
    }

    /**
     * Scales the image so its shorter side equals size, keeping the aspect ratio, then cuts out
     * the centred size x size square; a null bitmap or a size of 0 or less gives null.
     */
    public static Bitmap cropToSquare(Bitmap bitmap, int size) {
        if (bitmap != null && size > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // images not larger than the target on both sides are returned unchanged
            if (width <= size || height <= size) {
                return bitmap;
            }
            int intermWidth = 0;
            int intermHeight = 0;
            int x = 0;
            int y = 0;
            // The longer side is scaled by the same factor. For 400x300 and size 130: 400*130/300
            // = 173 in integer division, so the image becomes 173x130 and x = (173-130)/2 = 21
            // centres the crop.
            int width1 = Math.max(width, height) * size / Math.min(width, height);
            if (width > height) {
                intermWidth = width1;
                intermHeight = size;
                x = (width1 - size) / 2;
            } else {
                intermWidth = size;
                intermHeight = width1;
                y = (width1 - size) / 2;
            }

            Bitmap intermediate = null;
            try {
                // If scaling or cropping throws, null is returned.
                intermediate = Bitmap.createScaledBitmap(bitmap, intermWidth,
                        intermHeight, true);
                Bitmap output = Bitmap.createBitmap(intermediate, x, y, size, size);
                intermediate.recycle();
                return output;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the last clicked position; only onItemClick updates it.
     */
    public int getSelectPos() {
        return selectedPos;
    }

    /**
     * Moves only the adapter's highlight; selectedPos keeps the last clicked position, and
     * rebuilds restore the highlight to that position.
     */
    public void setSelectPos(int pos) {
        if (adapter != null)
            adapter.setSelectPos(pos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter != null) {
            this.selectedPos = position;
            // pendingPos is the position the reward listener reads later, when it selects the
            // item.
            pendingPos = position;

            // Positions 0 and 1 go straight to the listener; every other position takes the branch
            // below.
            if (selectedPos == 0 || selectedPos == 1) {
                FilterItem dt = adapter.getItem(position);
                adapter.setSelectPos(position);
                listener.onFilterSelected(dt, "",
                        adapter.getCount(), position);
            } else {
                Context context = this.context;
                // always false: locked items are selected directly
                if (1 == 0) {
                    showProgress();
                } else {
                    FilterItem dt = adapter.getItem(position);
                    adapter.setSelectPos(position);
                    listener.onFilterSelected(dt, "",
                            adapter.getCount(), position);
                }
            }

            // Redraws the list so the new highlight appears.
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDataAdapter(ItemSource datasource) {

        // Every item from the source is cast to ImageFilter, so a source holding any other type
        // throws ClassCastException here.
        ImageFilter[] items = new ImageFilter[datasource.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (ImageFilter) datasource.get(i);
            // Every item gets the same thumbnail bitmap, which is null until setSrcBitmap has
            // stored one.
            items[i].setBitmap(sourceBitmap);
        }

        if (adapter != null)
            adapter.release();
        adapter = null;
        adapter = new BorderItemAdapter(getContext(), items);
        adapter.setImageSize(65);
        adapter.setItemSize(80, 65, 65);
        adapter.setTextVisible(true);
        adapter.setTextSize(20);
        adapter.setTextPadding(0);
        adapter.setTextColor(Color.WHITE);
        adapter.setItemBackgroundColor(Color.DKGRAY);
        adapter.setSelectable(true);
        // The highlight returns to the selected item on every rebuild.
        adapter.setSelectPos(selectedPos);
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

}
