// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.MagicIndicator), which no registry serves: the
// FrameLayout that takes the pager's scroll, selection and state callbacks. The library passes them on to the
// navigator view set on it; the app sets none, so here they end at this view.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
