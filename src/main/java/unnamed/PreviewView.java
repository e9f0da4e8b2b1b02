package unnamed;

/**
 * A view that shows the camera preview and scales itself to the preview size.
 */
public interface PreviewView {

    /** The preview size as the camera delivers it (landscape). */
    void applyPreviewSize(int width, int height);

    void setAspectRatio(double ratio);
}
