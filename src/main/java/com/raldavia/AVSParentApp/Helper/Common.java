package com.raldavia.AVSParentApp.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.raldavia.AVSParentApp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers shared by the screens: toasts and the storage folders downloads go to.
 */
public class Common {

    /** Root folder of the app's download folders; set by getStoragebasepath(). */
    public static String storage_basepath;

    public static void normalToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets storage_basepath to the external storage root, under which the adapters make their
     * download folders (app name, CampusdeanGallery1, RaldaviaNotification).
     */
    public static String getStoragebasepath() {
        // Each call re-reads the root and overwrites the field, so storage_basepath is null until
        // this is first called.
        storage_basepath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return storage_basepath;
    }

    /**
     * Saves the bitmap as Pictures/&lt;app name&gt;/&lt;filename&gt; in external storage, the file
     * GalleryPagerAdapter looks for before downloading. PNG for a .png name, JPEG otherwise.
     */
    public static void saveImageToExternalStorage(Context context, Bitmap bitmap, String filename) throws IOException {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // The result is ignored. An existing folder is fine, and a folder that could not be made
        // shows up as the stream's FileNotFoundException below.
        directory.mkdirs();
        // The check ignores case: "A.PNG" is saved as PNG, while "a.jpg" or a name without an
        // extension is saved as JPEG.
        Bitmap.CompressFormat format = filename.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(new File(directory, filename));
        try {
            // Quality 100 matters only for JPEG, because PNG ignores it.
            bitmap.compress(format, 100, out);
        } finally {
            // The stream is closed in finally so the file is released even when compress throws.
            out.close();
        }
    }
}
