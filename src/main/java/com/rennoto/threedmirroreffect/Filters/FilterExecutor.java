/*
 * Renders a bitmap through a GlFilter on a single background thread and posts the result to the
 * thread whose Looper the constructor's Handler captured. Callers call start, then setInput, then
 * execute; stop shuts the pool down.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FilterExecutor {

	private final Handler mainHandler;
	private ExecutorService executor;

	public FilterExecutor() {
		mainHandler = new Handler();
	}

	public void stop() {
		shutdownExecutor();
	}

	private BitmapCallback callback;
	private Bitmap sourceBitmap;
    private GlFilter filter;

	public void setInput(Bitmap sourceBitmap, GlFilter filter,
			BitmapCallback callback) {
		this.sourceBitmap = sourceBitmap;
		this.filter = filter;
		this.callback = callback;
	}

	public void start() {
		if (executor != null) {
			shutdownExecutor();
		}
		// Any earlier pool is shut down first; shutdown lets a task it already accepted finish.
		executor = Executors.newFixedThreadPool(1);
	}

	public void shutdownExecutor() {
		if (executor != null) {
			executor.shutdown();
		}
	}

	public void execute() {
		executor.submit(new Runnable() {
			public void run() {
				// The task reads sourceBitmap, filter and callback when it runs, not when it is
				// submitted, so a setInput call made before then changes what is rendered.
				final Bitmap result = FilterRenderer.render(sourceBitmap, filter);
				mainHandler.post(new Runnable() {
					public void run() {
						if (callback != null) {
							// sourceBitmap is cleared only when a callback is set; the result is
							// delivered on the handler's thread.
							sourceBitmap = null;
							callback.onBitmapReady(result);
						}
					}
				});
			}
		});
	}

}
