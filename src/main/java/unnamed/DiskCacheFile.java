/*
 * Adds no behaviour: its three constructors pass directories and an optional file-name generator
 * straight to BaseFileCache.
 */
package unnamed;

import java.io.File;

public class DiskCacheFile extends BaseFileCache{
    public DiskCacheFile(File cacheDir) {
        super(cacheDir);
    }

    public DiskCacheFile(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public DiskCacheFile(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
