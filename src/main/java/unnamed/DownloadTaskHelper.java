/*
 * Holds checks run before a download starts that can settle a task at once by posting a
 * MessageSnapshot to EventBus2. It posts a completed event when the target file exists or the
 * model counts as downloaded, and an error event when another task conflicts on the path. Each
 * helper returns true only after posting, so a caller that gets true should not start the task.
 * The nested interfaces declare pluggable checks and factories, and the class also keeps a static
 * application context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

public class DownloadTaskHelper {
    public interface ResumeConflictChecker {

        int checkResumeConflict(int downloadId, String url, String pathAsDirectory, long sofarBytes);
    }

    public interface PathConflictChecker {

        int checkPathConflict(int downloadId, String url, String path, boolean pathAsDirectory);

        int checkPath(String url, String path, boolean pathAsDirectory);
    }

    public interface TaskModelProvider {
        TaskModel provide();
    }

    public interface FileCreator {

        FileStream create(String outputPath) throws IOException;
    }

    public interface SeekableFileFactory {
        SeekableWriter openSeekable(final File tempFile) throws IOException;

        boolean supportSeek();
    }

    /**
     * forceReDownload is checked first, so it wins over an existing file; a null path returns
     * false. Existence is tested on path itself, whether or not pathAsDirectory is set.
     */
    public static boolean completeIfFileExists(final int defaultId, final String path,
                                        final boolean pathAsDirectory, final boolean forceReDownload) {
        if (forceReDownload) {
            return false;
        }

        if (path == null) {
            return false;
        }

        final File file = new File(path);
        if (file.exists()) {
            EventBus2.getInstance().post(MessageSnapshotFactory.createCompleted(
                    defaultId, file, pathAsDirectory));
            return true;
        }

        return false;
    }

    public static boolean completeIfDownloaded(final int defaultId, final FileDownloadModel model,
                                        final PathChecker pathChecker, final boolean pathAsDirectory) {
        if (pathChecker.isDownloaded(model)) {
            EventBus2.getInstance().post(MessageSnapshotFactory.createCompletedFromModel(
                    defaultId, model.getSoFar(), model.getTotal(), pathAsDirectory));
            return true;
        }
        return false;
    }

    public static boolean handlePathConflict(final int defaultId, final long totalBytes,
                                      final String url, final String path, final PathChecker checker) {
        if (url == null || path == null) {
            // 参数缺失直接返回
            return false;
        }
        // Any non-zero id counts as a conflict and goes into the PathConflictException with url
        // and path; the checker itself sees only url and defaultId.
        final int pathChecking = checker.findConflictingTaskId(url, defaultId);
        if (pathChecking != 0) {
            EventBus2.getInstance().post(MessageSnapshotFactory.createError(
                    defaultId, totalBytes, new PathConflictException(pathChecking, url, path)));
            return true;
        }

        return false;
    }

    /**
     * Static and unsynchronized; getContext returns null until this has been called.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext(){
        return appContext;
    }


    /**
     * Suppresses the lint warning about holding a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
