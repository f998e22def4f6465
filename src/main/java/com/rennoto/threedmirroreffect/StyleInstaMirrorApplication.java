/*
 * Application base that records the app context and the device memory class as static flags, then
 * loads every font from FontLibrary into the typeface list used by SizeAwareTextView. It also
 * holds a static shared bitmap that any code can set and read.
 */
package com.rennoto.threedmirroreffect;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.rennoto.threedmirroreffect.TextViews.fonts.FontLibrary;
import com.rennoto.threedmirroreffect.views.SizeAwareTextView;

import java.util.LinkedList;
import java.util.List;

public class StyleInstaMirrorApplication extends Application {

    int memoryClass;
    public static boolean lowMemory=false;
    public static boolean mediumMemory=false;
    private static boolean initialized = true;
    public static boolean highMemory=false;
    public static void setSharedBitmap(Bitmap sharedBitmap) {
      StyleInstaMirrorApplication.sharedBitmap = sharedBitmap;

    }
    private  static Bitmap sharedBitmap;

    public static boolean isInitialized() {
        return initialized;
    }

    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public static Context getAppContext() { return appContext;   }
    static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ActivityManager am = null;
        am = (ActivityManager)(appContext.getSystemService( Context.ACTIVITY_SERVICE ));
        memoryClass =  am.getMemoryClass()  ;
        // A memory class of 32 or less sets lowMemory, 33 to 63 sets mediumMemory, 64 or more sets
        // highMemory; e.g. a class of 48 sets only mediumMemory.
        lowMemory = am.getMemoryClass() <=32 ;

        if (am.getMemoryClass() > 32 &&  am.getMemoryClass()<64)
            mediumMemory = true;

highMemory = am.getMemoryClass() <64 ? false: true;


        List<Typeface> list = new LinkedList<Typeface>();

        com.rennoto.threedmirroreffect.TextViews.fonts.FontLibrary fontLibrary = new FontLibrary();
        // Fonts are added in index order, so position i in the list matches FontLibrary index i.
        for (int i = 0, j = fontLibrary.getFontCount(); i < j; i++)
        {
            list.add(fontLibrary.getFont(i).getTypeface(getApplicationContext()));
        }


        // The list is handed over only after every font has been loaded.
        SizeAwareTextView.setTfList(list);
    }
}
