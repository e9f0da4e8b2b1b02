/*
 * State machine for one download that also receives DownloadEvents. It pauses, resets and starts a
 * task and reports its status, speed, bytes and target path. Its nested TaskStarter starts the
 * task, and MessageHandler routes FileDownloader MessageSnapshot updates for warnings, retries,
 * completion and errors.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadStateMachine extends DownloadEvents.DownloadEventListener {

    boolean pause();

    void reset();

    void startSafely();

    int getTaskId();

    Throwable getError();

    byte getStatus();

    boolean isFinished();

    boolean isReady();

    boolean isQueued();

    long getSpeed();

    long getSoFarBytes();

    String getTargetPath();

    void markCompleted();

    interface TaskStarter {
        boolean tryStart(DownloadListener listener);

        void start();
    }

    interface MessageHandler {
        boolean handleWarn(MessageSnapshot snapshot);

        boolean handleSnapshot(MessageSnapshot snapshot);

        MessageSnapshot createErrorSnapshot(final Throwable throwable);

        boolean handleCompleted(MessageSnapshot snapshot);

        DownloadCallback getMessageQueue();

        boolean handleRetry(MessageSnapshot snapshot);
    }
}
