package unnamed;

import android.app.Activity;
import android.widget.RadioButton;

import com.obraren.callshow.activity.ContactSelectActivity;

/**
 * Contacts asked for after "set for contacts" was picked in a set-theme sheet: granted opens the
 * contact picker (request 64), denied puts the choice back on "everyone".
 */
public class ContactPermissionCallback implements PermissionHelper.PermissionCallback {

    public final Activity activity;
    public final RadioButton defaultButton;

    public ContactPermissionCallback(Activity activity, RadioButton defaultButton) {
        this.activity = activity;
        this.defaultButton = defaultButton;
    }

    @Override
    public void onGranted() {
        ContactSelectActivity.startForResult(activity, true, 64);
    }

    @Override
    public void onDenied() {
        if (defaultButton != null) {
            defaultButton.setChecked(true);
        }
    }
}
