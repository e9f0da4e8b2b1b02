// Stand-in for the content SDK's (com.content) adapter callback types.
package com.content;

import x9.ListItem;

public final class AdapterCallbacks {
    private AdapterCallbacks() {
    }

    /** Told when a row takes itself out of the list (an ad slot that got no ad). */
    public interface ItemRemoveListener {
        void onItemRemove(ListItem item);
    }
}
