package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obraren.callshow.service.UpdateApkService;

/**
 * Downloads an app package in UpdateApkService (progress in its notification, install when done).
 */
public class ApkDownloader {

    public static void download(String url, String name, String notificationText, Context context) {
        Intent intent = new Intent(context, UpdateApkService.class);
        intent.putExtra("downloadUrl", url);
        intent.putExtra("downloadFilePath", FileUtils.buildFilePath(name));
        context.startService(intent);
    }
}
