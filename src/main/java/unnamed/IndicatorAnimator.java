/*
 * Animates one or more registered MagicIndicator views by calling their page callbacks directly.
 * setCurrentIndex either animates a float position from the current index to the target, or jumps
 * straight to the target. When it animates, each frame becomes a page index and a fraction for
 * onPageScrolled. Scroll states use the ViewPager values 2 (settling) and 0 (idle).
 * interpolatePosition is a separate helper that extends a list of item rectangles past either end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

// 用于管理Indicator的动画效果
@TargetApi(11)
public class IndicatorAnimator {
    public List<MagicIndicator> indicators = new ArrayList<>();
    public int currentIndex = 0;
    public ValueAnimator animator;
    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * When an animation finishes, this reports idle and clears animator, so the next call starts
     * from currentIndex rather than from a stale animated value.
     */
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            notifyScrollStateChanged(0);
            animator = null;
        }
    };
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Splits the animated float into a page and an offset: 1.7 gives page 1 at 0.7.
            // Because the int cast truncates toward zero, -0.3 first gives page 0 at -0.3, which
            // is then corrected to page -1 at 0.7.
            float value = (Float) animation.getAnimatedValue();
            int index = (int) value;
            float percentage = value - index;
            if (value < 0.0f) {
                index--;
                percentage += 1.0f;
            }
            notifyScrolled(index, percentage, 0);
        }
    };

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    public IndicatorAnimator() {
    }

    public IndicatorAnimator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void addIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void selectIndex(int index) {
        setCurrentIndex(index, true);
    }

    public void setCurrentIndex(int index, boolean animate) {
        if (currentIndex == index) {
            return;
        }
        if (animate) {
            // The settling state is sent only when no animation is running, so retargeting in the
            // middle of an animation does not announce it again.
            if (animator == null || !animator.isRunning()) {
                notifyScrollStateChanged(2);
            }
            notifySelected(index);

            // Retargeting continues from the animated position. For example, if an animation from
            // 0 toward 3 is at 1.4 and index 1 is then selected, the new animation runs from 1.4
            // to 1.
            float start = currentIndex;
            if (animator != null) {
                start = (Float) animator.getAnimatedValue();
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(start, index);
            animator.addUpdateListener(animatorUpdateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            notifySelected(index);
            if (animator != null && animator.isRunning()) {
                notifyScrolled(currentIndex, 0.0f, 0);
            }
            notifyScrollStateChanged(0);
            notifyScrolled(index, 0.0f, 0);
        }
        // Stores the target index, not the animated position, even while an animation is still
        // running.
        currentIndex = index;
    }

    private void notifyScrollStateChanged(int state) {
        for (MagicIndicator mi : indicators) {
            mi.onPageScrollStateChanged(state);
        }
    }

    private void notifySelected(int index) {
        for (MagicIndicator mi : indicators) {
            mi.onPageSelected(index);
        }
    }

    private void notifyScrolled(int index, float percentage, int pixels) {
        for (MagicIndicator mi : indicators) {
            mi.onPageScrolled(index, percentage, pixels);
        }
    }

    /**
     * An in-range index returns the list element itself. An index past either end returns a copy
     * of the nearest end rectangle shifted by whole widths: with 3 items, index 4 shifts the last
     * rectangle right by 2 widths, and index -1 shifts the first left by one. The list must not be
     * empty.
     */
    public static Rect2 interpolatePosition(List<Rect2> rect2List, int index) {
        if (index >= 0.0f && index <= rect2List.size() - 1) {
            return rect2List.get(index);
        }
        Rect2 r;
        Rect2 result = new Rect2();
        if (index < 0.0f) { // 拖到到了最左边
            r = rect2List.get(0);
        } else {
            index = index - (rect2List.size() - 1);
            r = rect2List.get(rect2List.size() - 1);
        }
        result.left = r.left + index * r.getWidth();
        result.top = r.top;
        result.right = r.right + index * r.getWidth();
        result.bottom = r.bottom;
        // content frame
        result.startX = r.startX + index * r.getWidth();
        result.startY = r.startY;
        result.endX = r.endX + index * r.getWidth();
        result.endY = r.endY;
        return result;
    }
}
