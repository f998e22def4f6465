/*
 * Forwards taps on the frame thumbnails to OnFrameClickListener by position; it never sets a
 * highlight, so selectedPosition stays -1.
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

/** The editor's frame strip; position 0 is the "none" entry. */
public class FrameAdapter extends DrawableAdapter {
    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    private final OnFrameClickListener listener;

    public FrameAdapter(Context context, ArrayList<Integer> frames, int width, int height, OnFrameClickListener listener) {
        super(context, frames, width, height);
        this.listener = listener;
    }

    @Override
    void onItemClick(int position) {
        // The position indexes the same list passed to the constructor.
        listener.onFrameClick(position);
    }
}
