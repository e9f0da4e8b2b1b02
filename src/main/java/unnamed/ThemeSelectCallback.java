package unnamed;

import android.widget.RadioGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.trial.SetCustomWallpaperActivity;

/**
 * Confirm of the set-theme sheet on the custom wallpaper page, once the permissions are granted:
 * reads the ring choice and the target from the sheet and sets the theme.
 */
public class ThemeSelectCallback implements PermissionHelper.PermissionResultListener {

    public final SetCustomWallpaperActivity activity;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public ThemeSelectCallback(SetCustomWallpaperActivity activity, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.activity = activity;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onGranted(PermissionResult result) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.useContacts = typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default;
        SetCustomWallpaperActivity.applyThemeStatic(activity, ringGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme);
    }

    @Override
    public void onDenied(PermissionResult result) {
        ToastUtils2.showToast("缺少必要权限，请在权限设置中允许");
    }
}
