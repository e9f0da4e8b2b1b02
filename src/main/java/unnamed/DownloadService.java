/*
 * Declares the operations a download backend provides: setup, optionally with a ready callback,
 * then starting a task from a url and path with retry, interval and header options. After start,
 * tasks are addressed by an int id for pausing, clearing data, status and byte counts. Foreground
 * notification control and unbinding are also part of it.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public interface DownloadService {
  void initService(Context context);

  void initServiceWithCallback(final Context ctx, final Runnable callback);

  boolean isReady();

  boolean start(
          String url,
          String path,
          boolean pathAsDirectory,
          int callbackProgressTimes,
          int callbackProgressMinInterval,
          int autoRetryTimes,
          boolean forceReDownload,
          FileDownloadHeader header,
          boolean isWifiRequired
  );

  boolean setMaxNetworkThreadCount(final int maxNetworkThreadCount);

  boolean pause(int id);

  void pauseAllTasks();

  boolean clearTaskData(int id);

  void clearAllTaskData();

  byte getStatus(int id);

  boolean isIdle();

  void startForeground(int id, Notification notification);

  void stopForeground(boolean removeNotification);

  long getSofar(int id);

  long getTotal(int id);

  boolean isConnected();

  boolean isTaskRegistered(String url, String path);

  void unbindService(Context context);
}
