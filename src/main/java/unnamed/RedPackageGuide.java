package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.obraren.callshow.activity.FuLiActivity;

/**
 * The red-package guide on the theme details page, shown once: a tap opens the welfare page.
 */
public class RedPackageGuide {

    public static final String KEY_RED_PACKAGE_GUIDE = "red_package_guide";

    public static RedPackageGuide instance;

    public static synchronized RedPackageGuide getInstance(Activity activity) {
        if (instance == null) {
            instance = new RedPackageGuide();
        }
        return instance;
    }

    public static boolean isEnabled() {
        return SdkSwitchHelper.getBoolean(KEY_RED_PACKAGE_GUIDE, true);
    }

    /** The guide over {@code root}; an empty window when the screen cannot show it. */
    public PopupWindow show(Activity activity, View root, int code) {
        SdkSwitchHelper.putBoolean(KEY_RED_PACKAGE_GUIDE, false);
        PopupWindow popup = GuidePopup.showMask(activity, root,
                () -> AgreementNavigator.startIntent(activity, new Intent(activity, FuLiActivity.class)));
        return popup != null ? popup : new PopupWindow();
    }
}
