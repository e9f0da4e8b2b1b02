package unnamed;

import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.dialog.IsSetThemeDialog;

/**
 * "Set this as the call show?" after a tap on answer or hang-up in the detail preview: yes goes the
 * way of the set-show button (the unlock ad when overlay permission is held, else straight on).
 */
public class SetThemeCallback implements IsSetThemeDialog.ThemeCallback {

    public final ThemeDetailsActivity activity;
    public final int position;

    public SetThemeCallback(ThemeDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (ThemeDetailsActivity.getCurrentPositionStatic(activity) != position) {
            return;
        }
        if (PermissionUtil.hasOverlayPermission()) {
            ThemeDetailsActivity.loadRingAdStatic(activity);
        } else {
            ThemeDetailsActivity.setCallShowStatic(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
