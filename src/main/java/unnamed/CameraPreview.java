package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The camera preview of the recording screen: its view and its preview size.
 */
public interface CameraPreview {

    View createView(Context context);

    /** The view's size: the camera preview size is chosen for it and applied. */
    void setPreviewSize(int width, int height);
}
