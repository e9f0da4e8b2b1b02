/*
 * Receives download events as filedownloader MessageSnapshot objects, and also exposes lifecycle
 * control and state queries for one task.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadCallback {
    void onPending(MessageSnapshot snapshot);
    void onProgress(MessageSnapshot snapshot);
    void release();
    void onConnected(MessageSnapshot snapshot);
    /**
     * Receives the task's controller and lifecycle listener when the task begins.
     */
    void start(DownloadTaskBase.TaskController controller, DownloadTaskBase.LifecycleListener listener);
    void onRetry(MessageSnapshot snapshot);
    void onBlockComplete(MessageSnapshot snapshot);
    void onCompleted(MessageSnapshot snapshot);
    void onError(MessageSnapshot snapshot);
    void reset();
    void onPaused(MessageSnapshot snapshot);
    void onWarn(MessageSnapshot snapshot);
    void onCancelled(MessageSnapshot snapshot);
    boolean isPaused();
    boolean isRunning();
    boolean isFinished();
}
