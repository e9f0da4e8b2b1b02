/*
 * Receives download callbacks for an ad's app, and on the first active progress event of a
 * download run records the file name in install data built from the ad loader, then hands that
 * data to the install reminder for scanning. The isDownloading flag gates this work so repeated
 * progress callbacks don't rescan. A failed or finished download clears the flag, so a later run
 * triggers a fresh scan.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Description: 通用广告下载监听
 */
public class AdDownloadListener implements TTAppDownloadListener {

    public InstallAppData appData;
    public boolean isDownloading = false;

    /**
     * Without a loader, appData stays null and onDownloadActive skips the reminder scan; the
     * source type is copied only when the loader has a source.
     */
    public AdDownloadListener(AdLoader loader) {
        if (loader != null) {
            appData = new InstallAppData();
            appData.setAdPlacement(loader.getSceneAdId());
            appData.setAdResourceId(loader.getPositionId());
            if (loader.getSource() != null) {
                appData.setAdSource(loader.getSource().getSourceType());
            }
            appData.setAdType(String.valueOf(loader.getAdType()));
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress callbacks arrive repeatedly; only the first one after the flag was cleared does
        // the work below.
        if (!isDownloading) {
            isDownloading = true;
            handleDownloadStatus(fileName, appName);
            if (appData != null) {//记录下载文件并交给安装提醒扫描
                appData.setFilePath(fileName);
                InstallReminderManager.getInstance().scan(appData);
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        isDownloading = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        handleDownloadStatus(fileName, appName);
        // Clearing the flag lets the next download run record its file and scan again.
        isDownloading = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.loge(StringLookup.getString(""), fileName + StringLookup.getString("") + appName);
    }

    private void handleDownloadStatus(String fileName, String appName) {

    }
}
