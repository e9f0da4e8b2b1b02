/*
 * Answers accept and reject for a view: a set fallbackFilter decides both, otherwise
 * TouchBoundaryUtil tests the view at anchorPoint, with includeBounds, true by default, passed
 * only to the reject test.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * 触摸window坐标过滤器
 */
public class ViewTouchFilter implements ViewFilter {
    
    public boolean includeBounds = true;
    public ViewFilter fallbackFilter;
    public PointF anchorPoint;

    @Override
    public boolean accept(View v) {
        return fallbackFilter != null ? fallbackFilter.accept(v)
                : TouchBoundaryUtil.canPullDownAt(v, anchorPoint);
    }

    @Override
    public boolean reject(View v) {
        return fallbackFilter != null ? fallbackFilter.reject(v)
                : TouchBoundaryUtil.canPullUpAt(v, anchorPoint, includeBounds);
    }
}
