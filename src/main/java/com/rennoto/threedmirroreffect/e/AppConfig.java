/*
 * Holds app-wide static settings: a shared mutable list of photo paths, the storage folder name,
 * the display title and the store page address.
 */
package com.rennoto.threedmirroreffect.e;

import java.util.ArrayList;

public class AppConfig
{
    public static ArrayList<String> photoPaths = new ArrayList<String>();
    public static String appFolderName = "3D_Mirror_Photo_Effect";
    public static String appTitle = "3D Mirror Photo Effect";
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.rennoto.threedmirroreffect";

}
