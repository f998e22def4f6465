/*
 * Border material described by optional asset paths for its frame, thumbnail, preview, mask,
 * background, gradient, shadow and item image. Each get...Bitmap accessor decodes its asset anew
 * through loadAsset on every call and returns null when its path was never set. Callers that reuse
 * an image should therefore keep the returned Bitmap.
 */
package com.rennoto.threedmirroreffect.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import java.io.IOException;
import java.io.InputStream;

public class MirrorBorderItem extends MaterialItem {

	public enum BorderStyle {
		/**
		 * 边框模式
		 */
		NORMAL,
		/**
		 * 渐变模式
		 */
		GRADIENT,
		/**
		 * 背景模式
		 */
		BGIMAGE
	}
	
	public enum BorderShape {
		/**
		 * 普通模式
		 */
		IMAGE,
		/**
		 * 九宫格模式
		 */
		NINE
	}
	
	/**
	 * try-with-resources closes the stream. A missing or unreadable asset is logged and yields
	 * null, as does data BitmapFactory cannot decode.
	 */
	protected Bitmap loadAsset(Context context, String assetName) {
		Bitmap resultBitmap = null;
		
		try (InputStream assetIn = context.getAssets().open(assetName)) {
			resultBitmap = BitmapFactory.decodeStream(assetIn);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return resultBitmap;
	}
	
	private BorderStyle style = BorderStyle.NORMAL;
	private BorderShape shape;

	private String maskPath;
	private String backgroundPath;
	private String gradientPath;
	private String previewPath;
	private String itemKey;
	private String shadowPath;
	private String thumbPath;
	private String framePath;
	
	private int width;
	private int height;
	private int padding;
	private int radius;


	private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;

	
	public void setShape(BorderShape shape) {
		this.shape = shape;
	}
	public void setFramePath(String framePath){
		this.framePath = framePath;
	}
	
	public void setItemKey(String itemKey){
		this.itemKey = itemKey;
	}
	
	public void setThumbPath(String path){
		this.thumbPath = path;
	}
	
	/**
	 * Null for items built without setShape, such as the "ori" entry in BorderItemSource.
	 */
	public BorderShape getShape() {
		return this.shape;
	}
	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public void setMaskPath(String maskPath) {
		this.maskPath = maskPath;
	}

	public int getPadding() {
		return this.padding;
	}
	public void setBackgroundPath(String backgroundPath) {
		this.backgroundPath = backgroundPath;
	}

	public int getHeight() {
		return this.height;
	}

	public void setGradientPath(String gradientPath) {
		this.gradientPath = gradientPath;
	}
	public int getRadius() {
		return this.radius;
	}
	
	
	public void setShadowPath(String shadowPath) {
		this.shadowPath = shadowPath;
	}
	
	/**
	 * These accessors read assets through the inherited context, so the item must have been given
	 * a context before any of them is called.
	 */
	public Bitmap getMaskBitmap() {
		return this.maskPath != null ? loadAsset(context, this.maskPath)
				: null;
	}

	public Bitmap getBackgroundBitmap() {
		return this.backgroundPath != null ? loadAsset(context,
				this.backgroundPath) : null;
	}

	public Bitmap getGradientBitmap() {
		return this.gradientPath != null ? loadAsset(context, this.gradientPath)
				: null;
	}

	public Bitmap getShadowBitmap() {
		return this.shadowPath != null ? loadAsset(context,
				this.shadowPath) : null;
	}
	
	public Bitmap getFrameBitmap(){
		return this.framePath !=null? loadAsset(context, this.framePath):null;
	}
	
	public Bitmap getThumbBitmap(){
		return this.thumbPath!=null?loadAsset(context, this.thumbPath):null;
	}
	
	/**
	 * itemKey is used directly as an asset file name here.
	 */
	public Bitmap getItemBitmap(){
		return this.itemKey !=null ? loadAsset(context, this.itemKey):null;
	}
	
	public Bitmap getPreviewBitmap(){
		return this.previewPath !=null? loadAsset(context, this.previewPath):null;
	}
}
