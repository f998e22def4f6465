/*
 * Activity that only shows the collage photo selector layout and sets up no listeners or state of
 * its own.
 */
package com.rennoto.threedmirroreffect;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class CollagePhotoSelector extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_photo_selector);


    }
}
