package unnamed;

import android.view.View;

/**
 * Stand-in for the maker's ad SDK list-row helper: shows a row's loaded ad each time the row's
 * view comes on screen (each showing counts one exposure).
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    private final Object adapter;
    private final AsyncAdLoader loader;

    public AttachStateListener(Object adapter, AsyncAdLoader loader) {
        this.adapter = adapter;
        this.loader = loader;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        loader.showIfAttached();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
