package unnamed;

import android.content.Context;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ad SDK app-download manager: records the app an own ad asks to download
 * (by package). The plan carries no download address, so the stand-in downloads nothing.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, AdPlanDto> requested = new LinkedHashMap<>();

    private DownloadManager(Context context) {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public synchronized void startDownload(String packageName, AdPlanDto adPlan) {
        if (packageName == null) {
            return;
        }
        requested.put(packageName, adPlan);
        Log.i("DownloadManager", "download requested for " + packageName);
    }

    public synchronized boolean isRequested(String packageName) {
        return requested.containsKey(packageName);
    }
}
