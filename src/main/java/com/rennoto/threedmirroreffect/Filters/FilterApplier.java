/*
 * Runs one GlFilter over a bitmap on a fresh single-thread FilterExecutor and reports the result
 * through the caller's BitmapCallback, shutting that executor down once the result arrives.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;

public class FilterApplier {

	static class ExecutorCallback implements BitmapCallback {
		private final FilterExecutor executor;
		private final BitmapCallback callback;

		ExecutorCallback(FilterExecutor executor, BitmapCallback callback) {
			this.executor = executor;
			this.callback = callback;
		}

		@Override
		public void onBitmapReady(Bitmap b) {
			// The executor is stopped before forwarding, so the worker of each applyFilter call
			// ends after its one result, even when the caller's callback is null.
			executor.stop();
			if (callback != null) {
				callback.onBitmapReady(b);
			}
		}
	}

	public static void applyFilter(Bitmap bmp, GlFilter filter,
			BitmapCallback callback) {
		FilterExecutor executor = new FilterExecutor();
		// start must come before execute, which submits to the pool that start creates.
		executor.start();
		executor.setInput(bmp, filter, new ExecutorCallback(executor, callback));
		executor.execute();
	}
}
