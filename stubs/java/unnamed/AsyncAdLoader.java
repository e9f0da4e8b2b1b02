package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Stand-in for the maker's ad SDK list-row loader: an {@link AdWorker} for one list row that shows
 * its ad in the row's container (from the params) as soon as it has loaded, while the row's view
 * is attached. Events go on to the listener given.
 */
public class AsyncAdLoader extends AdWorker {

    private final Activity activity;
    private final RecyclerView.ViewHolder holder;

    public AsyncAdLoader(Activity activity, String adId, AdWorkerParams params, RecyclerView.ViewHolder holder,
                         IAdListener listener) {
        super(activity, new SceneAdRequest(adId), params, null);
        this.activity = activity;
        this.holder = holder;
        setAdListener(new Forwarder(listener));
    }

    /** Shows the loaded ad if the row is on screen. */
    public void showIfAttached() {
        if (isReady() && holder != null && holder.itemView.isAttachedToWindow()) {
            show(activity);
        }
    }

    private class Forwarder extends SimpleAdListener {
        private final IAdListener target;

        Forwarder(IAdListener target) {
            this.target = target;
        }

        @Override
        public void onAdLoaded() {
            if (target != null) {
                target.onAdLoaded();
            }
            showIfAttached();
        }

        @Override
        public void onAdFailed(String msg) {
            if (target != null) {
                target.onAdFailed(msg);
            }
        }

        @Override
        public void onAdShowed() {
            if (target != null) {
                target.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (target != null) {
                target.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            if (target != null) {
                target.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (target != null) {
                target.onAdClosed();
            }
        }
    }
}
