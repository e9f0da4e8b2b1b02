package unnamed;

import android.widget.RadioGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.LocalVideoUploadActivity;

/**
 * Confirm of the set-theme sheet for a self-made call show, once the permissions are granted:
 * reads the ring choice and the target from the sheet and sets the theme.
 */
public class ThemeSelectListener implements PermissionHelper.PermissionResultListener {

    public final LocalVideoUploadActivity activity;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public ThemeSelectListener(LocalVideoUploadActivity activity, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.activity = activity;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onGranted(PermissionResult result) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LocalVideoUploadActivity.setSkipContacts(activity, typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default);
        boolean applyImmediately = LocalVideoUploadActivity.setApplyImmediately(activity,
                ringGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme);
        LocalVideoUploadActivity.startApplyTheme(activity, applyImmediately);
    }

    @Override
    public void onDenied(PermissionResult result) {
        ToastUtils2.showToast("缺少必要权限，请在权限设置中允许");
    }
}
