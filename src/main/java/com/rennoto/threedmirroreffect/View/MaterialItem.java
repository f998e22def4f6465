/*
 * Material item that knows where its image comes from and whether it can be used right away. An
 * item whose source type is ONLINE counts as available only after download has saved its file at
 * material/<key>/<key> under the app's files directory, the same path findCachedPath checks. The
 * other known source types are treated as ready. loadBitmap decodes only resource and asset
 * sources.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.graphics.Bitmap;

import com.rennoto.threedmirroreffect.ImageUtils;
import com.rennoto.threedmirroreffect.loader.AsyncImageLoader;

import java.io.File;

public class MaterialItem extends FilterItem {
	public static enum CategoryKind {
        TITLE, SCALE
    }
	protected SourceType sourceType;


	protected String assetPath;
	private int resId;

	public static interface LoadCallback {
        public void onLoaded(String path);
        public void onFailed();
	}

	private String findCachedPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        File dir = new File(path + "/" + "material");
        if (!dir.exists()) {
            dir.mkdir();
        }
        
        File foo = new File(path + "/" + "material" + "/" + this.getKey());
        if (foo.exists()) {
            String fileName = path + "/" + "material" + "/" + this.getKey() + "/" + this.getKey();
            if (new File(fileName).exists()) {
                return fileName;
            }
        }
        
        return null;
    }

    /**
     * With a null context the callback fails at once. Otherwise both folders are created as
     * needed, and AsyncImageLoader fetches from the current asset path into the cached-file
     * location. MirrorTemplateView sets that path from ImageUtils.getBorderUrl before calling
     * here, and the result arrives through the callback.
     */
    public void download(Context context, final LoadCallback callback) {
        if (context == null) {
            callback.onFailed();
            return;
        }

        String path = context.getFilesDir().getAbsolutePath();
        
        File dir = new File(path + "/" + "material");
        if (!dir.exists()) {
            dir.mkdir();
        }
        
        File foo = new File(path + "/" + "material" + "/" + this.getKey());
        if (!foo.exists()) {
            foo.mkdir();
        }

        AsyncImageLoader loader = new AsyncImageLoader();
        loader.loadImage(context, this.getAssetPath(), path + "/" + "material" + "/" + this.getKey() + "/" + this.getKey(), new AsyncImageLoader.LoadListener() {
            @Override
            public void onError(Exception e) {
                callback.onFailed();
            }

            @Override
            public void onLoaded(String fileName) {
                if (callback != null) {
                    callback.onLoaded(fileName);
                }
            }
        });
    }

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public boolean isAvailable(Context context) {
        // RES, ASSERT, CACHE and null count as available immediately, ONLINE counts only once the
        // downloaded file exists, and any other type returns false.
        if (sourceType == FilterItem.SourceType.RES ||
            sourceType == FilterItem.SourceType.ASSERT ||
            sourceType == null ||
            sourceType == FilterItem.SourceType.CACHE ||
            (sourceType == FilterItem.SourceType.ONLINE && 
            findCachedPath(context) != null)) {
            return true;
        }
        return false;
	}

	/**
	 * DefaultBorderItem overrides this to add ONLINE; here ONLINE, CACHE and a null type all
	 * return null.
	 */
	public Bitmap loadBitmap() {
		Bitmap bitmap = null;
        if (sourceType != null) {
            if (sourceType == FilterItem.SourceType.RES) {
                bitmap = ImageUtils.loadRawBitmap(getResources(), resId);
            } else if (sourceType == FilterItem.SourceType.ASSERT) {
                bitmap = ImageUtils.loadAssetBitmap(getResources(), assetPath);
            }
        }
        return bitmap;
	}

	public void setAssetPath(String assetPath) {
		this.assetPath = assetPath;
	}
	
	public String getAssetPath() {
		return this.assetPath;
	}
}
