/*
 * Returns MMKV stores whose id is the key plus a prefix made from the current process name, so a
 * process whose name contains the marker gets stores separate from the others. The prefix is
 * computed once and cached; an empty prefix means the plain key.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

/**
 * mmkv 帮助类，封装mmkv 多进程获取
 */
public class MmkvHelper {

    public static String processPrefix;

    public static MMKV getKv(String key) {
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + key);
    }

    public static void initProcessPrefix() {
        if (processPrefix != null) {
            return;
        }
        String currentPackName = ProcessUtils.getCurrentProcessName();
        boolean containsMarker = currentPackName.contains(StringLookup.getString(""));
        if (!containsMarker) {
            processPrefix = "";
            return;
        }
        processPrefix = currentPackName.replaceAll(StringLookup.getString(""), StringLookup.getString("")) + StringLookup.getString("");
    }


}
