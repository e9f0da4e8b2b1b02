package unnamed;

import android.widget.RadioGroup;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.ThemeDetailsActivity;

/**
 * Confirm of the set-theme sheet on the detail page, once the call-show permissions are granted:
 * takes the ring choice (theme ring or device ring) and the target (everyone or picked contacts)
 * from the sheet's radio groups and sets the theme.
 */
public class ContactSetCallback implements PermissionHelper.PromptCallback {

    public final ThemeDetailsActivity activity;
    public final RadioGroup ringGroup;
    public final RadioGroup typeGroup;

    public ContactSetCallback(ThemeDetailsActivity activity, RadioGroup ringGroup, RadioGroup typeGroup) {
        this.activity = activity;
        this.ringGroup = ringGroup;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onGranted(PermissionResult result) {
        ThemeDetailsActivity.setApplyThemeFlagStatic(activity, ringGroup.getCheckedRadioButtonId() == R.id.radio_ring_theme);
        ThemeDetailsActivity.setContactFlagStatic(activity, typeGroup.getCheckedRadioButtonId() == R.id.radio_type_default);
        ThemeDetailsActivity.runWithPermissionStatic(activity, () -> ThemeDetailsActivity.importApplyThemeStatic(activity));
    }

    @Override
    public void onDenied(PermissionResult result) {
        ToastUtils2.showToast("缺少必要权限，请在权限设置中允许");
    }
}
