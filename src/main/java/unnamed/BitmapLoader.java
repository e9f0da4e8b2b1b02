/*
 * Contract for turning an ImageRequest into a Bitmap, with loading failures reported as
 * IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapLoader {

    Bitmap load(ImageRequest request) throws IOException;

}
