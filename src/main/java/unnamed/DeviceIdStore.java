/*
 * Returns a per-application device ID kept in one text file on external storage and holds the
 * result in a volatile static field. Because of double-checked locking on the class, once a
 * non-null value is cached, later calls return it without touching the file. The file is scanned
 * for a line that starts with the application key. When no line gives a value, the Android ID is
 * used and appended as a new key and value line for later runs.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 设备 ID 存储在外部存储的统一文件中，每行为 key + 分隔符 + 值
 */
public class DeviceIdStore {

    public static final String STORAGE_FILE_PATH = Environment.getExternalStorageDirectory().toString()
            + StringLookup.getString("") + StringLookup.getString("")
            + StringLookup.getString("");

    public static final String SEPARATOR = StringLookup.getString("");
    public static volatile String sCachedValue = null;

    /**
     * 获取或创建设备ID，首次得到的结果会被缓存
     */
    public static String getOrCreateDeviceId(Context context, String application){
        if (sCachedValue == null) {
            synchronized(DeviceIdStore.class){
                if (sCachedValue == null) {
                    File configFile = new File(STORAGE_FILE_PATH);
                    // Creating the parent directories and an empty file lets the reader below open
                    // it; a creation failure is ignored, and the read then fails into its own
                    // catch.
                    if (!configFile.exists()){
                        configFile.getParentFile().mkdirs();
                        try {
                            configFile.createNewFile();
                        } catch (IOException ex) {

                        }
                    }

                    try (BufferedReader reader = new BufferedReader(new FileReader(configFile))){
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // This is a prefix test and the loop does not break, so the last
                            // matching line with at least two parts wins; split treats SEPARATOR
                            // as a regular expression.
                            if (line.startsWith(application)){
                                String[] split = line.split(SEPARATOR);
                                if (split.length >= 2) {
                                    sCachedValue = split[1];
                                }
                            }
                        }
                    } catch (Exception ex){
                    }

                    // Reached when nothing matched or the matched value was empty; the leading
                    // newLine keeps the new entry off the end of the previous line.
                    if (TextUtils.isEmpty(sCachedValue)) {
                        sCachedValue = Machine.getDeviceAndroidId(context);
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(configFile, true))){
                            writer.newLine();
                            StringBuilder sb = new StringBuilder();
                            sb.append(application).append(SEPARATOR).append(sCachedValue);
                            writer.write(sb.toString());
                            writer.flush();
                        } catch (Exception ex){
                        }
                    }
                }
            }
        }

        return sCachedValue;
    }

}
