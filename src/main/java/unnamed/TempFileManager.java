/*
 * Lazily created singleton that records absolute paths of temporary files in a concurrent set. It
 * also keeps a synchronized list of paths waiting to be deleted. Successfully removing a recorded
 * file triggers a sweep of that pending list. Separately, files with matching suffixes are handed
 * to FileCleaner.
 */
package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 临时文件管理器，记录临时缓存的文件路径，并清理等待删除的文件
 */
public class TempFileManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile TempFileManager instance;
    public static final String TAG = "";

    public Set<String> cachedPaths;
    /**
     * 等待删除的文件路径
     */
    public List<String> pendingPaths;

    public static TempFileManager getInstance() {
        if (instance == null) {
            synchronized (TempFileManager.class) {
                if (instance == null) {
                    instance = new TempFileManager();
                }
            }
        }
        return instance;
    }

    public TempFileManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // newKeySet exists only from API 24; older devices get the same concurrent set through
            // newSetFromMap.
            this.cachedPaths = ConcurrentHashMap.newKeySet();
        } else {
            this.cachedPaths = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }
        this.pendingPaths = new Vector<>();
    }

    public void deletePendingFiles() {
        if (pendingPaths.size() == 0) {
            return ;
        }

        // Works on a snapshot. removeAll drops only the snapshot's paths, so paths added during
        // the sweep remain; snapshot paths are dropped whether or not their files were deleted.
        List<String> deleteList = new ArrayList<>(pendingPaths);
        for (String path : deleteList) {
            File file1 = new File(path);
            // Missing or read-only files are skipped, and a failed delete is ignored.
            if (file1.exists() && file1.canWrite()) {
                file1.delete();
            }
        }
        LogUtils.logi(StringLookup.getString(""), StringLookup.getString("") + deleteList.size());
        pendingPaths.removeAll(deleteList);
    }

    public void addFile(File file) {
        // Null or missing files are not recorded, so only paths of existing files enter the set.
        if (file == null || !file.exists()) {
            return;
        }

        cachedPaths.add(file.getAbsolutePath());
        LogUtils.logi(StringLookup.getString(""), StringLookup.getString("") + file.getName());
    }

    public void removeFile(File file) {
        // The pending sweep runs only when the file exists; otherwise just a warning is logged.
        if (file != null && file.exists()) {
            LogUtils.logi(StringLookup.getString(""), StringLookup.getString("") + file.getName());
            cachedPaths.remove(file.getAbsolutePath());
            deletePendingFiles();
        } else {
            LogUtils.logw(StringLookup.getString(""), StringLookup.getString("") + (file != null ? file.getName() : StringLookup.getString("")) + StringLookup.getString(""));
        }
    }

    public void deleteFile(File file) {
        // file must not be null. Names without one of the two suffixes are ignored.
        String fileName = file.getName();
        // 文件名符合指定后缀时交给 FileCleaner 处理
        if (fileName.endsWith(StringLookup.getString("")) || fileName.endsWith(StringLookup.getString(""))) {
            FileCleaner.getInstance(SceneAdSdk.getApplication()).clean(file);
            LogUtils.logw(StringLookup.getString(""), StringLookup.getString("") + file.getName() + StringLookup.getString(""));

        }
    }
}
