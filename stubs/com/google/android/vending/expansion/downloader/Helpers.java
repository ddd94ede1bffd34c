// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses. Expansion files live in the
// app's OBB folder, Context.getObbDir().
package com.google.android.vending.expansion.downloader;

import android.content.Context;

import java.io.File;

public class Helpers {

    /** "main.&lt;version&gt;.&lt;package&gt;.obb" (or "patch..."). */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static String getSaveFilePath(Context c) {
        return c.getObbDir().getPath();
    }

    /** Full path of an expansion file in the OBB folder. */
    public static String generateSaveFileName(Context c, String fileName) {
        return getSaveFilePath(c) + File.separator + fileName;
    }

    /** True when the file is in the OBB folder with exactly fileSize bytes; a wrong-sized one may be deleted. */
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = new File(generateSaveFileName(c, fileName));
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }
}
