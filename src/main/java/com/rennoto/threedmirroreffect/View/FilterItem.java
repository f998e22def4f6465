package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.rennoto.threedmirroreffect.ImageUtils;

/**
 * An item of the app's strips (filters, borders, templates, backgrounds): its id and name, an
 * optional label, and where its icon and image come from. The key is the name as given.
 */
public class FilterItem {
    public enum SourceType {
        RES, ASSERT, ONLINE, CACHE
    }

    protected Context context;
    private String id;
    private String name;
    private String text;
    private boolean showText;
    private SourceType defaultSource;
    private String iconFileName;
    private SourceType iconType;
    private SourceType imageType;
    private Bitmap iconBitmap;

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setDefaultSource(SourceType defaultSource) {
        this.defaultSource = defaultSource;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setIconType(SourceType iconType) {
        this.iconType = iconType;
    }

    public void setImageType(SourceType imageType) {
        this.imageType = imageType;
    }

    /**
     * The icon, read once from the icon file, or from the asset named by the item's name when it
     * has none. Only assets are read here.
     */
    public Bitmap getIconBitmap() {
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            SourceType type = iconType != null ? iconType : defaultSource;
            String path = iconFileName != null ? iconFileName : name;
            iconBitmap = type == SourceType.ASSERT && context != null && path != null
                    ? ImageUtils.loadAssetBitmap(getResources(), path) : null;
        }
        return iconBitmap;
    }
}
