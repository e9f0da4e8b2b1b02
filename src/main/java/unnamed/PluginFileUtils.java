/*
 * Manages plugin files on local storage. A background task copies files from a fixed assets folder
 * into the plugin directory, after deleting plugin files not named in that folder. downloadPlugin
 * stores files in the assets directory: a file whose MessageDigest hex matches the bean's value is
 * reused, otherwise the file is fetched under a temporary suffix and renamed on success before the
 * callback runs. Both directory getters prefer the app's external downloads directory, fall back
 * to internal storage, and create the folder when missing.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件文件的拷贝、下载与清理
 */
public class PluginFileUtils {

    public static final String assetsDirName = StringDecoder.decode("");

    public static final String pluginDirName = StringDecoder.decode("");

    public static final String tempSuffix = StringDecoder.decode("");

    public static final String defaultExtension = StringDecoder.decode("");

    /**
     * True when the current process name equals the package name.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(AppInfoUtils.getProcessName(context), context.getPackageName());
    }

    /**
     * Renames an existing writable file to its path with every occurrence of tempSuffix removed
     * and returns that new absolute path whether or not renameTo succeeded; otherwise returns the
     * given path made absolute.
     */
    public static String stripTempSuffix(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.canWrite()) {
            File newFile = new File(filePath.replace(tempSuffix, ""));
            file.renameTo(newFile);
            file = newFile;
        }
        return file.getAbsolutePath();
    }

    public static String normalizePath(String filePath) {
        return stripTempSuffix(filePath);
    }

    /**
     * Always returns two entries: index 0 is the external downloads directory, or an empty string
     * when getExternalFilesDir returns null, and index 1 is the internal files directory.
     */
    public static String[] getStorageDirs(Context context) {
        String[] dirs = new String[2];
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalDir == null) {
            dirs[0] = "";
        } else {
            dirs[0] = (externalDir.getAbsolutePath());
        }
        dirs[1] = context.getFilesDir().getAbsolutePath();
        return dirs;
    }


    public static String getPluginDir(Context context) {
        String[] dirs = getStorageDirs(context);
        String pluginDir;
        if (!TextUtils.isEmpty(dirs[0])) {
            pluginDir = dirs[0] + File.separator + pluginDirName;
        } else {
            pluginDir = dirs[1] + File.separator +  pluginDirName;
        }
        File externalFile = new File(pluginDir);
        // mkdir creates only the last level and its result is ignored, so the canRead check below
        // also covers a folder that could not be made.
        if (!externalFile.exists()) {
            externalFile.mkdir();
        }
        if (!externalFile.canRead()) {
            pluginDir = dirs[1] + File.separator + assetsDirName;
            File internalFile = new File(pluginDir);
            if (!internalFile.exists()) {
                internalFile.mkdir();
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + pluginDir);
        return pluginDir;
    }


    public static String getAssetsDir(Context context) {
        String[] dirs = getStorageDirs(context);
        String staicDir;
        if (!TextUtils.isEmpty(dirs[0])) {
            staicDir = dirs[0] + File.separator + assetsDirName;
        } else {
            staicDir = dirs[1] + File.separator + assetsDirName;
        }
        File externalFile = new File(staicDir);
        if (!externalFile.exists()) {
            externalFile.mkdir();
        }
        // An unreadable external folder, including one mkdir failed to create, is replaced by the
        // internal one.
        if (!externalFile.canRead()) {
            staicDir = dirs[1] + File.separator + assetsDirName;
            File internalFile = new File(staicDir);
            if (!internalFile.exists()) {
                internalFile.mkdir();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + staicDir);
        return staicDir;
    }

    /**
     * onSuccess reports the final path and whether a download took place, false when a matching
     * file was reused; onError reports an id.
     */
    public interface DownloadCallback {
        void onSuccess(String id, String filePath, boolean download);

        void onError(String id);
    }

    public static void downloadPlugin(Context context, PluginListBean bean, DownloadCallback callback) {
        String url = bean.getUrl();
        String md5 = bean.getMd5();
        String id = bean.getId();
        // The name is whatever follows the last slash, so a URL ending in '/' gives an empty name
        // and an immediate onError.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onError(StringDecoder.decode(""));
            }
            return;
        }

        // Appends defaultExtension when the name lacks one fixed substring, or replaces another
        // fixed substring with it when the name ends with that substring.
        if (fileName.indexOf(StringDecoder.decode("")) == -1) {
            fileName = fileName + defaultExtension;
        } else if (fileName.endsWith(StringDecoder.decode(""))) {
            fileName = fileName.replace(StringDecoder.decode(""), defaultExtension);
        }

        // Downloads go to getAssetsDir, not getPluginDir.
        String filePath = PluginFileUtils.getAssetsDir(context) + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
            // Digests are compared case-insensitively; computeMd5 returns an empty string on
            // failure, which never equals a non-empty expected value, so an unreadable file is
            // deleted and fetched again.
            String tempMd5 = computeMd5(file);
            if (md5.toLowerCase().equals(tempMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
                    callback.onSuccess(id, filePath, false);
                }
                return;
            } else {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
                file.delete();
            }
        }

        // A writable temp file left by an earlier attempt is removed before the task is given the
        // same path.
        String tempPathStr = filePath + tempSuffix;
        File tempFile = new File(tempPathStr);
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }
        // The task gets the suffixed path, so until success the file does not carry its final
        // name.
        DownloadTask downloadTask = DownloadTaskFactory.create(context, bean, tempPathStr);
        downloadTask.setListener(new DownloadListener3() {
            @Override
            public void onSuccess(String id, String path) {
                // normalizePath renames the finished file to its final name before the caller is
                // notified.
                String finalPath = normalizePath(path);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + finalPath);
                if (callback != null) {
                    callback.onSuccess(id, finalPath, true);
                }
            }

            @Override
            public void onError(String id) {
                if (callback != null) {
                    callback.onError(id);
                }
            }
        });
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + bean.getUrl());
        downloadTask.start();
    }

    /**
     * Streams the file in 8 KB chunks into the digest and builds hex with Integer.toHexString,
     * adding a fixed prefix before values under 0x10. Any exception, such as a missing file or
     * unknown algorithm, is printed and yields an empty string.
     */
    public static String computeMd5(File file) {
        String hex = "";
        InputStream inputStream = null;
        MessageDigest digest = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(""));
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int value = b & 0xFF;
                if (value < 0x10) {
                    sb.append(StringDecoder.decode(""));
                }
                sb.append(Integer.toHexString(value));
            }
            hex = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; a null stream is skipped.
            closeQuietly(inputStream);
        }
        return hex;
    }

    /**
     * Starts the background copy with no completion callback.
     */
    public static void prepareAssets(final Context context) {
        copyAssetsAsync(context, null);
    }

    /**
     * Does nothing unless the plugin directory exists, is a directory and is writable. A null or
     * empty newFiles deletes every entry.
     */
    public static void cleanOldFiles(Context context, String[] newFiles) {
        String loadDirPath = getPluginDir(context);
        File loadDir = new File(loadDirPath);
        if (loadDir.exists() && loadDir.isDirectory() && loadDir.canWrite()) {
            if (loadDir.list().length > 0) {
                File[] files = loadDir.listFiles();
                if (newFiles == null || newFiles.length == 0) {
                    for (File file : files) {
                        file.delete();
                    }
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    boolean noKeepFile;
                    List<File> needClear = new ArrayList<>();
                    StringBuilder oldFileList = new StringBuilder();
                    // An entry is kept when it has one fixed name or matches any entry of
                    // newFiles; e.g. files x and y with newFiles {y} delete only x.
                    for (File file : files) {
                        noKeepFile = true;
                        for (String f : newFiles) {
                            if (StringDecoder.decode("").equals(file.getName()) || file.getName().equals(f)) {
                                noKeepFile = false;
                                break;
                            }
                        }
                        if (noKeepFile) {
                            needClear.add(file);
                        }
                    }
                    // Deletion happens after the scan, and the deleted names are gathered into a
                    // single log line.
                    for (File file : needClear) {
                        oldFileList.append(file.getName()).append(StringDecoder.decode(""));
                        file.delete();
                    }
                    if (needClear.size() > 0) {
                        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + oldFileList.toString());
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }
    }


    /**
     * Runs on a pool thread and only in the main process; there it lists the assets folder, prunes
     * the plugin directory to that list and copies each listed asset that is not already present.
     * successCall is posted to the main thread from finally, so it also runs after an IOException,
     * but not when the process check returns early.
     */
    public static void copyAssetsAsync(final Context context, final Runnable successCall) {
        ThreadPoolManager.executeTask(new Runnable() {
            @Override
            public void run() {
                if (!isMainProcess(context)) {
                    return;
                }
                AssetManager assetManager = context.getAssets();
                String[] files = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    files = assetManager.list(assetsDirName);
                    // Pruning runs before copying; a null listing deletes every entry of the
                    // plugin directory.
                    cleanOldFiles(context, files);
                    if (files != null) {
                        String desDir = PluginFileUtils.getPluginDir(context);
                        File file;
                        for (String filename : files) {
                            file = new File(desDir + File.separator + filename);
                            // Contents are never compared, so an asset changed under the same name
                            // is not copied again.
                            if (!file.exists()) { //不存在则拷贝，存在则已经是最新
                                file.createNewFile();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());
                                in = assetManager.open(assetsDirName + File.separator + filename);
                                out = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }
                                out.flush();
                                // Each file's streams are closed as soon as it is copied; finally
                                // closes the last pair again, and a second close has no effect.
                                closeQuietly(out);
                                closeQuietly(in);
                            } else {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath() + StringDecoder.decode(""));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (successCall != null) {
                        ThreadHelper.postToMain(successCall);
                    }
                }
            }
        });
    }

    /**
     * Null is ignored, and a failure to close is only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
