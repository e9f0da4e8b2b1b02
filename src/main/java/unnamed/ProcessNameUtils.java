/*
 * Resolves the current process name once and caches it in ApplicationDataIsland. It searches the
 * running-process list from ActivityManager for this pid, and reads /proc/self/cmdline when that
 * list is unavailable.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.util.List;

import net.app.ApplicationDataIsland;

public class ProcessNameUtils {
    public static final String internalTag = "utils.internal";

    /**
     * 获得进程名称,主进程名称为包名,其他进程名称为 包名:xxx
     */
    @Nullable
    public static String getProcessName(Context context) {
        if (ApplicationDataIsland.getProcessName() == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
            try {
                processInfoList = manager.getRunningAppProcesses();
            } catch (Throwable th) {
                // empty
            }
            // A thrown exception also leaves the list null, so both cases fall back to /proc. If
            // the list has no entry for this pid, nothing is cached and the lookup repeats on the
            // next call.
            if (processInfoList == null) {
                ApplicationDataIsland.setProcessName(readProcessNameFromProc(context));
            } else {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        ApplicationDataIsland.setProcessName(processInfo.processName);
                    }
                }
            }
        }
        return ApplicationDataIsland.getProcessName();
    }

    /**
     * 读取 /proc/self/cmdline 获取进程名称,当 ActivityManager.getRunningAppProcesses() 返回 null 时使用此方法
     *
     * @return 当前进程名
     */
    public static String readProcessNameFromProc(Context context) {
        String processName = null;

        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // cmdline separates arguments with NUL bytes, and read() returns 0 at a NUL and -1 at
            // end of file. The loop therefore keeps only the first argument, the process name,
            // capped at 256 bytes. Bytes above 127 come back as positive ints and are kept.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            // An empty file or any read error yields null.
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
                return processName;
            }
        } catch (Throwable th) {
            // empty
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable th) {
                // empty
            }
        }

        return null;
    }

}
