// Stand-in for the content SDK's (x9) feed row: builds its view for com.content.InfoAdapter.
package x9;

import android.view.View;
import android.view.ViewGroup;

import com.content.AdapterCallbacks;

public abstract class ListItem {
    public static final int TYPE_INFO = 0;
    public static final int TYPE_AD = 1;

    public abstract int getViewType();

    public abstract View getView(View convertView, ViewGroup parent, AdapterCallbacks.ItemRemoveListener removeListener);
}
