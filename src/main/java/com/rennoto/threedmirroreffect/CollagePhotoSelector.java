package com.rennoto.threedmirroreffect;

import android.os.Bundle;
import android.support.v7.app.c;

/**
 * Screen that only inflates its layout; no views are bound here.
 */
public class CollagePhotoSelector extends c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_photo_selector);


    }
}
