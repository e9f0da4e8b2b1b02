package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Puts a picture file into the gallery and gives its content uri (null when it cannot).
 */
public class MediaStoreHelper {

    public static Uri insertImage(Context context, String filePath) {
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath,
                    new File(filePath).getName(), null);
            return uri == null ? null : Uri.parse(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
