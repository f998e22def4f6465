/*
 * Collects the png, jpg and jpeg files lying directly in the given folders into one shared list of
 * paths, sorted by last-modified time, newest first. Callers run scan and then read imagePaths.
 */
package com.rennoto.threedmirroreffect.e;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the pictures the app has saved; the newest first.
 */
public class CreationScanner {
    /**
     * Static and shared: every scan clears and refills this same list object, so anything holding
     * the reference sees the new contents.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();

    public static void scan(File... folders) {
        List<File> images = new ArrayList<>();
        for (File folder : folders) {
            File[] files = folder.listFiles();
            // listFiles gives null for a missing or unreadable folder, and such a folder is
            // skipped; subfolders are not entered.
            if (files == null) continue;
            for (File file : files) {
                // Lower-cased first, so "IMG.JPG" matches as well as "img.jpg".
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, so larger timestamps come first; Collections.sort is
                // stable, so files with equal times keep their listing order.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Cleared only once the new list is sorted, so the old paths stay readable while the
        // folders are being listed.
        imagePaths.clear();
        for (File image : images) imagePaths.add(image.getPath());
    }
}
