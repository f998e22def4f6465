/*
 * When Done is pressed, reads the typed text, trims it and draws it once into a bitmap just big
 * enough for it. The result goes back through AppConfig's static fields rather than the intent, so
 * whoever started this activity reads them after RESULT_OK.
 */
package com.rennoto.threedmirroreffect.AppContent.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;

/**
 * Takes the text for the main editor: renders it into AppConfig.textBitmap, keeps the chosen
 * opacity in AppConfig.textAlpha and returns RESULT_OK. Empty text is refused.
 */
public class AddTextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText etText = findViewById(R.id.etText);
        final SeekBar sbTextAlpha = findViewById(R.id.sbTextAlpha);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces counts as empty.
                String text = etText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppConfig.textBitmap = renderText(text);
                // The bar's raw progress is stored as it is, with no scaling.
                AppConfig.textAlpha = sbTextAlpha.getProgress();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One plain colour that the editor's hue bar can turn (white would stay white).
        paint.setColor(getResources().getColor(R.color.colorAccent));
        // 48 scaled by screen density: at density 3 the size is 144 px.
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 1;
        // Ascent is negative, so descent minus ascent is the full line height: an ascent of -134
        // and a descent of 35 give 169, rounded up, plus one.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Putting the baseline at -ascent puts the tops of the tallest glyphs at row 0.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
