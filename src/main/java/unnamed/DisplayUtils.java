/*
 * Converts between dp, sp and pixels and reports screen and navigation-bar sizes, mostly by
 * delegating to QMUIDisplayHelper.
 */
package unnamed;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 显示辅助类
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dpVal) {
        // A null context yields 0 rather than calling through.
        if (context == null) {
            return 0;
        }
        return QMUIDisplayHelper.dp2px(context, dpVal);
    }

    public static int getScreenHeight(Context context) {
        return QMUIDisplayHelper.getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return QMUIDisplayHelper.getScreenWidth(context);
    }

    @SuppressWarnings("SameParameterValue")
    public static int sp2px(Context context, int spVal) {
        return QMUIDisplayHelper.sp2px(context, spVal);
    }

    /**
     * 获取底部虚拟菜单的高度
     */
    public static int getNavMenuHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return QMUIDisplayHelper.getNavMenuHeight(context);
    }

    public static int px2dp(Context context, int pxVal) {
        return QMUIDisplayHelper.px2dp(context,pxVal);
    }

    public static int px2sp(Context context, int pxVal){
        return QMUIDisplayHelper.px2sp(context,pxVal);
    }

    public static int dp2px(Context context, float dpVal) {
        if (context == null) {
            return 0;
        }
        // Rounds to the nearest pixel by adding 0.5 before the cast truncates, e.g. 10.3 dp at
        // density 3 gives 30.9 + 0.5 = 31.4, so 31.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the application's display metrics. */
    public static int dp2px(float dpVal) {
        return dp2px(com.blankj.utilcode.util.Utils.getApp(), dpVal);
    }

    public static int px2sp(Context context, float pxVal) {
        // Uses scaledDensity, which includes the user's font scale, with the same rounding; the
        // context must not be null here.
        return (int) (pxVal / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Screen width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

}
