package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public class PluginDownloadTask extends PluginTaskBase {

	public static final long TIMEOUT_MS = 3000L;
	public static final int MSG_TIMEOUT = 1;

	public BaseDownloadTask downloadTask;
	public TimeoutHandler timeoutHandler = new TimeoutHandler();

	public PluginDownloadTask(Context context, PluginListBean bean, String pluginDir) {
		super(context, bean, pluginDir);
	}

	@Override
	public void startDownload(String url, String filePath) {
		File file = new File(filePath);
		final String tag = file.getName();
		downloadTask = FileDownloader2.getDownloader().setUrl(url)
				.setPath(filePath).setFilename(file.getName()).setCallbackInterval(1000)
				.setForceReDownload(true).setAutoRetryTimes(3).setListener(new FileDownloadCallback() {
					@Override
					public void onStarted(BaseDownloadTask task) {
						super.onStarted(task);
						timeoutHandler.scheduleTimeout();// 开启计时器
					}

					@Override
					public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						super.onProgress(task, soFarBytes, totalBytes);
						int soFarTime = soFarBytes / 1000;
						int totalTime = totalBytes / 1000;
						LogUtils.logi(StringLookup.getString(""), tag + StringLookup.getString("") + soFarTime
								+ StringLookup.getString("") + totalTime + StringLookup.getString(""));
						timeoutHandler.scheduleTimeout();// 每隔1秒更新计时器
					}

					@Override
					public void onRetry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
						super.onRetry(task, ex, retryingTimes, soFarBytes);
					}

					@Override
					public void onError(BaseDownloadTask task, Throwable e) {
						super.onError(task, e);
						PluginDownloadTask.this.onError(e.getMessage());
					}

					@Override
					public void onCompleted(BaseDownloadTask task) {
						super.onCompleted(task);
						LogUtils.logi(StringLookup.getString(""), tag + StringLookup.getString(""));
						PluginDownloadTask.this.onFinish();
					}
				});
		downloadTask.start();
	}

	private void stopTask() {
		downloadTask.pause();
		downloadTask.setListener(null);
		timeoutHandler.cancelTimeout();
	}

	@Override
	public void onFinish() {
		stopTask();
		super.onFinish();
	}

	@Override
	public void onError(String errorMessage) {
		stopTask();
		if (shouldRetry()) {
			LogUtils.logw(StringLookup.getString(""),
					StringLookup.getString("") + getErrorDetail());
			retryDownload();
		} else {
			LogUtils.loge(StringLookup.getString(""),
					StringLookup.getString("") + getErrorDetail());
			ErrorReporter.report(bean, getPluginInfo());
			super.onError(errorMessage);
		}
	}

	public final class TimeoutHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
				case MSG_TIMEOUT: {
					reportTimeout(StringLookup.getString(""));
					onError(StringLookup.getString(""));
					break;
				}
				default:
					break;
			}
		}

		/**
		 * 重新开始倒计时
		 */
		private void scheduleTimeout() {
			removeMessages(MSG_TIMEOUT);
			sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
		}

		/**
		 * 取消倒计时
		 */
		private void cancelTimeout() {
			removeMessages(MSG_TIMEOUT);
		}

	}
}
