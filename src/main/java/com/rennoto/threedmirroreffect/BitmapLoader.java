package com.rennoto.threedmirroreffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapLoader {

    /**
     * All calls use the single shared task, so each call overwrites its source and callback; a
     * load already started keeps its own.
     */
    public static void loadBitmap(Context context, Uri uri, int maxSize, BitmapCallback callback) {
        BitmapLoadTask.initialize(context);
        BitmapLoadTask task = BitmapLoadTask.getInstance();
        task.setSource(context, uri, maxSize);
        task.setCallback(new CallbackWrapper(callback));
        task.execute();
    }

    // --------------------------------------------------------------------------------------------
    // Callback Wrapper
    // --------------------------------------------------------------------------------------------

    // Release the task when we're done with it

    static class CallbackWrapper implements BitmapCallback {
        private final BitmapCallback delegate;

        CallbackWrapper(BitmapCallback delegate) {
            this.delegate = delegate;
        }

        /**
         * The task is released before delegating, so a callback that starts a new load gets a
         * fresh instance that is not torn down afterwards.
         */
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            BitmapLoadTask.release();
            delegate.onBitmapLoaded(bitmap);
        }
    }

}
