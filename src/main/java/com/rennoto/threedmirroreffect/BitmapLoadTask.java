/*
 * Runs bitmap decoding on a background thread and delivers the result through a BitmapCallback
 * posted to a Handler. One shared instance is created by initialize, which also starts a fresh
 * one-thread executor, and release shuts that executor down and drops the instance. Callers set
 * the source and callback, then call execute, which snapshots those fields and queues one decode
 * job whose bitmap, or null on failure, is handed to the callback. With a single worker thread,
 * queued loads run one at a time in submission order.
 */
package com.rennoto.threedmirroreffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoadTask {

    // --------------------------------------------------------------------------------------------
    // Singleton Pattern
    // --------------------------------------------------------------------------------------------

    private static BitmapLoadTask instance;
    /**
     * execute picks decodeResource only for MODE_RESOURCE; setSource assigns MODE_URI.
     */
    private static int MODE_RESOURCE = 2;
    private static int MODE_URI = 1;

    public static BitmapLoadTask getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // An existing instance is reused, but its executor is still restarted, so repeated
        // initialize calls replace the pool instead of adding pools.
        if (instance == null) {
            instance = new BitmapLoadTask();
        }

        instance.startExecutor();
    }

    public static void release() {
        if (instance != null) {
            instance.shutdownExecutor();
        }

        // After release, getInstance returns null until initialize runs again.
        instance = null;
    }

    // --------------------------------------------------------------------------------------------
    // Source Properties
    // --------------------------------------------------------------------------------------------

    private Context context;
    private int resourceId;
    private Uri uri;
    private int targetSize;
    /**
     * new Handler() binds to the looper of the thread that constructs the task, which is where
     * callbacks run; constructing it on a thread without a looper throws.
     */
    private final Handler mainHandler = new Handler();
    private int loadMode = MODE_URI;

    private ExecutorService executor;

    public void setSource(Context context, Uri uri, int targetSize) {
        this.context = context;
        this.uri = uri;
        this.targetSize = targetSize;
        this.loadMode = MODE_URI;
    }

    BitmapCallback callback;

    public BitmapLoadTask() {
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public void startExecutor() {
        // The previous pool is shut down first; shutdown still lets jobs already submitted finish.
        if (executor != null) {
            shutdownExecutor();
        }

        executor = Executors.newFixedThreadPool(1);
    }

    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }

        // Jobs already queued keep working after this, since execute captured its own copy of the
        // context.
        context = null;
    }

    /**
     * Requires initialize first, because executor is null on a new instance. Fields are read when
     * the job is submitted, so a later load does not change this one.
     */
    public void execute() {
        final Context context = this.context;
        final int resourceId = this.resourceId;
        final Uri uri = this.uri;
        final int targetSize = this.targetSize;
        final int loadMode = this.loadMode;
        final BitmapCallback callback = this.callback;

        executor.submit(new Runnable() {
            public void run() {
                Bitmap decoded = null;
                try {
                    // Only OutOfMemoryError is caught here, because the decoder methods already
                    // turn exceptions into null.
                    decoded = loadMode == MODE_RESOURCE ?
                            BitmapDecoder.decodeResource(context, resourceId, targetSize) :
                            BitmapDecoder.decodeUri(context, uri, targetSize);
                } catch (OutOfMemoryError e) {
                    // Too large to decode: the callback still comes, with null.
                }
                final Bitmap bitmap = decoded;

                // Posting moves the callback onto the Handler's thread, so it may touch views when
                // the task was built on the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            callback.onBitmapLoaded(bitmap);
                        }
                    }
                });
            }
        });
    }

}
