package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward video: playback control of the video view.
 */
public interface VideoControl {

    void startPlayback();

    void pauseVideo();

    void stopVideo();

    void replayVideo();

    void setAudible(boolean audible);
}
