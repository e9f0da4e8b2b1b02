/*
 * Takes a view out of its parent when that parent is a ViewGroup; a null view or any other kind of
 * parent is left alone, and removeView does exactly the same.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Takes a view out of its parent.
 */
public class ViewUtils {

    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeParent(view);
    }
}
