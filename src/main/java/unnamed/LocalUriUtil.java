package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * The local file behind a link, as a file uri: a file: uri itself, or an absolute path of a file
 * that exists; null for anything to download.
 */
public class LocalUriUtil {

    public static String getLocalUri(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        if (link.startsWith("file:")) {
            return link;
        }
        if (link.startsWith("/")) {
            File file = new File(link);
            if (file.isFile()) {
                return file.toURI().toString();
            }
        }
        return null;
    }
}
