package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's ad SDK video cache of its own reward videos: a video address is kept as
 * one file in the app cache (named by the address's hash); {@link #cacheVideo} downloads it in the
 * background. The stand-in keeps no prepared players.
 */
public class VideoCacheManager {

    private static final String TAG = "VideoCacheManager";
    private static VideoCacheManager instance;

    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> loading = new HashSet<>();

    private VideoCacheManager(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "zhike_video");
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    public boolean hasPreparedPlayer(String url) {
        return false;
    }

    public MediaPlayer takeCachedPlayer(String url) {
        return null;
    }

    public boolean hasLocalCache(String url) {
        return url != null && fileOf(url).isFile();
    }

    public String getLocalCachePath(String url) {
        return url == null ? null : fileOf(url).getAbsolutePath();
    }

    public void cacheVideo(String url) {
        if (url == null || hasLocalCache(url)) {
            return;
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            File target = fileOf(url);
            File tmp = new File(target.getPath() + ".tmp");
            try {
                dir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                }
            } catch (Exception e) {
                tmp.delete();
                Log.w(TAG, "cannot cache " + url, e);
            } finally {
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        });
    }

    private File fileOf(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }
}
