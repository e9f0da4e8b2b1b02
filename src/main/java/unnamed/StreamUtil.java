/*
 * Copies an input stream into a file in 8 KB chunks, first creating any missing parent
 * directories. Try-with-resources closes both streams whether the copy finishes or throws. Any
 * IOException becomes a false result.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a stream to a file (closing both); false when it fails.
 */
public class StreamUtil {

    public static boolean writeToFile(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If it fails, opening the FileOutputStream
            // throws and the method returns false.
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
