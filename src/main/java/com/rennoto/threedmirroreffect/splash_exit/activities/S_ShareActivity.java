/*
 * Shows AppConfig.finalBitmap and, when the share button is pressed, offers the file at
 * AppConfig.savedImagePath through the system chooser. The screen that saves the picture must set
 * both static values before this screen opens.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

import java.io.File;

/**
 * Shows the saved result (AppConfig.finalBitmap) and shares the file at AppConfig.savedImagePath.
 */
public class S_ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.ivFinalImage)).setImageBitmap(AppConfig.finalBitmap);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // FileProvider turns the path into a content URI under the authority made of the
                // package name plus ".provider", which must match the provider declared for the
                // app. The file must lie in one of that provider's configured paths, or
                // getUriForFile throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(S_ShareActivity.this,
                        getPackageName() + ".provider", new File(AppConfig.savedImagePath)));
                // Lets the receiving app read that content URI without holding any storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
