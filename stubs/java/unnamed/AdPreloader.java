package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ad SDK preloader (also reached as SceneAdManager.requestAd): loads the ad
 * of a position ahead of time and keeps the worker, one per position, until {@link #take} hands it
 * on or a newer preload replaces it.
 */
public class AdPreloader {

    private static final AdPreloader INSTANCE = new AdPreloader();

    private final Map<String, AdWorker> workers = new HashMap<>();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /** {@code force}: preload again even if a worker for the position is kept. */
    public void preload(Activity activity, SceneAdRequest request, boolean force) {
        if (activity == null || request == null) {
            return;
        }
        String position = request.getAdProductId();
        AdWorker old = workers.get(position);
        if (old != null && !force && !old.isDestroyed()) {
            return;
        }
        if (old != null) {
            old.destroy();
        }
        AdWorker worker = new AdWorker(activity, request, new AdWorkerParams());
        workers.put(position, worker);
        worker.load();
    }

    /** Loads again every kept worker (after the ad config changed). */
    public void preload() {
        for (AdWorker worker : workers.values()) {
            if (!worker.isDestroyed()) {
                worker.load();
            }
        }
    }

    public void requestAd(Activity activity, SceneAdRequest request) {
        preload(activity, request, false);
    }

    /** Hands on the preloaded worker of a position (null if none), which is then no longer kept. */
    public AdWorker take(String position) {
        return workers.remove(position);
    }
}
