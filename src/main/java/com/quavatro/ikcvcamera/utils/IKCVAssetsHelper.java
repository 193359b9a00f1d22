/*
 * Copies asset files or whole asset directories out of the app package into a folder on device
 * storage, and builds the default destination under external files. copyResources creates the
 * target folder, then walks the given asset names in order and hands each one to a recursive
 * copier. That copier mirrors directories and streams files in 1 KB chunks. Copying stops at the
 * first top-level failure, and the result tells whether every entry succeeded.
 */
package com.quavatro.ikcvcamera.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class IKCVAssetsHelper {

    public static final int COUNT_DETECT_FACE_POINT = 106;
    private static final String TAG = "IKCVAssetsHelper";

    private static boolean copyFileOrDirFromAssets(Context context, String source, String dest) {
        try {
            if (source == null || source.isEmpty() || dest == null || dest.isEmpty()) {
                return false;
            }
            // An empty listing means the path is treated as a plain file; a non-empty one means a
            // directory, which decides between recursing and copying bytes.
            String[] files = context.getAssets().list(source);
            File mWorkingPath = new File(dest);

            //if this is directory, we create its equivalent
            if (files.length > 0) {
                mWorkingPath.mkdirs();
                // and recursively copy its children
                for (String fileName : files) {
                    // Results of child copies are ignored, so a failing child does not make its
                    // directory report failure.
                    copyFileOrDirFromAssets(context, source + File.separator + fileName,
                            dest + File.separator + fileName);
                }
            } else if (!mWorkingPath.exists()) {
                //if it is file, we move it
                InputStream in = context.getAssets().open(source);
                // Reached only when the destination does not exist yet, so files already on disk
                // are kept rather than overwritten on a rerun.
                FileOutputStream out = new FileOutputStream(mWorkingPath);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                }
                out.flush();
                in.close();
                out.close();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static String pathResource(Context context) {
        // Appends a fixed neptune subfolder to the external files directory; a null context yields
        // null.
        return context != null ?
                context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "neptune" :
                null;
    }

    public static boolean copyResources(Context context, String[] SRC_FILES, String destFolderPath) {
        if (context == null || (destFolderPath == null || destFolderPath.isEmpty())) {
            return false;
        }

        File destFolder = new File(destFolderPath);
        if (!destFolder.exists()) {   //创建所需目录
            try {
                destFolder.mkdirs();
            } catch (Exception ex) {
                Log.e(TAG, "failed make dir:" + destFolderPath);
            }
        }
        boolean allOK = true;

        //assets -> internal storage
        for (int i = 0; i < SRC_FILES.length; i++) {
            allOK =
                    copyFileOrDirFromAssets(context, SRC_FILES[i],
                            destFolderPath + File.separator + SRC_FILES[i]) && allOK;
            if (!allOK) {
                Log.e(TAG,
                        "failed: load Neptune files " + destFolderPath + File.separator + SRC_FILES[i]);
                break;
            }
        }
        return allOK;
    }

}
