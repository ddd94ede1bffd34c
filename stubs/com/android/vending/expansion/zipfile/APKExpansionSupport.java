// Stand-in for the APK expansion zip_file library under its OLD package name
// (com.android.vending.expansion.zipfile; never published to a Maven registry). Only the members the
// app uses. The expansion files are looked for in the app's OBB folder (Context.getObbDir()).
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /**
     * The main expansion zip of mainVersion with the patch zip of patchVersion over it (a version of
     * 0 means none); null when neither file is there.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        ZipResourceFile zip = null;
        int[] versions = {mainVersion, patchVersion};
        for (int i = 0; i < versions.length; i++) {
            if (versions[i] <= 0) {
                continue;
            }
            File file = new File(Helpers.generateSaveFileName(ctx,
                    Helpers.getExpansionAPKFileName(ctx, i == 0, versions[i])));
            if (!file.isFile()) {
                continue;
            }
            if (zip == null) {
                zip = new ZipResourceFile(file.getPath());
            } else {
                zip.addPatchFile(file.getPath());
            }
        }
        return zip;
    }
}
