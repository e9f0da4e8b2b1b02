/*
 * Singleton that tracks app download requests keyed by download URL, runs them through
 * DownloadManager2, and shows a progress notification with a pause or resume button.
 * processDownloadRequest records the task, registers the listener and broadcast receiver once,
 * then launches an installed app, installs a file that is already downloaded, or starts a
 * download. The downloadListener callbacks look up the bean by key to refresh or cancel the
 * notification and to send statistics reports. The notification button sends a broadcast to
 * receiver, which pauses or resumes that key. The downloadBeans map also serves as the lock for
 * notifiableKeys and for throttled progress updates.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MustangDownloadManager {

    public static volatile MustangDownloadManager instance;
    public final Context context;
    public static final String DOWNLOAD_ACTION = StringDecoder.getString("");
    public static final String EXTRA_PACKAGE_KEY = StringDecoder.getString("");


    /**
     * Set once by registerReceivers, so the listener and the receiver are added only on the first
     * request.
     */
    public volatile boolean registered;

    /**
     * Keys added with needNotify; only these get a progress notification. Guarded by the
     * downloadBeans lock.
     */
    public Set<String> notifiableKeys = new HashSet<>();

    /**
     * Maps download URL to its bean; the same key is what DownloadManager2 passes back to the
     * listener.
     */
    public final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();


    public DownloadListener2 downloadListener = new DownloadListener2() {

        @Override
        public void onProgressUpdate(String key, int i, long totalBytes) {
            synchronized (downloadBeans) {
                MustangDownloadBean bean = downloadBeans.get(key);
                if (bean != null) {
                    // Refreshes at most once every 1000 ms per bean. For example, with the last
                    // update at 5000 ms, a callback at 5800 is skipped and one at 6001 refreshes
                    // and stores 6001.
                    if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                        refreshProgress(key);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }


        }

        @Override
        public void onDownloadStart(String key) {
            // The refresh runs before the bean lookup; showProgressNotification makes its own
            // check and returns if the key is unknown or not notifiable.
            refreshProgress(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onInstallEvent(StringDecoder.getString(""), bean.getPackageName());
                //上报广告展示
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    StatisticsReporter.reportAdDisplayBase(adPlanDto.getStatisticsAdBean());
                }
            }
        }


        @Override
        public void onDownloadPause(String key) {
            refreshProgress(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onInstallEvent(StringDecoder.getString(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadSuccess(String key) {
            // Success and failure both cancel the notification instead of updating it.
            removeNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onInstallEvent(StringDecoder.getString(""), bean.getPackageName());
                //检测下载文件是否存在
                File file = new File(DownloadManager2.buildFilePath(bean.getDownloadUrl()));
                // The reports and the uninstall hook fire only when the built path exists and is a
                // regular file.
                if (context != null && file.exists() && file.isFile()) {
                    onUninstallEvent(StringDecoder.getString(""), bean.getPackageName());
                    AdPlanDto adPlanDto = bean.getAdPlanDto();
                    if (adPlanDto != null) {
                        StatisticsReporter.reportAdBase(adPlanDto.getStatisticsAdBean());
                        StatisticsReporter.reportAdCloseBase(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void onDownloadFail(String key) {
            removeNotification(key);
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null) {
                onInstallEvent(StringDecoder.getString(""), bean.getPackageName());
            }
        }
    };


    /**
     * Double-checked locking on the volatile field. The first caller's context creates the
     * instance, and later context arguments are ignored.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }


    public MustangDownloadManager(Context context) {
        // Keeps only the application context, so the singleton does not hold the caller's Activity
        // alive.
        this.context = context.getApplicationContext();
    }


    private void cancelNotification(String key) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.getString(""));
            // The notification id is the task type of the key, the same id
            // showProgressNotification posts with, so this removes that task's notification.
            // Failures are printed and swallowed.
            notificationManager.cancel(DownloadManager2.getTaskType(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showProgressNotification(String key) {

        synchronized (downloadBeans) {

            // Checked under the same lock that addDownloadTask uses to put the bean and the key,
            // so both are seen together.
            if (!notifiableKeys.contains(key)) return;

            final MustangDownloadBean bean = downloadBeans.get(key);
            if (bean == null) return;

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.getString(""));
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);


                // setWhen uses createTime, which is fixed when the manager is built, so every
                // notification shows the same time.
                builder.setAutoCancel(false)
                        .setCustomContentView(rv)
                        .setWhen(createTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.getString(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);


                rv.setTextViewText(R.id.download_name, bean.getAppName());
                long totalBytes = DownloadManager2.getTotalBytes(key);
                long downloadedBytes = DownloadManager2.getDownloadedBytes(key);

                rv.setTextViewText(R.id.download_size_info, String.format(StringDecoder.getString(""), NumberUtil.formatSize(downloadedBytes, 1), NumberUtil.formatSize(totalBytes, 1)));
                int percent = DownloadManager2.getProgressPercent(key);
                // A determinate bar with a maximum of 100 holds the percent directly; for example,
                // 37 fills 37 of 100.
                rv.setProgressBar(R.id.download_notification_progressbar, 100, percent, false);

                int status = DownloadManager2.getStatus(key);

                String text = StringDecoder.getString("");
                String statusStr = StringDecoder.getString("");

                // Status -2 is the value the receiver treats as paused. It swaps the button text
                // and the state label; every other status keeps the defaults set just above.
                if (status == -2) {
                    text = StringDecoder.getString("");
                    statusStr = StringDecoder.getString("");
                }
                rv.setTextViewText(R.id.download_state, statusStr);
                rv.setTextViewText(R.id.pause_btn, text);
                // Tapping the button sends the broadcast built by createPendingIntent back to
                // receiver.
                rv.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(key));
                Notification notification = builder.build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.getString(""));
                // From Android O a channel must exist before notify. It is created on every
                // refresh, and the system treats an id that already exists as created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String id = StringDecoder.getString("");
                    NotificationChannel channel = new NotificationChannel(id, StringDecoder.getString(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }

                notificationManager.notify(DownloadManager2.getTaskType(key), notification);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private PendingIntent createPendingIntent(String key) {
        Intent intent = new Intent();
        // The key goes into the extra, and the receiver reads it back as the task to toggle.
        intent.putExtra(EXTRA_PACKAGE_KEY, key);
        intent.setAction(DOWNLOAD_ACTION);
        // The category is this app's package name, which matches the filter registerReceivers
        // adds, so the broadcast reaches receiver.
        intent.addCategory(context.getPackageName());
        // The request code is the task type shifted right by two; for example, type 12 gives 3.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
        int requestCode = DownloadManager2.getTaskType(key) >> 2;
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * 记录一个下载任务
     */
    private void addDownloadTask(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        synchronized (downloadBeans) {
            // A URL already recorded is ignored, so the first app name, package, ad plan and
            // notify flag stay.
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            //记录下载链接和包名对应关系
            downloadBeans.put(downloadUrl, new MustangDownloadBean(downloadUrl, appName, packageName, adPlanDto));
            if (needNotify) notifiableKeys.add(downloadUrl);
        }

        // Runs outside the lock and also for duplicate URLs.
        UniqueStringList.getInstance().add(packageName);
    }


    private void registerReceivers() {

        // Not synchronized. The flag is set only after the install receiver, the download observer
        // and the broadcast receiver are all registered.
        if (!registered) {
            //注册安装接收器
            SceneAdSdk.registerInstallReceiver();

            // 添加下载监听
            DownloadManager2.getInstance(context).addObserver(downloadListener);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DOWNLOAD_ACTION);
            intentFilter.addCategory(context.getPackageName());
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }


    public void startDownload(AdPlanDto adPlanDto) {
        // adPlanDto and its download info must not be null, since both are dereferenced here.
        CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        this.processDownloadRequest(adDownloadInfo.getDownloadUrl(), adDownloadInfo.getAppName(), adDownloadInfo.getPackageName(), adDownloadInfo.isNeedNotify(), adPlanDto);
    }

    public void enqueueDownload(String downloadUrl, String packageName, String appName) {
        // No notification and no ad plan, so no statistics are reported for this path.
        this.processDownloadRequest(downloadUrl, appName, packageName, false, null);
    }


    private void processDownloadRequest(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {

        LogUtils.logi(null, StringDecoder.getString("") + packageName + StringDecoder.getString("") + downloadUrl);

        // The task is recorded and listeners are registered before any branch, so the launch and
        // install paths also leave an entry in downloadBeans.
        addDownloadTask(downloadUrl, appName, packageName, needNotify, adPlanDto);

        registerReceivers();

        //如果应用已安装 ==> 启动应用
        if (AppUtils2.isAppInstalled(context, packageName)) {
            AppUtils2.launchApp(context, packageName);
            onInstallEvent(StringDecoder.getString(""), packageName);
            return;
        }

        //检查某个下载任务的状态
        if (DownloadManager2.fileExists(downloadUrl)) {
            // 已下载 ==> 安装应用
            File file = new File(DownloadManager2.buildFilePath(downloadUrl));
            // When the file for this URL already exists, the APK is installed from the built path
            // without downloading again.
            AppUtils2.installApk(context, file);
            onUninstallEvent(StringDecoder.getString(""), packageName);
            if (adPlanDto != null) {
                StatisticsReporter.reportAdCloseBase(adPlanDto.getStatisticsAdBean());
            }
        } else {
            // 未下载 ==> 开始下载
            DownloadManager2.getInstance(context).startDownload(downloadUrl, appName, false);
            ToastUtils2.makeText(context, StringDecoder.getString(""), 0).show();
        }
    }


    private void refreshProgress(String key) {
        showProgressNotification(key);
    }

    private void removeNotification(String key) {
        cancelNotification(key);
    }

    /**
     * Set once when the instance is built and used as the time on every notification.
     */
    public long createTime = System.currentTimeMillis();


    public boolean removeDownloadByPackage(String packageName) {
        // ConcurrentHashMap allows removal while its key set is iterated. Only the first bean
        // whose package matches is removed and reported as a click. packageName must not be null
        // when any bean is present.
        for (String key : downloadBeans.keySet()) {
            MustangDownloadBean bean = downloadBeans.get(key);
            if (bean != null && packageName.equals(bean.getPackageName())) {
                AdPlanDto adPlanDto = bean.getAdPlanDto();
                if (adPlanDto != null) {
                    //上报广告点击
                    StatisticsReporter.reportAdClickBase(adPlanDto.getStatisticsAdBean());
                }

                downloadBeans.remove(key);
                return true;
            }
        }

        // Reached only when no bean matched; the method then reports false.
        onUninstallEvent(StringDecoder.getString(""), packageName);

        return false;
    }


    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent == null || intent.getAction() == null) return;
            if (intent.getAction().equals(StringDecoder.getString(""))) {
                String packageName = intent.getStringExtra(StringDecoder.getString(""));
                if (!TextUtils.isEmpty(packageName)) {
                    // A status of -2 resumes through enqueueDownload with the extra as the URL.
                    // The key is already in downloadBeans, so its bean and notify flag are kept.
                    // Any other status pauses the task and refreshes the notification so the
                    // button label changes.
                    boolean paused = DownloadManager2.getStatus(packageName) == -2;
                    if (paused) {
                        enqueueDownload(packageName, null, null);
                    } else {
                        DownloadManager2.getInstance(context).pauseDownload(packageName);
                        refreshProgress(packageName);
                    }
                }
            }
        }
    };


    /**
     * Empty here, so each install and uninstall event in this class has no effect.
     */
    public void onInstallEvent(String businessType, String pkg) {}

    public void onUninstallEvent(String businessType, String pkg) {}


}
