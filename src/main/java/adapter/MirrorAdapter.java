/*
 * Backs the mirror screen's shape list as a BaseAdapter. getView builds each cell in code from the
 * MirrorItem at that position, picks either the selected or the plain image path, and loads that
 * image from assets. The owner marks a selection with setSelected and swaps the whole list with
 * setItems, which refreshes the list view.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.threedmirroreffect.ImageUtils;

import java.util.ArrayList;

import model.MirrorItem;

/**
 * The mirror screen's shape strip: each shape's thumbnail, its selected thumbnail when picked,
 * and a lock mark while it is locked.
 */
public class MirrorAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<MirrorItem> items;
    /**
     * -1 matches no position, so every cell shows its plain image until a selection is set.
     */
    private int selected = -1;

    public MirrorAdapter(Context context, ArrayList<MirrorItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelected(int position) {
        // Does not refresh the list; the new selection shows when cells are next built.
        selected = position;
    }

    public void setItems(ArrayList<MirrorItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MirrorItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MirrorItem item = items.get(position);
        int size = ImageUtils.dpToPx(context, 64);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ImageView shape = new ImageView(context);
        shape.setImageBitmap(ImageUtils.loadAssetBitmap(context.getResources(),
                position == selected ? item.getSelectedPath() : item.getImagePath()));
        cell.addView(shape, new FrameLayout.LayoutParams(size, size));
        // Status 0 is the locked state; any other value shows the shape without the lock band.
        if (item.getStatus() == 0) {
            TextView lock = new TextView(context);
            lock.setText("LOCK");
            lock.setTextColor(Color.WHITE);
            lock.setBackgroundColor(0x99000000);
            lock.setGravity(Gravity.CENTER);
            // The band covers the bottom third of the cell: with a 192 px cell it is 64 px high.
            cell.addView(lock, new FrameLayout.LayoutParams(size, size / 3, Gravity.BOTTOM));
        }
        return cell;
    }
}
