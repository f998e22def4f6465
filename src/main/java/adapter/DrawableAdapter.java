/*
 * Base for the editor strips: items are drawable resource ids, each shown in an ImageView a fifth
 * of the given width wide. A tap calls the subclass's onItemClick with the row's current position.
 * Subclasses change items or selectedPosition and forward clicks to their own listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A strip of drawables, five to the given width, reporting taps by position; the base of the
 * editor's frame, filter and sticker lists.
 */
abstract class DrawableAdapter extends RecyclerView.Adapter<DrawableAdapter.Holder> {
    private static final int SELECTED_COLOR = 0x88FF4081;

    protected final Context context;
    protected ArrayList<Integer> items;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * -1 matches no row, so nothing is highlighted until a subclass sets a position.
     */
    protected int selectedPosition = -1;

    DrawableAdapter(Context context, ArrayList<Integer> items, int width, int height) {
        this.context = context;
        this.items = items;
        // Integer division: a width of 1080 gives 216 px per item, and any remainder is dropped.
        this.itemWidth = width / 5;
        this.itemHeight = height;
    }

    abstract void onItemClick(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        view.setAdjustViewBounds(true);
        // Raw pixels, not dp, around the drawable inside its cell.
        view.setPadding(8, 8, 8, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageResource(items.get(position));
        // Setting 0 clears any highlight a recycled view still carries from its previous row.
        holder.image.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : 0);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is asked for at tap time, so it stays right if rows moved after
                // this bind.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
