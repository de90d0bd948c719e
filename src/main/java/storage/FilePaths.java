/*
 * Each getter names a subfolder of the app's external files folder and returns its path after
 * making sure the folder exists.
 */
package storage;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's external files dir for saved videos, files and message files, made when
 * missing.
 */
public final class FilePaths {
    public static String getVideoDir(Context context) {
        return dir(context, "video");
    }

    public static String getFileDir(Context context) {
        return dir(context, "file");
    }

    public static String getMessageFileDir(Context context) {
        return dir(context, "messageFile");
    }

    private static String dir(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable; File then treats
        // the name alone as a relative path.
        File dir = new File(context.getExternalFilesDir(null), name);
        // mkdirs returns false both when the folder already exists and when it can't be made;
        // either way the path is returned.
        dir.mkdirs();
        return dir.getPath();
    }
}
