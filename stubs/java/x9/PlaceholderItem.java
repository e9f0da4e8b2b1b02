// Stand-in for the content SDK's (x9) ad slot row: shows a plain placeholder ad for its placement; when the ad
// stand-ins are switched to fail (standin.AdStandIn.FAIL) the slot takes itself out of the list instead.
package x9;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.content.AdapterCallbacks;

import standin.AdStandIn;

public class PlaceholderItem extends ListItem {
    private final String placementId;
    private boolean removed;

    public PlaceholderItem(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public int getViewType() {
        return TYPE_AD;
    }

    @Override
    public View getView(View convertView, ViewGroup parent, AdapterCallbacks.ItemRemoveListener removeListener) {
        View view = convertView != null ? convertView : AdStandIn.placeholder(parent.getContext());
        int height = (int) (80 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        if (AdStandIn.FAIL && !removed && removeListener != null) {
            removed = true;
            AdStandIn.post(() -> removeListener.onItemRemove(this));
        }
        return view;
    }
}
