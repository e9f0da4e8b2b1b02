package unnamed;

import java.io.File;

/**
 * Saves a finished self-made video to a file of its own (the album copy is made from it).
 */
public class VideoExporter {

    public static boolean export(String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null || !new File(sourcePath).exists()) {
            return false;
        }
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        return VideoProcessor.copy(new File(sourcePath), target);
    }
}
