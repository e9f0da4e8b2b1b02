package unnamed;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK lock-screen presenter: on start it reports the lock screen shown
 * and hands the screen the style to show (the style kept in {@link LockScreenManager}).
 */
public class LockScreenPresenter {

    private final Context context;
    private LockScreenView view;

    public LockScreenPresenter(Context context, LockScreenView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        view.trackEvent("lock_screen_show", null);
        view.onStyleChanged(LockScreenManager.getInstance(context).getStyle());
    }

    public void destroy() {
        view = null;
    }
}
