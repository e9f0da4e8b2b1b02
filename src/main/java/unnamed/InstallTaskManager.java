/*
 * Tracks app install tasks keyed by task key, creates one download handler per handler type, and
 * turns handler callbacks and package-installed notices into task status changes. A status change
 * updates the task, notifies observers on the main thread and reports a stats event, while changes
 * to the task set notify listeners with a snapshot list. When the app returns to the foreground, a
 * prompt dialog is shown for the first downloaded task whose package has been prompted fewer than
 * two times. Most mutations synchronize on the instance, a lazily created singleton that registers
 * the install receiver and subscribes to EventBus.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务管理
 */
public class InstallTaskManager {
    public static final String logTag = StringLookup.getString("");

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile InstallTaskManager instance;
    /**
     * Keyed by task key; addTask keeps the first task for a key and ignores later ones with the
     * same key.
     */
    public Map<String, AppInfoProvider> tasks = new HashMap<>();
    /**
     * One handler per handler type, shared by all tasks of that type and wired to
     * downloadCallback.
     */
    public Map<String, BaseController> downloadHandlers = new HashMap<>();
    public List<TaskObserver> observers = new LinkedList<>();

    /**
     * Shared delegate for all download handlers; each callback passes the given name to
     * setTaskStatus as the task key, with success giving -2, failure 0 and cancel -1, while pause
     * changes nothing.
     */
    public TaskHost downloadCallback = new TaskHost() {
        @Override
        public void onDownloadSuccess(String packageName) {
            setTaskStatus(packageName, -2);
            if (tasks.get(packageName) != null) {
                // Toasts must be shown on the main thread, so the toast is posted there.
                ThreadHelper.postToMain(() -> {
                    ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.getString(""), Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void onDownloadPaused(String packageName) {
        }

        @Override
        public void onDownloadFailed(String packageName) {
            setTaskStatus(packageName, 0);
            LogUtils.logi(StringLookup.getString(""), StringLookup.getString(""));
            if (tasks.get(packageName) != null) {
                LogUtils.logi(StringLookup.getString(""), StringLookup.getString(""));
                // The failure toast appears after a 250 ms delay and stays longer than the success
                // toast.
                ThreadHelper.postToMainDelayed(() -> {
                    ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.getString(""), Toast.LENGTH_LONG).show();
                }, 250);
            }
        }

        @Override
        public void onDownloadCanceled(String packageName) {
            setTaskStatus(packageName, -1);
        }


    };
    public List<TaskListener2> listeners = new LinkedList<>();

    /**
     * Counts install prompts per package name; showInstallPrompt stops prompting a package once
     * its count reaches two.
     */
    public Map<String, Integer> promptCounts = new HashMap<>();

    public InstallTaskManager() {
        SceneAdSdk.registerInstallReceiver();
        // Registration lets handleChangeForeground receive foreground events.
        EventBus.getDefault().register(this);
    }

    public static InstallTaskManager getInstance() {
        if (instance == null) {
            synchronized (InstallTaskManager.class) {
                if (instance == null) {
                    instance = new InstallTaskManager();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        ThreadHelper.postToMain(() -> {
            // Listeners get a copy of the task values, taken when the posted runnable runs, rather
            // than the live map view.
            LinkedList<AppInfoProvider> list = new LinkedList<>(tasks.values());
            for (TaskListener2 listener : listeners) {
                listener.onTasksChanged(list);
            }
        });
    }

    public void addTask(final AppInfoProvider task) {
        if (task != null) {
            synchronized (this) {
                final String key = task.getHandlerType();
                // The first task of a handler type creates and registers its handler; later tasks
                // of that type reuse it.
                if (downloadHandlers.get(key) == null) {
                    BaseController handler = DownloadHandlerFactory.create(key);
                    handler.setDelegate(downloadCallback);
                    downloadHandlers.put(key, handler);
                }
                if (!tasks.containsKey(task.getKey())) {
                    tasks.put(task.getKey(), task);
                }
                // Listeners are notified even when the key was already present and nothing was
                // added.
                notifyListeners();
            }
        }
    }

    public void ignoreTask(AppInfoProvider task) {
        if (task != null) {
            if (TextUtils.isEmpty(task.getKey())) {
            } else {

            }
        }
    }

    public void removeTask(AppInfoProvider task) {
        if (task != null) {
            removeTaskByKey(task.getKey());
        }
    }

    public void removeTaskByKey(String key) {
        synchronized (this) {
            tasks.remove(key);
            notifyListeners();
        }
    }

    public Collection<AppInfoProvider> getAllTasks() {
        synchronized (this) {
            // Returns the map's values view itself, not a copy, so it reflects later changes to
            // tasks.
            return tasks.values();
        }
    }

    public AppInfoProvider getTask(String key) {
        return tasks.get(key);
    }

    public void addObserver(TaskObserver observer) {
        if (observer != null) {
            synchronized (this) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            }
        }
    }

    //设置任务状态，通知观察者并上报
    private void setTaskStatus(String key, int status) {
        synchronized (this) {
            AppInfoProvider task = tasks.get(key);
            // Unknown keys are ignored: no status change, no observer call and no report.
            if (task != null) {
                task.setStatus(status);
                // Observers run on the main thread with the task already holding its new status;
                // the report below is sent from the calling thread.
                ThreadHelper.postToMain(() -> {
                    for (TaskObserver observer : observers) {
                        observer.onTaskChanged(task);
                    }
                });
                reportStatus(task.getAppName(), status);
            }
        }
    }

    public void removeObserver(TaskObserver observer) {
        if (observer != null) {
            synchronized (this) {
                observers.remove(observer);
            }
        }
    }

    public void onPackageInstalled(String pkgName) {
        synchronized (this) {
            for (Map.Entry<String, AppInfoProvider> entry : tasks.entrySet()) {
                AppInfoProvider task = entry.getValue();
                if (task != null && TextUtils.equals(task.getPackageName(), pkgName)) {
                    // Every task whose package name matches is marked with status 1, so one
                    // install can complete several tasks.
                    setTaskStatus(entry.getKey(), 1);
                    if (tasks.get(pkgName) != null) {
                        ThreadHelper.postToMain(() -> {
                            ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.getString(""), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }
    }

    public void addListener(TaskListener2 listener) {
        if (listener != null) {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void removeListener(TaskListener2 listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        // Only a what value of 1 triggers the prompt; other foreground events are ignored.
        if (what == 1) {
            showInstallPrompt();
        }
    }

    private synchronized void showInstallPrompt() {
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity == null) {
            return;
        }

        Collection<AppInfoProvider> allTasks = getAllTasks();
        if (allTasks == null) {
            return;
        }

        // Example: a task with status -2 whose package count is 1 gets a dialog and its count
        // becomes 2, so on the next foreground event it is skipped; at most one dialog is shown
        // per call because of the return.
        for (AppInfoProvider info : allTasks) {
            if (info.getStatus() == -2) {
                if (!TextUtils.isEmpty(info.getPackageName())) {
                    Integer count = promptCounts.get(info.getPackageName());
                    if (count == null) {
                        count = 0;
                    }
                    if (count < 2) {
                        new InstallPromptDialog(activity).show();
                        count = count + 1;
                        promptCounts.put(info.getPackageName(), count);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 上报任务状态
     */
    private void reportStatus(String appName, int status) {
        // Builds a two-entry map of the app name and a status label, then sends it as one stats
        // event; statuses -2, 1 and 2 get their own labels, and any other status, such as 0 or -1,
        // keeps the default label.
        Map<String, String> param = new HashMap<>();
        param.put(StringLookup.getString(""), appName);
        String s = StringLookup.getString("");
        switch (status) {
            case -2:
                s = StringLookup.getString("");
                break;
            case 1:
                s = StringLookup.getString("");
                break;
            case 2:
                s = StringLookup.getString("");
                break;
        }
        param.put(StringLookup.getString(""), s);

        StatsReporter.getInstance(SceneAdSdk.getApplication()).reportEventMap(StringLookup.getString(""), param);
    }
}
