/*
 * Manages a list of app-download tasks for one caller. It reports each task's status, starts and
 * cancels APK downloads, installs or opens apps, and forwards every outcome to a single
 * ResultCallback as a looked-up status string plus the package name or data. The context is held
 * weakly, and each APK lives in the SDK download directory under a name formatted from its package
 * name. showTaskList stores the task list and registers this object as the ReceiverHelper
 * listener; until it runs, findTask finds nothing, so onTaskTap and the event reports do nothing.
 * release drops the downloader, receiver, list and callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPresenter implements ReceiverHelper.Listener{
    public ResultCallback mCallback;
    public ApkDownloader mDownloader;
    public WeakReference<Context> mContextRef;
    public BroadcastReceiver mReceiver;
    /**
     * The same list object passed to showTaskList, with each task's type updated there; findTask
     * searches it and release clears it.
     */
    public List<AppTask> mTasks;

    /**
     * 下载流程处理
     *
     * @param context  调用下载的外部环境
     * @param callback 结果回调
     */
    public DownloadPresenter(Context context, ResultCallback callback) {
        mContextRef = new WeakReference<>(context);
        mCallback = callback;
        mDownloader = new ApkDownloader();
    }

    /**
     * 有权限时按本地安装包是否存在回调状态
     */
    @Override
    public void onDownloadCheck(String packageName) {
        // The first status stands when the context is gone or the permission is denied; otherwise
        // one of two statuses tells whether the APK file exists.
        String msg = StringLookup.getString("");
        Context context = mContextRef.get();
        if (context != null && ContextCompat.checkSelfPermission(context, StringLookup.getString("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getTargetFile(packageName);
            if (file.exists() && file.isFile()) {
                msg = StringLookup.getString("");
            } else {
                msg = StringLookup.getString("");
            }
        }
        mCallback.onResult(msg, packageName);
    }

    /**
     * 安装已下载的安装包，安装包不存在时回调状态
     */
    public void installTask(String packageName) {
        File file = getTargetFile(packageName);
        // A successful install returns silently; on failure a status is reported only when the
        // file is missing, so a failed install of an existing file gives no callback.
        if (AppUtils2.installApk(mContextRef.get(), file)) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            mCallback.onResult(StringLookup.getString(""), packageName);
        }
    }

    /**
     * 两项检查都不成立时，按权限和本地安装包回调状态
     */
    public void openTask(String packageName) {
        Context context = mContextRef.get();
        // Short-circuit order: a successful launch ends here, and a status is reported only when
        // launching failed and the package is not installed either.
        if (context != null && !AppUtils2.launchApp(context, packageName) && !AppUtils2.isAppInstalled(context, packageName)) {
            String msg = StringLookup.getString("");
            if (ContextCompat.checkSelfPermission(context, StringLookup.getString("")) == PackageManager.PERMISSION_GRANTED) {
                File file = getTargetFile(packageName);
                if (file.exists() && file.isFile()) {
                    msg = StringLookup.getString("");
                } else {
                    msg = StringLookup.getString("");
                }
            }
            mCallback.onResult(msg, packageName);
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String packageName) {
        mDownloader.cancel(packageName);
    }

    /**
     * 找到对应任务时回调状态并上报事件
     */
    @Override
    public void onTaskTap(String packageName) {
        AppTask task = findTask(packageName);
        if (task == null) {
            return;
        }
        mCallback.onResult(StringLookup.getString(""), packageName);

        sendEventJson(StringLookup.getString(""), task.getUrl(), task.getImageUrl());
    }

    //发送事件
    private void sendEventJson(String eventName, String location, String eventValue){
        // Any empty argument, or a context that has been collected, drops the event silently.
        if (TextUtils.isEmpty(eventName)  || TextUtils.isEmpty(location) || TextUtils.isEmpty(eventValue)){
            return;
        }
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.getString(""), location);
            jsonObject.put(StringLookup.getString(""), eventValue);
        } catch (JSONException e) {
            LogUtils.loge(StringLookup.getString(""), e);
        }

        StatsReporter.getInstance(context).dispatchEvent(eventName, jsonObject);
    }

    private void reportTaskEvent(String event, String packageName) {
        AppTask task = findTask(packageName);
        if (task != null) {
            sendEventJson(event, task.getUrl(), task.getImageUrl());
        }
    }

    /**
     * 以本应用包名为数据启动页面
     */
    public void startPackageIntent() {
        Context context = mContextRef.get();
        Intent intent = new Intent(StringLookup.getString(""));
        // The data Uri uses a looked-up scheme with this app's package name as its scheme-specific
        // part; a failed activity start is only printed.
        intent.setData(Uri.fromParts(StringLookup.getString(""), context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回 app 查看列表，根据app本地和下载情况填写状态
     *
     * @param tasks 下发任务列表
     */
    public void showTaskList(List<AppTask> tasks) {
        Context context = mContextRef.get();
        // Status comes from three sources: packages installed for the user, packages the
        // downloader reports as in progress, and the APK file on disk.
        Set<String> downloadingTasks = mDownloader.getDownloadingPackages(context);
        List<String> installedTasks = AppUtils2.listUserPackages(context);
        mTasks = tasks;
        JSONArray arr = new JSONArray();
        for (int i = 0; i < tasks.size(); i++) {
            AppTask task = tasks.get(i);
            String packageName = task.getAppName();
            String status;

            // 已安装时按下载集合区分状态，否则按本地安装包是否存在区分
            if (installedTasks != null && installedTasks.contains(packageName)) {
                if (downloadingTasks != null && downloadingTasks.contains(packageName)) {
                    status = StringLookup.getString("");
                } else {
                    status = StringLookup.getString("");
                }
            } else {
                File apkFile = getTargetFile(packageName);
                if (apkFile.exists() && apkFile.isFile()) {
                    status = StringLookup.getString("");
                } else {
                    status = StringLookup.getString("");
                }
            }
            // The status is written onto the task itself, so mTasks holds the updated objects and
            // each JSON entry carries it.
            task.setType(status);
            try {
                arr.put(i, task.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringLookup.getString(""), e);
            }
        }
        // The receiver is registered once and kept across repeated list calls until release.
        if (mReceiver == null) {
            mReceiver = ReceiverHelper.register(context, this);
        }
        // The whole list goes out as one JSON array string in the second argument of the callback.
        mCallback.onResult(StringLookup.getString(""), arr.toString());
    }

    /**
     * 开始下载，交给 downloader 处理
     */
    public void startDownload(String url, String packageName) {
        File toFile = getTargetFile(packageName);
        String path = toFile.getPath();
        mDownloader.start(url, path, packageName, new ApkDownloadListener() {
            @Override
            public void onError(ApkDownloadTask task, Throwable error) {
                mCallback.onResult(StringLookup.getString(""), task.getTag());
            }

            @Override
            public void onCompleted(ApkDownloadTask task) {
                // The package name is read back from the task tag, the same value that onError and
                // onProgress report.
                String packageName = (String) task.getTag();
                mCallback.onResult(StringLookup.getString(""), packageName);
                reportTaskEvent(StringLookup.getString(""), packageName);
            }

            @Override
            public void onProgress(ApkDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage is a float, e.g. 512 of 2048 bytes gives 25.0, and it is passed
                // on in string form.
                float process = (soFarBytes * 100.0f) / totalBytes;
                mCallback.onResult(StringLookup.getString(""), task.getTag(), String.valueOf(process));
            }
        });

        // 上报任务事件
        reportTaskEvent(StringLookup.getString(""), packageName);
    }

    /**
     * Each resource is nulled after release, so a second call does nothing; the context reference
     * is cleared only when a receiver had been registered.
     */
    public void release() {
        if (mDownloader != null) {
            mDownloader.release();
            mDownloader = null;
        }
        if (mReceiver != null) {
            if (mContextRef != null) {
                Context context = mContextRef.get();
                if (context != null) {
                    context.unregisterReceiver(mReceiver);
                }
                mContextRef.clear();
                mContextRef = null;
            }
            mReceiver = null;
        }
        if (mTasks != null) {
            mTasks.clear();
            mTasks = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * 从内部存储列表中查找该包名任务，没有返回null
     *
     * @param packageName 查找任务包名
     * @return 找到则返回，否则返回null
     */
    private AppTask findTask(String packageName) {
        if (mTasks == null) {
            return null;
        }
        AppTask result = null;
        for (AppTask task : mTasks) {
            // Matching ignores case and the first match wins; getAppName holds the value this
            // class uses as the package name.
            if (task.getAppName().equalsIgnoreCase(packageName)) {
                result = task;
                break;
            }
        }
        return result;
    }

    /**
     * 获取要下载到的目标文件的路径封装
     *
     * @param packageName 任务包名，这里作为文件名
     * @return 下载路径封装
     */
    private File getTargetFile(String packageName) {
        // The file name is a looked-up format pattern applied to the package name in the default
        // locale, so the same package always maps to the same file.
        return new File(IConstants.Path.DOWNLOAD_DIR, String.format(Locale.getDefault(), StringLookup.getString(""), packageName));
    }
}
