package unnamed;

import android.app.Activity;

import com.kwad.sdk.api.KsContentPage;

/**
 * One sub item ("collection" slot) that SimpleKSShortVideoFragment adds to the Kuaishou
 * short-video page for each free slot the page reports.
 */
public class SimpleKSShortCollectionItem implements KsContentPage.SubShowItem {

    public final Activity activity;

    public SimpleKSShortCollectionItem(Activity activity) {
        this.activity = activity;
    }
}
