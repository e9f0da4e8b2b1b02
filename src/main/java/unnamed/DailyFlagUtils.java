package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

/**
 * 添加每日标记的记录
 *
 */
public class DailyFlagUtils {

    public static final String PREF_NAME = StringLookup.getString("");

    public static final String PREF_KEY_TIME = StringLookup.getString("");

    /**
     * 今天是否标记过的
     */
    public static boolean isSameDay() {
        boolean isSameDay = false;
        if (SceneAdSdk.getApplication() != null) {
            SharedPreferences sharedPreferences = SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            Long timeMillisInPrefs = sharedPreferences.getLong(PREF_KEY_TIME, 0L);
            // 如果没有任何的保存过
            if (timeMillisInPrefs == 0) {
                return isSameDay;
            }
            Calendar calendarInPrefs = Calendar.getInstance();
            calendarInPrefs.setTimeInMillis(timeMillisInPrefs);
            Calendar calendarNow = Calendar.getInstance();
            int yearInPrefs = calendarInPrefs.get(Calendar.YEAR);
            int yearNow = calendarNow.get(Calendar.YEAR);
            int dayInPrefs = calendarInPrefs.get(Calendar.DAY_OF_YEAR);
            int dayNow = calendarNow.get(Calendar.DAY_OF_YEAR);
            isSameDay = yearInPrefs == yearNow && dayInPrefs == dayNow;
        }
        return isSameDay;
    }

    /**
     * 标记为今天
     */
    public static void markToday() {
        if (SceneAdSdk.getApplication() != null) {
            Calendar calendarNow = Calendar.getInstance();
            Long timeMillisNow = calendarNow.getTimeInMillis();
            SharedPreferences sharedPreferences = SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(PREF_KEY_TIME, timeMillisNow).apply();
        }
    }
}
