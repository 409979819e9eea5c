// Stand-in for android.support.v4.content.FileProvider (support library): builds the content:// uri of a file.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // This never throws, whereas the real one rejects files outside its configured paths.
        return new Uri.Builder().scheme("content").authority(authority).path("root" + file.getAbsolutePath()).build();
    }
}
