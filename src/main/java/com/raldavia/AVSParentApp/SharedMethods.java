package com.raldavia.AVSParentApp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Helpers shared by the adapters.
 */
public class SharedMethods {

    /**
     * Opens a downloaded file in a viewer for its type, through the app's FileProvider
     * (authority &lt;package&gt;.fileprovider). The type comes from the file's extension.
     */
    public static void openFile(Context context, File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        // Throws IllegalArgumentException if the file lies outside the paths configured for this
        // provider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String name = file.getName();
        // Without a dot, lastIndexOf gives -1 and the whole name becomes the extension. For
        // example, "Notes.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The read grant lets the viewer open the content URI. NEW_TASK is needed when the context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles the type.
        context.startActivity(intent);
    }
}
