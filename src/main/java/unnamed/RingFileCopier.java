package unnamed;

import java.io.File;

/**
 * Makes a ring from a video: its sound track goes to tempPath first and is moved to ringPath.
 */
public class RingFileCopier {

    public static boolean copy(String videoPath, String ringPath, String tempPath) {
        if (videoPath == null || !new File(videoPath).exists()) {
            return false;
        }
        File temp = new File(tempPath);
        temp.delete();
        if (!VideoProcessor.extractAudio(videoPath, tempPath)) {
            temp.delete();
            return false;
        }
        File ring = new File(ringPath);
        if (ring.getParentFile() != null) {
            ring.getParentFile().mkdirs();
        }
        ring.delete();
        return temp.renameTo(ring) || VideoProcessor.copy(temp, ring);
    }
}
