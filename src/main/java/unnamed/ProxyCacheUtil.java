package unnamed;

import android.text.TextUtils;

import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * A disk cache for theme videos: a video played once is kept in the cache directory and played
 * from there next time. The first play streams the url while the file is fetched in the
 * background.
 */
public class ProxyCacheUtil {

    private static final Set<String> LOADING = new HashSet<>();

    private static File cacheDir() {
        File dir = new File(CallShowApplication.getContext().getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }

    private static String keyOf(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static File getCacheFile(String url) {
        return new File(cacheDir(), keyOf(url) + ".mp4");
    }

    /** The cached file when there is one; else the url itself, and the file is fetched. */
    public static String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        File cached = getCacheFile(url);
        if (cached.exists() && cached.length() > 0) {
            return cached.getAbsolutePath();
        }
        synchronized (LOADING) {
            if (LOADING.add(url)) {
                File part = new File(cached.getAbsolutePath() + ".part");
                try {
                    RequestUtil.downloadFile(url, part.getAbsolutePath(), file -> {
                        if (file != null) {
                            file.renameTo(cached);
                        }
                        synchronized (LOADING) {
                            LOADING.remove(url);
                        }
                    });
                } catch (RuntimeException e) {
                    synchronized (LOADING) {
                        LOADING.remove(url);
                    }
                }
            }
        }
        return url;
    }

    public static boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && getCacheFile(url).exists();
    }

    /** Deletes every cached video. */
    public static void clear() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
