/*
 * Keeps one InstrumentationHelper in a static field. install builds it from the app and the given
 * Instrumentation class, replacing any earlier helper, and reset forwards to the current one.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import android.app.Instrumentation;

/**
 * 同步app初始化
 */
public class SyncInstrumentation {

    /**
     * log的tag
     */
    public static final String TAG = "sync." + SyncInstrumentation.class.getSimpleName();

    /**
     * 注册monitor的instrumentation helper
     */
    public static InstrumentationHelper instrumentation;

    /**
     * 重置installer
     */
    public static void reset() {
        // Reads the field once so the null check and the reset use the same helper; before install
        // this does nothing.
        InstrumentationHelper helper = instrumentation;
        if (helper != null) {
            helper.reset();
        }
    }

    /**
     * 安装installer
     *
     * @param instClazz 指定需要替换的Instrumentation对象
     */
    public static void install(Class<? extends Instrumentation> instClazz) {
        // create instrumentation helper
        instrumentation = new InstrumentationHelper(Utils.getApp(), instClazz, null, null);

    }
}
