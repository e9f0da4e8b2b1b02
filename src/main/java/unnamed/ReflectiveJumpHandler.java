/*
 * Parses a JSON jump description. When its action name matches one fixed value, it uses reflection
 * to call a static method on a class found by name, passing the Activity plus a task id and page
 * name taken from the data object. It returns true when it made the call or reported a
 * non-Activity context, and false otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ReflectiveJumpHandler extends  BaseJumpHandler{

    /**
     * 使用反射调用跳转
     */
    @Override
    public boolean tryHandle(Context context, String jumpInfo) {

       try {
            JSONObject jumpJsonObj = new JSONObject(jumpInfo);

            String actionName = jumpJsonObj.optString(StringLookup.getString(""));
            JSONObject data = jumpJsonObj.optJSONObject(StringLookup.getString(""));

            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringLookup.getString(""))){

                //如果不是Activity，直接算作打开失败，否则无法获取到上下文Activity
                if (!(context instanceof Activity)){
                    String test = StringLookup.getString("");
                    LogUtils.loge(null, test);
                    JSONObject alarmMsg = new JSONObject();
                    try {
                        alarmMsg.put(StringLookup.getString(""), StringLookup.getString(""));
                        alarmMsg.put(StringLookup.getString(""),test);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatsReporter.getInstance(context).dispatchEvent(StringLookup.getString(""), alarmMsg);
                    return true;
                }



                // data comes from optJSONObject and is null when its key is absent. The exception
                // this raises is caught below, and the method returns false.
                String taskId = data.optString(StringLookup.getString(""));
                String pageName = data.optString(StringLookup.getString(""));

                Class<?> clazz = Class.forName(StringLookup.getString(""));
                Method method = clazz.getDeclaredMethod(StringLookup.getString(""), Activity.class, String.class, String.class);
                // setAccessible lets the call go through even when the target method is not
                // public. Passing a null receiver to invoke means the target method must be
                // static.
                method.setAccessible(true);
                method.invoke(null, (Activity) context, taskId, pageName);

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException){
                LogUtils.loge(null, StringLookup.getString(""));
            }
        }

        return false;
    }
}
