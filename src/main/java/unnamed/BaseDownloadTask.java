/*
 * Contract for one download task. Its setters return the task itself, so configuration can be
 * chained, as in setUrl(url).setPath(path, false).setListener(listener), before start() returns an
 * int. The nested interfaces cover finish callbacks, speed sampling and lifecycle events. They
 * also include a TaskController that ties a task to a DownloadStateMachine.MessageHandler.
 */
package unnamed;

public interface BaseDownloadTask {
    String SPEED_LIMIT = "SpeedLimit";

    int DEFAULT_COUNT = 10;

    BaseDownloadTask addHeader(String name, String value);

    Object getTagByKey(int key);

    BaseDownloadTask setTag(Object target);

    BaseDownloadTask setTagByKey(int key, Object target);

    DownloadListener getListener();

    BaseDownloadTask setListener(DownloadListener listener);

    /**
     * Progress callbacks are bounded by a count here and by a minimum gap in milliseconds in the
     * next setter.
     */
    BaseDownloadTask setCallbackProgressTimes(int callbackProgressTimes);

    BaseDownloadTask setCallbackProgressMinInterval(int minIntervalMillis);

    BaseDownloadTask setSyncCallback(boolean isSyncCallback);

    BaseDownloadTask setAutoRetryTimes(int autoRetryTimes);

    BaseDownloadTask setWifiRequired(boolean wifiRequired);

    BaseDownloadTask setForceReDownload(boolean forceReDownload);

    boolean removeFinishListener(FinishListener listener);

    BaseDownloadTask addFinishListener(FinishListener listener);

    BaseDownloadTask setFinishListener(FinishListener listener);

    boolean cancel();

    boolean pause();

    int start();

    int getId();

    int getDownloadId();

    boolean isRunning();

    BaseDownloadTask setUrl(String url);

    String getUrl();

    /**
     * Byte counts come as int for small files and as long through getLargeFileSoFarBytes and
     * getLargeFileTotalBytes for large ones.
     */
    int getSmallFileSoFarBytes();

    int getSmallFileTotalBytes();

    boolean isPending();

    boolean isSyncCallback();

    int getSyncBufferSize();

    int getSyncBufferIntervalMillis();

    byte getStatus();

    Throwable getErrorCause();

    long getLargeFileSoFarBytes();

    long getLargeFileTotalBytes();

    Throwable getThrowable();

    int getAutoRetryLimit();

    int getRetryCount();

    int getErrorCode();

    String getPath();

    boolean isContentLengthKnown();

    boolean isWifiRequired();

    /**
     * The flag says whether path names a directory, and isPathAsDirectory reports it back.
     */
    BaseDownloadTask setPath(String path, boolean pathAsDirectory);

    boolean isPathAsDirectory();

    String getFilename();

    BaseDownloadTask setFilename(String filename);

    boolean isAttached();

    String getTargetFilePath();

    String getTempFilePath();

    boolean isForceReDownload();

    BaseDownloadTask setTempPath(String tempPath);

    int getCallbackProgressTimes();

    int getCallbackProgressMinInterval();

    boolean isUriPathSegmentsEqual();

    boolean isEnqueued();

    boolean isOver();

    BaseDownloadTask setSpeedLimit(int speedLimit);

    int getSpeedLimit();

    Object getTag();

    SpeedSampler getSpeedSampler();

    boolean invalidCallbackToOrigin();

    BaseDownloadTask asInQueueTask();

    /**
     * Receives the finished task itself, so one listener can serve many tasks.
     */
    interface FinishListener {
        void onTaskFinished(BaseDownloadTask task);
    }

    interface SpeedSampler {
        int getSpeed();
    }

    /**
     * Per-task hooks: exposes the task and its message handler, reports liveness, queue membership
     * and running count, and receives the prepare, begin, connect, progress and finish
     * notifications.
     */
    interface TaskController {

        BaseDownloadTask getTask();

        DownloadStateMachine.MessageHandler getMessageHandler();

        boolean isValid();

        boolean tryAttach(DownloadListener listener);

        void onPrepare();

        void onBegin();

        void onConnected();

        void onProgress(int count);

        void onFinish();

        boolean isAlive();

        boolean isInQueue();

        boolean tryRemove(int id);

        void onRelease();

        int getRunningCount();

        Object getOwner();
    }

    interface LifecycleListener {
        void onStart();

        void onStop();

        void onCancel();
    }
}
