package unnamed;

import android.view.View;

/**
 * A click listener that drops fast repeated taps.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
