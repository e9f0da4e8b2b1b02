/*
 * Works out where the update package is stored and opens the system install screen for it. The
 * file URI it passes depends on the platform level.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The update package: where it is stored and its install screen (through the app's FileProvider,
 * as UpdateApkService does).
 */
public class ApkUtils {

    public static final String FILE_PROVIDER_AUTHORITY = "com.dorlarix.callshow.fileprovider";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static String getApkPath(String versionName) {
        return FileUtils.buildFilePath(versionName);
    }

    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        // A path that does not exist or that names a directory returns without opening anything.
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A plain Context may not be an Activity, and starting an activity from a non-Activity
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7 a file URI may not leave the app, so the package is shared through
        // FileProvider with a temporary read grant. getUriForFile throws when the authority does
        // not match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
