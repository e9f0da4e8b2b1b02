/*
 * Downloads an update package in an IntentService worker. onHandleIntent reads the URL and target
 * path from the extras. If the file already on disk matches the MD5 stored for that URL, it opens
 * the installer; otherwise it builds and runs an okdownload task. The listener shows the
 * notification on start, keeps the Content-Md5 header, and posts the shared ProgressTask only when
 * the whole percentage changes. On every task end it compares the file's MD5 to that header,
 * saving it and attaching an install intent on a match, then finishes and clears the notifier and
 * tracker and stops the service.
 */
package com.obraren.callshow.service

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.obraren.callshow.util.ArithHelper

import java.io.File

import unnamed.Logger
import unnamed.SdkSwitchHelper
import unnamed.SignUtil
import unnamed.UpdateEventTracker
import unnamed.UpdateNotifier

/**
 * <br>================================================
 * <br> 描述：后台下载更新 apk 任务
 * <br>================================================
 */
class UpdateApkService : IntentService {
    /**
     * Set from each intent and read again by openInstaller and createPendingIntent, so it must be
     * assigned before either runs.
     */
    private var downloadFilePath: String? = null
    /**
     * Only assigned when the target file exists; taskEnd computes its own local value of the same
     * name instead of using this field.
     */
    private var fileMd5: String? = null

    // 通知
    private var notifier: UpdateNotifier? = null

    /**
     * A fresh tracker is created for each download in startDownloadTask. ProgressTask is posted to
     * it, and it is ended and nulled in taskEnd.
     */
    private var progressListener: UpdateEventTracker? = null

    /**
     * One instance is reused for every post. Its stored progress also serves as the last posted
     * percentage, which lets progress() skip repeats.
     */
    private val progressTask = ProgressTask()

    /**
     * 更新进度通知 Task
     */
    inner class ProgressTask : Runnable {
        private var progress: Int = 0

        fun setProgress(progress: Int) {
            this.progress = progress
        }

        fun getProgress(): Int {
            return progress
        }

        // Reads progress when it runs, not when it was posted, so a value set after posting but
        // before running is the one shown.
        override fun run() {
            notifier?.updateProgress(progress)
        }
    }

    private var downloadTask: DownloadTask? = null

    constructor(name: String?) : super(name)

    /**
     * The framework creates services through a no-argument constructor; this one passes the worker
     * name to IntentService.
     */
    constructor()
            : this("UpdateApkService")

    override fun onHandleIntent(intent: Intent?) {
        val downloadUrl = intent?.getStringExtra("downloadUrl")
        downloadFilePath = intent?.getStringExtra("downloadFilePath")

        // If either extra is missing or empty, the service stops without touching the file or the
        // network.
        if (TextUtils.isEmpty(downloadFilePath) || TextUtils.isEmpty(downloadUrl)) {
            stopSelf()
        } else {
            // Value kept under this URL; taskEnd writes it with saveUrlMd5 after a verified
            // download.
            val urlMd5 = SdkSwitchHelper.getUrlMd5(downloadUrl)
            val file = File(downloadFilePath)
            if (file.exists()) {
                fileMd5 = SignUtil.getFileMd5(file)?.replace("\n", "")
            }

            // md5存在并且文件 Md5 与记录的 Md5 相同，则认为下载完成，直接打开更新包安装
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(urlMd5)) {
                openInstaller()
                stopSelf()
            } else {
                // downloadUrl is non-empty here because the check above has already passed.
                createDownloadTask(downloadUrl!!, file)
                startDownloadTask()
            }
        }
    }

    private fun startDownloadTask() {
        Logger.log("startDownloadTask")
        // 开启一个新的 Event
        progressListener = UpdateEventTracker.create("UpdateEvent")
        // execute runs the download on this worker thread, so onHandleIntent returns only after
        // taskEnd has run.
        downloadTask?.execute(object : DownloadListener4WithSpeed() {
            // Filled by connectEnd and infoReady and read later in progress and taskEnd for this
            // one task.
            var contentMd5: String? = null
            var totalLength: Long = 0
            override fun taskStart(task: DownloadTask) {
                notifier = UpdateNotifier(this@UpdateApkService)
                notifier?.show()
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
                try {
                    // Header names are case-insensitive: the connection may hand over "Content-MD5" or "Content-md5".
                    val md5Header = responseHeaderFields.entries.firstOrNull { "Content-Md5".equals(it.key, ignoreCase = true) }?.value
                    // Only the first value of the header is kept.
                    if (md5Header != null && md5Header.size > 0) {
                        contentMd5 = md5Header.get(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
                // Total size from the breakpoint info, used as the divisor for the percentage.
                totalLength = info.getTotalLength()
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, currentOffset: Long, blockSpeed: SpeedCalculator) {
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
                // toInt truncates, so a value of 25.9 counts as 25. Callbacks that stay within the
                // same whole percent post nothing.
                val value = ArithHelper.div(currentOffset, totalLength) * 100
                if (progressTask.getProgress() != value.toInt()) {
                    progressTask.setProgress(value.toInt())
                    progressListener?.post(progressTask)
                }
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                // Hashes the file the task actually wrote; a missing file or a null file gives
                // null, which can never match.
                var fileMd5: String?
                if (task.getFile() != null) {
                    if (task.getFile()!!.exists()) {
                        fileMd5 = SignUtil.getFileMd5(task.getFile()!!)?.replace("\n", "")
                    } else {
                        fileMd5 = null
                    }
                } else {
                    fileMd5 = null
                }

                // Both hashes must be present and equal. With no Content-Md5 header, contentMd5
                // stays null, so no install intent is attached and nothing is saved.
                if (fileMd5 != null && fileMd5 == contentMd5) {
                    notifier?.setPendingIntent(createPendingIntent())
                    // 记录更新包 Md5
                    SdkSwitchHelper.saveUrlMd5(task.getUrl(), fileMd5)
                }
                // Runs for every end cause, including errors and cancellation, so the notification
                // and tracker are always closed.
                notifier?.finish()
                progressListener?.end()

                // 释放资源
                notifier = null
                progressListener = null
                stopSelf()
            }
        })
    }

    /**
     * From N onward, a FileProvider content URI with a read grant is used, because the platform
     * rejects file URIs shared with other apps.
     */
    private fun openInstaller() {
        val file = File(downloadFilePath)
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val data = FileProvider.getUriForFile(applicationContext,
                    "com.dorlarix.callshow.fileprovider", file)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(data, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    /**
     * Builds the same install intent as openInstaller and starts it at once. It also wraps the
     * intent for the notification, using request code 0 with FLAG_UPDATE_CURRENT so a later call
     * updates the existing PendingIntent.
     */
    private fun createPendingIntent(): PendingIntent {
        val file = File(downloadFilePath)
        var intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val data = FileProvider.getUriForFile(applicationContext,
                    "com.dorlarix.callshow.fileprovider", file)
            intent = Intent(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(data, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
        startActivity(intent)
        return pendingIntent
    }

    /**
     * setPassIfAlreadyCompleted(false) makes okdownload fetch again even if it considers the file
     * complete; this path is reached only when the MD5 check failed. Progress callbacks come at
     * most every 20 ms.
     */
    private fun createDownloadTask(url: String, file: File) {
        downloadTask = DownloadTask.Builder(url, file)
                .setMinIntervalMillisCallbackProcess(20)
                .setPassIfAlreadyCompleted(false)
                .build()
    }
}
