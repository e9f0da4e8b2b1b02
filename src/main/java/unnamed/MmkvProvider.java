package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 提供mmkv 缓存工具类
 */

public class MmkvProvider {
    /**
     * 获取mmkv 缓存对象
     * @param path 指定目录
     * @return mmkv对象
     */
    public static MMKV getMmkv(String path) {
        return MmkvHelper.getKv(path);
    }
}
