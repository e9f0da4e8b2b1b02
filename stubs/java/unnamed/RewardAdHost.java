package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad SDK own-ad pages: the screen hosting a full-screen own ad.
 */
public interface RewardAdHost {

    Context getContext();

    ViewGroup getRootView();

    void close();
}
