/*
 * Jump handler that parses the incoming url as a JSON object and accepts it only when one string
 * field equals a fixed value. It then builds an Intent carrying a WheelConfigBean parsed from a
 * nested object, that object's extras and a SceneAdPath, and asks the ISupportService to open the
 * wheel. It returns true only after openWheel is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;

import org.json.JSONObject;

public class WheelSchemeHandler extends BaseJumpHandler {
    @Override
    public boolean tryHandle(Context context, String url) {
        try {
            // A url that is not a JSON object throws here and is caught, so ordinary links return
            // false.
            JSONObject jsonObject = new JSONObject(url);
            String key = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(key) || !key.equals(StringDecoder.decode(""))) {
                return false;
            }
            JSONObject json = jsonObject.optJSONObject(StringDecoder.decode(""));
            Intent intent = new Intent();
            SceneAdPath scenePath = new SceneAdPath();
            // Without the nested object the intent still gets a freshly constructed SceneAdPath
            // and no wheel bean.
            if (json != null) {
                WheelConfigBean wheelBean = JSON.parseObject(json.toString(), WheelConfigBean.class);
                intent.putExtra(StringDecoder.decode(""), wheelBean);
                String advPosId = json.optString(StringDecoder.decode(""));
                String appPosId = json.optString(StringDecoder.decode(""));
                scenePath.a(advPosId);
                scenePath.b(appPosId);
                IntentHelper.addJsonExtras(intent, json);
            }
            intent.putExtra(StringDecoder.decode(""), scenePath);
            IntentHelper.putExtra(intent, StringDecoder.decode(""), null);
            ServiceLocator.getService(ISupportService.class).openWheel(context, intent);
            return true;
        } catch (Exception e) {
            // Any parse or service failure is printed and leads to false.
            e.printStackTrace();
        }
        return false;
    }
}
