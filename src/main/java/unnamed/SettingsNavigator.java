package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Opens the app's settings page, where denied permissions are turned on by hand; back from it the
 * fragment gets requestCode.
 */
public class SettingsNavigator {

    public static void requestPermissionSettings(Fragment fragment, int requestCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + fragment.getActivity().getPackageName()));
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }
}
