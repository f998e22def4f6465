/*
 * Lists frame thumbnails, decoding each FrameItem's drawable resource into a new bitmap on every
 * getView and setting it on the row's image. Rows are inflated without a parent only when no view
 * is offered for reuse.
 */
package com.rennoto.threedmirroreffect.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennoto.threedmirroreffect.Activities.FrameItem;
import com.rennoto.threedmirroreffect.R;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	ArrayList<FrameItem> frames;

	public FrameAdapter(Context context, ArrayList<FrameItem> single_frames) {
		this.context = context;
		frames = single_frames;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return frames.size();
	}

	public Object getItem(int position) {
		return frames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null root means layout parameters declared on the layout's root are not
		// applied.
		if (convertView == null) convertView = inflater.inflate(R.layout.frame_item, null); 
		ImageView imgView = (ImageView)convertView.findViewById(R.id.img_frm);
		int recycle;
		Bitmap newframeBg = null;
		if(imgView!=null){
			if (0!=0 && !newframeBg.isRecycled()) {
			}
		newframeBg = ((BitmapDrawable) imgView
				.getDrawable()).getBitmap();
		}
		// getResId must name a drawable resource; if decodeResource cannot decode it, it returns
		// null and the image is left empty.
		recycle = frames.get(position).getResId();
		
		Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(),recycle);
		imgView.setImageBitmap(decodeResource);
		return convertView;
	}
	
	


}
