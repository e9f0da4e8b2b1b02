package unnamed;

/**
 * The recording screen as the presenter and the preview see it.
 */
public interface VideoRecordView {

    VideoRecordPresenter getPresenter();

    /** The preview surface got its size. */
    void onSurfaceSizeChanged(int width, int height);

    void onPreviewFrame(byte[] data);

    /** Hides the preview while the camera opens or switches. */
    void showCover();

    void hideCover();
}
