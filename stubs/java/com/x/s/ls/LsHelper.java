// Stand-in for the lock-screen module's (com.x.s.ls) helper LsHelper: the module context and a hit test.
package com.x.s.ls;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public final class LsHelper {
    private LsHelper() {
    }

    public static Context getContext() {
        return L.a();
    }

    /** Whether the screen point (x, y) lies on the shown view. */
    public static boolean isInView(View view, float x, float y) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) x, (int) y);
    }
}
