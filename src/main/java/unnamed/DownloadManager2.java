/*
 * Wraps FileDownloader2 as a process-wide singleton that starts, pauses and queries downloads
 * keyed by URL. Each URL maps to a local temp path from buildFilePath and a task id from
 * getTaskType, and every static query uses that id. Tasks started by startDownload share one
 * lazily created listener. That listener forwards each state change to registered
 * DownloadListener2 observers on the main thread, shows or cancels a progress notification for
 * URLs flagged at start, and installs the file on completion. startDownloadWithCallback instead
 * logs events and passes only errors to the caller's FinishListener, while lock guards the
 * observer list and the flagged URLs.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager2 {
    public static final String TAG = "";
    /**
     * Written only inside the synchronized block of getInstance; volatile so that other threads
     * see a fully built object once the reference is non-null.
     */
    public static volatile DownloadManager2 instance;                          //单例
    public Context context;
    /**
     * Guards observers and urlsInProgress; every listener callback holds it while posting to
     * observers, updating the notification and, on completion, starting the install.
     */
    public final byte[] lock = new byte[0];
    /**
     * Stays null until the first addObserver call, so every reader checks for null first.
     */
    public List<DownloadListener2> observers;
    /**
     * Read and filled only in getAppIcon while synchronized on this, not on lock.
     */
    public Bitmap cachedIcon;
    /**
     * Applied through setMaxRetry only inside the bindService callback in the constructor.
     */
    public static final int MAX_RETRY = 5;
    /**
     * Passed to FileDownloader2 once in the constructor, before any task is created;
     * DEFAULT_BUFFER_SIZE is handed over the same way.
     */
    public static final int DEFAULT_THREAD_COUNT = 100;
    public static final int DEFAULT_BUFFER_SIZE = 100;
    public ArrayList<String> urlsInProgress = new ArrayList<>();              //需要在通知栏显示进度的url
    /**
     * Created at most once by initListener and attached to every task started through
     * startDownload; startDownloadWithCallback never uses it.
     */
    public DownloadListener listener;                                          //下载回调
    /**
     * Set once in the constructor and passed to setWhen, so every notification update carries the
     * same timestamp.
     */
    public final long createTime;

    /**
     * Starts a task whose temp file is the path from buildFilePath and whose target directory is
     * path, with setForceReDownload(true) on every call; customProgressListener true puts the url
     * on the notification list.
     */
    public void startDownload(String url, String path, boolean customProgressListener) {
        // The shared listener must exist before setListener reads the field, otherwise the first
        // task would be given a null listener.
        initListener();
        FileDownloader2.getImpl().create(url)
                .setTempFile(buildFilePath(url))
                .setPathDirectory(path)
                .setForceReDownload(true)
                .setListener(listener)
                .start();
        
        // The url is added after start(), so callbacks that arrive before the add do not touch the
        // notification. add has no contains check, so starting the same url twice stores it twice.
        if (customProgressListener){
            synchronized (lock) {
                urlsInProgress.add(url);
            }
        }
    }

    /**
     * Looks the task up by the id from getTaskType, so it matches only tasks whose id came from
     * the same url and its buildFilePath.
     */
    public static long getDownloadedBytes(String url) {
        return FileDownloader2.getImpl().getSoFar(getTaskType(url));
    }
    public static int getStatus(String url){
        return FileDownloader2.getImpl().getStatus(getTaskType(url), buildFilePath(url)); }
    public static long getTotalBytes(String url) {
        return FileDownloader2.getImpl().getTotal(getTaskType(url));
    }
    public static boolean fileExists(String url){
        return new File(buildFilePath(url)).exists(); }
    /**
     * True when getStatus returns 1, 6, 2 or 3; any other status gives false.
     */
    public static boolean isTaskActive(String url){ int status = getStatus(url);
        return status == 1 || status == 6 || status == 2 || status == 3;
    }

    /**
     * Builds or refreshes the progress notification of one task from its current status, sizes and
     * speed. Any exception, including a failed cast in getAppIcon, is caught and printed, so a
     * failed update leaves the earlier notification as it was.
     */
    private void showNotification(AppDownloadTask task){
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringLookup.getString(""));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_download_notification_layout);
            builder.setAutoCancel(false)
                    .setCustomContentView(remoteViews)
                    .setWhen(createTime)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setChannelId(StringLookup.getString(""))
                    .setSmallIcon(android.R.drawable.stat_sys_download);

            //设置参数
            int speed = 0;
            // Speed stays 0 unless the task status is 3.
            if (task.getStatus() == 3) {
                speed = task.getSpeed();
            }
            long totalBytes = task.getTotalBytes();
            long soFarBytes = task.getSoFarBytes();
            int percent = 0;
            // Skips the division until both sizes are positive, which avoids dividing by zero.
            // Multiplying by 100 before dividing keeps small fractions: 25 of 200 bytes gives 2500
            // / 200 = 12, where dividing first would give 0.
            if (totalBytes > 0 && soFarBytes > 0){
                percent = (int) (soFarBytes*100/totalBytes);
            }

            //标题
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(context.getResources().getString(R.string.sceneadsdk_download_notification_title), task.getTag()));

            //App的Icon
            remoteViews.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIcon());

            //速度
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format(StringLookup.getString(""), FileUtils.formatFileSize(speed*1024)));

            //进度条
            remoteViews.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, percent, false);

            //进度
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format(StringLookup.getString(""), FileUtils.formatFileSize(soFarBytes), FileUtils.formatFileSize(totalBytes)));

            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) context.getSystemService(StringLookup.getString(""));
            //in Android 8.0NotificationChannel is required
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 notify needs a registered channel, so a channel with low
                // importance and no vibration is created on every update, before notify.
                NotificationChannel channel = new NotificationChannel(StringLookup.getString(""), StringLookup.getString(""), NotificationManager.IMPORTANCE_LOW);
                //设置震动
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
            }
            // The task id doubles as the notification id, so each update replaces that task's
            // previous notification and cancelNotification removes it by the same id.
            manager.notify(task.getId(), notification);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * app的icon
     */
    private Bitmap getAppIcon() {
        // Reloads when nothing is cached or the cached bitmap was recycled; if the lookup gives
        // null and nothing is cached, null is returned. The cast requires the drawable to be a
        // BitmapDrawable.
        synchronized (this){
            if (cachedIcon == null || cachedIcon.isRecycled()){
                Drawable drawable = AppUtils2.getAppIcon(context, context.getPackageName());
                if (drawable != null){
                    cachedIcon = ((BitmapDrawable)drawable).getBitmap();
                }
            }
            return cachedIcon;
        }
    }

    /**
     * Errors are printed and swallowed; cancelling an id that has no notification has no visible
     * effect.
     */
    private void cancelNotification(AppDownloadTask task){
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(StringLookup.getString(""));
            manager.cancel(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a url to a fixed local path: IConstants.y.e, the platform separator, EncodeUtils.d of
     * the url, then a suffix. A null or empty url gives "" instead.
     */
    public static String buildFilePath(String url){
        if(TextUtils.isEmpty(url)){ return ""; }
        String fileName = "";
        // A suffix is built only when the split yields more than one piece: the last piece,
        // prefixed with a looked-up string. Otherwise the suffix stays empty.
        String[] fileNameArray = url.split(StringLookup.getString(""));

        if(fileNameArray.length > 1){
            fileName = StringLookup.getString("") + fileNameArray[fileNameArray.length - 1];
        }
        int length = fileName.length();
        return IConstants.y.e + File.separator +  EncodeUtils.d(url) + fileName;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads from both constructing it. Only the first caller's context is
     * used; later arguments are ignored.
     */
    public static DownloadManager2 getInstance(Context context){
        if(instance == null){
            synchronized (DownloadManager2.class){
                if(instance == null){
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }
    /**
     * 构造函数
     */
    public DownloadManager2(Context context){
        // Keeps the application context, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        FileDownloader2.setup(this.context);
        FileDownloader2.setThreadCount(DEFAULT_THREAD_COUNT);
        FileDownloader2.setBufferSize(DEFAULT_BUFFER_SIZE);
        // setMaxRetry runs only in the bind callback, so when the service is already connected
        // this constructor does not set the retry limit.
        if (!FileDownloader2.getImpl().isServiceConnected()) {
            FileDownloader2.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader2.getImpl().setMaxRetry(MAX_RETRY);
                }
            });
        }
        createTime = SystemClock.currentThreadTimeMillis();
        SceneAdSdk.registerInstallReceiver();
    }

    // ------------------------------------------------------------------ |
    // --------------------------  获取下载任务状态  ----------------------- |
    // ------------------------------------------------------------------ |
    /**
     * 下载任务的id
     */
    public static int getTaskType(String url){
        // The id is derived from the url and its buildFilePath, so every static query here
        // recomputes the same id for a url without keeping a map.
        return DownloadIdUtils.generateId(url, buildFilePath(url));
    }

    /**
     * 开启下载事件
     * @param url 下载地址
     * @param filePath 文件路径
     * @param listener 回调
     */
    public void startDownloadWithCallback(String url, String filePath, AppDownloadTask.FinishListener listener) {
        // Starts a task with one extra header and its own callback instead of the shared listener,
        // so observers and notifications are not involved. Pause, completion, progress, warning
        // and retry events are only logged, and only onError reaches the caller's listener.
        FileDownloader2.getImpl().create(url)
                .setTempFile(buildFilePath(url))
                .setPathDirectory(filePath)
                .addHeader(StringLookup.getString(""), StringLookup.getString(""))
                .setForceReDownload(true)
                .setCallbackProgressMinInterval(3)
                .setCallbackInterval(1000)
                .removeFinishListener(listener)
                .setCallback(new FileDownloadCallback(){

                    @Override
                    public void onPaused(AppDownloadTask task, int count, int total) {
                        LogUtils.logi(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString(""));
                    }

                    @Override
                    public void onCompleted(AppDownloadTask task) {
                        LogUtils.logi(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString(""));
                    }

                    @Override
                    public void onProgress(AppDownloadTask task, int total, int count) {
                        LogUtils.logi(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString("")+count+StringLookup.getString("")+total);
                    }

                    @Override
                    public void onWarn(AppDownloadTask task) {
                        LogUtils.logi(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString(""));
                    }

                    @Override
                    public void onRetry(AppDownloadTask task, Throwable errorMsg, int retryCount, int sofarBytes) {
                        LogUtils.logw(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString("")+retryCount+StringLookup.getString("")+Thread.currentThread());

                        // Matches only a retry count of exactly 3; any other count leaves the tag
                        // with key 999 untouched.
                        if (retryCount == 3) {
                            task.setTagByKey(999, true);
                        }
                    }

                    @Override
                    public void onError(AppDownloadTask task, Throwable e) {
                        LogUtils.loge(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString("") + e.getMessage());
                        LogUtils.logw(TAG, StringLookup.getString("")+task.getTag()+StringLookup.getString(""));
                        // Runs on whatever thread delivers the callback, not posted to the main
                        // thread as the shared listener's observers are.
                        listener.onTaskFinished(task);
                    }
                }).start();
    }

    /**
     * 暂停下载事件
     * @param url 下载地址
     */
    public void pauseDownload(String url) {
        // A null or empty url is ignored instead of being looked up.
        if(TextUtils.isEmpty(url)) return;
        FileDownloader2.getImpl().pause(getTaskType(url));
    }

    /**
     * The null check makes creation happen once, and later startDownload calls reuse the same
     * object. Every callback below holds lock for its whole body, while observer methods are
     * posted to the main thread and so run later, outside the lock.
     */
    private void initListener(){
        if (listener == null) {
            /**
             * 下载过程中回调
             */
            listener = new DownloadListener() {
                //暂停
                @Override
                public void onPaused(final AppDownloadTask task, int soFarBytes, int totalBytes) {
                    synchronized (lock){
                        if (observers != null){
                            for (final DownloadListener2 l: observers) {
                                // Each observer gets its own Runnable that captures the task, so
                                // getUrl is read when the Runnable runs on the main thread.
                                ThreadHelper.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onDownloadPaused(task.getUrl());
                                    }
                                });
                            }
                        }

                        // Only urls passed to startDownload with customProgressListener true get a
                        // notification. Pause, pending and progress events refresh it, while error
                        // and completion cancel it.
                        if (urlsInProgress.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                //等待，已经进入下载队列
                @Override
                public void onPending(final AppDownloadTask task, int soFarBytes, int totalBytes) {
                    synchronized (lock){
                        if (observers != null){
                            for (final DownloadListener2 l: observers) {
                                ThreadHelper.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        l.onDownloadPending(task.getUrl());
                                    }
                                });
                            }
                        }

                        if (urlsInProgress.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                //正在下载
                @Override
                public void onProgress(final AppDownloadTask task, int soFarBytes, int totalBytes) {
                    // The int arguments are not used; percent and speed are read from the task
                    // itself and recomputed for each observer.
                    synchronized (lock){
                        if (observers != null){
                            for (DownloadListener2 l: observers) {
                                final DownloadListener2 listener = l;
                                // 文件的总长度
                                long totalBytes3 = task.getTotalBytes();
                                // 已经下载的长度
                                long soFarBytes3 = task.getSoFarBytes();
                                // 防止一开始下载的时候这个长度为0除不尽
                                int percent = 0;
                                if (totalBytes3 > 0 && soFarBytes3 > 0 ){
                                    // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                                    // 12,000,000 = 25. The product is a long, so files past about
                                    // 21 MB, where soFar * 100 would exceed the int range, still
                                    // give the right percent.
                                    percent = (int) (soFarBytes3*100/totalBytes3);
                                }

                                // Copied to a final local because percent is assigned twice and
                                // the anonymous Runnable can only capture effectively final
                                // values.
                                final int per = percent;
                                ThreadHelper.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProgress(task.getUrl(), per, task.getSpeed());
                                    }
                                });
                            }
                        }

                        //判断要显示进度条的url
                        if (urlsInProgress.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                //下载失败
                @Override
                public void onError(AppDownloadTask task, Throwable ex) {
                    synchronized (lock){
                        if (observers != null){
                            for (final DownloadListener2 l: observers) {
                                final DownloadListener2 listener = l;
                                ThreadHelper.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFailed(task.getUrl());
                                    }
                                });
                            }
                        }

                        // A failed download removes the notification instead of leaving it at its
                        // last progress.
                        if (urlsInProgress.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                    }
                }

                //下载成功
                @Override
                public void onCompleted(final AppDownloadTask task) {
                    synchronized (lock){
                        if (observers != null){
                            for (final DownloadListener2 l: observers) {
                                final DownloadListener2 listener = l;
                                ThreadHelper.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadSuccess(task.getUrl());
                                    }
                                });
                            }
                        }

                        if (urlsInProgress.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                        // Installation starts from the temp path for every completed task that
                        // uses this listener, flagged or not, and it runs while lock is held.
                        AppUtils2.installApk(context, new File(task.getTempPath()));
                    }
                }

                // Warnings reach neither the observers nor the notification.
                @Override
                public void onWarn(final AppDownloadTask task) {
                }
            };
        }
    }

    /**
     * task当前的下载百分比进度
     */
    public static int getProgressPercent(String url){
        // Returns 0 while the total is unknown or nothing has been downloaded. Otherwise it
        // returns the truncated percent, for example 1 of 3 bytes gives 100 / 3 = 33. The id is
        // computed once for each of the two queries.
        long soFarBytes = FileDownloader2.getImpl().getSoFar(getTaskType(url));
        long totalBytes = FileDownloader2.getImpl().getTotal(getTaskType(url));
        int percent = 0;
        if (totalBytes > 0 && soFarBytes > 0){
            percent = (int) (soFarBytes*100/totalBytes);
        }
        return percent;
    }

    /**
     * The list is created on the first add. contains compares with equals, so adding an observer
     * equal to a registered one does nothing.
     */
    public void addObserver(DownloadListener2 observer){
        synchronized (lock){
            if (observers == null){
                observers = new ArrayList<DownloadListener2>();
            }

            if (!observers.contains(observer)){
                observers.add(observer);
            }
        }
    }

    /**
     * Does nothing before the first addObserver; holding lock means a removal cannot overlap a
     * callback that is iterating the list.
     */
    public void removeObserver(DownloadListener2 observer){
        synchronized (lock){
            if (observers != null){
                observers.remove(observer);
            }
        }
    }
}
