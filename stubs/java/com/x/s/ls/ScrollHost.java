// Stand-in for the lock-screen module's (com.x.s.ls) ScrollHost: the view a slide gesture moves, with its edges.
package com.x.s.ls;

import android.view.View;
import android.view.animation.Animation;

public interface ScrollHost {
    View getScrollView();

    View getScrollLeftView();

    View getScrollRightView();

    boolean scrollEnable();

    void onScroll(int direction);

    void startScroll(Animation animation);
}
