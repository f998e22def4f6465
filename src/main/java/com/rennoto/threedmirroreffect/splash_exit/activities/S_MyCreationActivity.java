/*
 * Scans two folders on external storage for saved pictures and lists their paths through
 * GalleryAdapter, using CreationScanner's shared path list, newest first. A toast appears when
 * nothing is found.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.e.AppConfig;
import com.rennoto.threedmirroreffect.e.CreationScanner;
import com.rennoto.threedmirroreffect.f.GalleryAdapter;

import java.io.File;

/**
 * Lists the pictures saved by both editors, to view, share, set as wallpaper or delete.
 */
public class S_MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File storage = Environment.getExternalStorageDirectory();
        // The first folder is named after the app_name string; the second sits under appFolderName
        // from AppConfig in package e, not the parser AppConfig. The scanner skips folders that
        // don't exist.
        CreationScanner.scan(new File(storage, getString(R.string.app_name)),
                new File(storage, AppConfig.appFolderName + "/3D_Mirror_Photo_Effect"));
        ((ListView) findViewById(R.id.lvCreations)).setAdapter(new GalleryAdapter(this, CreationScanner.imagePaths));
        // Checked after the adapter is set, so even an empty list gets an adapter and a cleared
        // screen.
        if (CreationScanner.imagePaths.isEmpty()) {
            Toast.makeText(this, "No Image Found..", Toast.LENGTH_LONG).show();
        }
    }
}
