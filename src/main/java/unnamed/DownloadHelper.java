/*
 * Downloads files through the system DownloadManager on a background thread, installs the file
 * when the download broadcast for its id arrives, and opens the installed package for tasks marked
 * for install. One shared instance registers two broadcast receivers in its constructor.
 * doDownload and the receivers share three collections: taskIdToName maps DownloadManager ids to
 * task names, downloadingNames holds tracked tasks still running, installNames holds tasks whose
 * package is launched after install. When both lists are empty, releaseIfIdle unregisters the
 * receivers and clears the singleton, so the next getInstance builds and registers a new one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理类：管理apk类文件的下载
 */
public class DownloadHelper {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile DownloadHelper instance;
    public DownloadManager downloadManager;
    public BroadcastReceiver appReceiver;
    public BroadcastReceiver downloadReceiver;

    /**
     * 正在下载中的任务集合
     */
    public List<String> downloadingNames;

    /**
     * 下载完成待安装的任务
     */
    public List<String> installNames;

    /**
     * Filled only for downloads given a non-empty taskName; the download receiver uses it to turn
     * an id back into a name.
     */
    public ConcurrentHashMap<Long, String> taskIdToName;
    public Context context;

    public DownloadHelper(Context context) {
        // Keeps the application context so the long-lived singleton holds no activity; both
        // receivers are registered on it.
        this.context = context.getApplicationContext();
        // Synchronized lists because doDownload adds from worker threads while the receivers
        // remove on the main thread.
        downloadingNames = Collections.synchronizedList(new ArrayList<String>());
        installNames = Collections.synchronizedList(new ArrayList<String>());
        taskIdToName = new ConcurrentHashMap<>();
        // Registered at construction, so a new instance is listening before its first download is
        // enqueued.
        registerReceivers();
    }

    /**
     * The context is used only when the instance is created; later calls ignore their argument.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 一般是在子线程进行下载,传入的是apk的下载url
     */
    public void downloadAsync(final String name, final String url, final String taskName, final boolean install) {
        // A new thread for every call, with no pool and no result returned to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(name, url, taskName, install);
            }
        }).start();
    }


    private void startDownload(String name, String url, String taskName, boolean install) {
        doDownload(name, url, taskName, install);
    }

    /**
     * 开始下载,利用DownloadManager相关API进行下载apk
     *
     * @param install  下载完是否安装
     */
    private void doDownload(final String name, String url, String taskName, boolean install) {
        if (downloadManager == null) {
            // Fetched lazily; the download receiver reads this same field, so a broadcast before
            // any doDownload finds it null and the query ends in that receiver's catch block.
            downloadManager = (DownloadManager) context.getSystemService(StringLookup.getString(""));
        }

        try {
            Uri resource = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            // 重命名文件
            String fileName = name == null ? String.valueOf(System.currentTimeMillis()) : name;
            // Appends the suffix only when the name lacks it, so a name that already ends with it
            // is not doubled.
            String filePath = fileName.endsWith(StringLookup.getString("")) ? fileName : fileName + StringLookup.getString("");

            request.setDestinationInExternalPublicDir(IConstants.y.e, filePath);
            request.setDescription((name != null ? name : "") + StringLookup.getString(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringLookup.getString(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // The returned id is what the download broadcast later carries and what taskIdToName
            // is keyed by.
            long taskId = downloadManager.enqueue(request);
            // Without a taskName the file still downloads, but it is not tracked, never keeps the
            // helper alive, and is not launched after install.
            if (!TextUtils.isEmpty(taskName)) {
                taskIdToName.put(taskId, taskName);
                downloadingNames.add(taskName);
                // install has effect only together with a taskName, since the launch step looks
                // names up in installNames.
                if (install) {
                    installNames.add(taskName);
                }
            }
        } catch (Exception e) {
            // Runs on the worker thread, so the toast is posted to the main looper, which Toast
            // needs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(context, name + StringLookup.getString(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void registerReceivers() {
        appReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                if (intent.getAction().equals(StringLookup.getString(""))) {
                    final String packageName = intent.getData().getSchemeSpecificPart(); // 获得包名
                    // The package name from the broadcast is looked up among task names, so a
                    // launch happens only when a task name equals the installed package's name.
                    if (getInstallNames().contains(packageName)) {
                        AppUtils2.launchApp(context, packageName);
                        getInstallNames().remove(packageName);
                        // May unregister both receivers from inside this very callback.
                        releaseIfIdle();
                    }
                }
            }
        };

        // 收到应用广播后启动待安装任务中的应用
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction(StringLookup.getString(""));
        appFilter.addDataScheme(StringLookup.getString(""));
        context.registerReceiver(appReceiver, appFilter);

        // 收到下载广播后查询文件并安装
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringLookup.getString(""))) {
                    // Defaults to -1 when the extra is missing; the query then matches no row and
                    // filePath stays null.
                    long id = intent.getLongExtra(StringLookup.getString(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = getDownloadManager().query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 a URI column is read and turned into a path; at 23 and
                            // below a path column is read directly.
                            if (Build.VERSION.SDK_INT > 23) {
                                String mFileUri = cursor.getString(cursor.getColumnIndex(StringLookup.getString("")));
                                if (mFileUri != null) {
                                    filePath = Uri.parse(mFileUri).getPath();
                                }
                            } else {
                                filePath = cursor.getString(cursor.getColumnIndex(StringLookup.getString("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Installs whenever a path was found, whether or not the id was one this
                    // helper enqueued.
                    if (filePath != null) {
                        AppUtils2.installApk(getContext(), new File(filePath));
                    }
                    // An untracked id yields null, and removing null from the list changes
                    // nothing.
                    String taskName = getTaskIdToName().get(id);
                    getDownloadingNames().remove(taskName);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringLookup.getString("")));
    }

    private List<String> getInstallNames() {
        return installNames;
    }

    /**
     * Clears instance so getInstance builds a fresh helper; calling this again without a new
     * instance would unregister receivers that are already gone.
     */
    private void unregisterAndReset() {
        context.unregisterReceiver(appReceiver);
        context.unregisterReceiver(downloadReceiver);
        downloadingNames.clear();
        installNames.clear();
        taskIdToName.clear();
        instance = null;
    }

    private DownloadManager getDownloadManager() {
        return downloadManager;
    }

    private Context getContext() {
        return context;
    }

    private ConcurrentHashMap<Long, String> getTaskIdToName() {
        return taskIdToName;
    }

    private List<String> getDownloadingNames() {
        return downloadingNames;
    }

    /**
     * Called after each removal; teardown waits until no tracked download or pending install is
     * left.
     */
    private void releaseIfIdle() {
        if (downloadingNames.isEmpty() && installNames.isEmpty()) {
            unregisterAndReset();
        }
    }

    /**
     * Tears down even with downloads still pending, so their later broadcasts are no longer
     * received here.
     */
    public static void release() {
        if (instance != null) {
            instance.unregisterAndReset();
        }
    }
}
