/*
 * Robolectric tests of the update flow from the main screen. At launch the app asks the mock
 * server for updates and shows a CheckVersionDialog, which updateDialog finds. Confirming either
 * starts UpdateApkService or opens the installer at once. The service downloads the package,
 * stores its MD5 under the URL, posts a notification and opens the installer. The installer opens
 * at once when a local package already matches the stored value. A second launch on the same day
 * asks the server again but shows no optional prompt.
 */
package com.obraren.callshow.shell2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.dialog.CheckVersionDialog;
import com.obraren.callshow.service.UpdateApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.ApkUtils;
import unnamed.SdkSwitchHelper;
import unnamed.SignUtil;

/** A5: app update from the main screen: dialog, download with MD5 check, notification, installer. */
public class UpdateTest extends JobTestBase {

    /**
     * The download URL the mock server serves, and also the key under which the package's checksum
     * is stored.
     */
    static final String APK_URL = "http://files.callshow.example/files/update.apk";

    static CheckVersionDialog updateDialog() {
        // Returns the first CheckVersionDialog that is still showing among all dialogs shown so
        // far, or null. Dismissed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CheckVersionDialog && d.isShowing()) {
                return (CheckVersionDialog) d;
            }
        }
        return null;
    }

    /** FileProvider keeps its roots in a static cache, which outlives a test's files dir under Robolectric. */
    @org.junit.Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @Test
    public void mainOffersUpdateThenDownloadsChecksAndInstalls() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> updateDialog() != null));
        CheckVersionDialog dialog = updateDialog();
        // The dialog must show the version the update answer offers, 1.1.0, which also names the
        // package file below.
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(!dialog.isShowing());

        // The service start is read from the activity's queue, and its downloadUrl must be the
        // offered package URL.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(UpdateApkService.class.getName(), start.getComponent().getClassName());
        assertEquals(APK_URL, start.getStringExtra("downloadUrl"));
        // the host creates the providers the manifest declares when the process starts; Robolectric does not
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class, "com.obraren.callshow.com.liulishuo.okdownload");
        // Runs onCreate and onStartCommand on the intent the dialog produced, so the download
        // starts from that intent's URL.
        Robolectric.buildService(UpdateApkService.class, start).create().startCommand(0, 1);

        File apk = new File(ApkUtils.getApkPath("1.1.0"));
        // The download is asynchronous, and the stored checksum appears only once it completes.
        assertTrue(waitFor(() -> SdkSwitchHelper.getUrlMd5(APK_URL) != null));
        // trim drops trailing whitespace from the computed MD5 before it is compared with the
        // stored value.
        assertEquals(SignUtil.getFileMd5(apk).trim(), SdkSwitchHelper.getUrlMd5(APK_URL));
        assertTrue(server.requests.contains("GET /files/update.apk"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The update notification must carry a tap action.
        assertNotNull(shadowOf(nm).getNotification(unnamed.UpdateNotifier.NOTIFICATION_ID).contentIntent);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer through the app's FileProvider authority.
        assertEquals("com.dorlarix.callshow.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void checkedLocalPackageInstallsAtOnceAndOptionalPromptIsOncePerDay() throws Exception {
        File apk = new File(ApkUtils.getApkPath("1.1.0"));
        // Writes stub bytes as the 1.1.0 package. The next line stores its sign value without
        // newlines, so the launch finds a checked local package.
        java.nio.file.Files.write(apk.toPath(), "stub apk 1.1.0".getBytes("UTF-8"));
        SdkSwitchHelper.saveUrlMd5(APK_URL, SignUtil.getFileSign(apk).replace("\n", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> updateDialog() != null));
        updateDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // When the local package matches, no download service may start, and the installer opens
        // directly.
        org.junit.Assert.assertNull(shadowOf(main).getNextStartedService());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.dorlarix.callshow.fileprovider", install.getData().getAuthority());

        // the optional update was offered today: the next launch asks the server but shows nothing
        ShadowDialog.reset();
        // Counts the update requests so far, so the wait below can detect a new one from the
        // second launch.
        int asked = java.util.Collections.frequency(server.requests, "POST /callshow-account/api/sys/app/update");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> java.util.Collections.frequency(server.requests, "POST /callshow-account/api/sys/app/update") > asked));
        // Extra time lets any dialog the answer would trigger appear before the null check.
        advance(500);
        org.junit.Assert.assertNull(updateDialog());
    }
}
