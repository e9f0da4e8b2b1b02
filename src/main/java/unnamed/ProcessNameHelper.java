/*
 * Returns the current process name read from /proc/self/cmdline, cached in a static field after a
 * successful or failed read.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessNameHelper {
    public static String processName = null;
    public static final String INTERNAL_TAG = "sync.utils.internal";

    @NonNull
    public static String getProcessName(){
        if (processName != null){
            return processName;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int length = 0;

            int tmp;
            // Reading stops at the first zero byte, which ends the first argument in cmdline, at
            // end of file where read returns -1, or once 256 bytes are stored.
            while((tmp = fis.read()) > 0 && length < buffer.length) {
                buffer[length++] = (byte)tmp;
            }

            // An empty read returns the field, still null here, without caching, so the next call
            // reads again.
            if(length <= 0){
                return processName;
            }

            processName = new String(buffer, 0, length, "UTF-8");
            return processName;
        } catch (Throwable e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; caching "" stops later calls from retrying.
        processName = "";
        return processName;
    }
}
