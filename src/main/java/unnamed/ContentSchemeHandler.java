/*
 * Handles a JSON jump command whose "type" is "content": it parses the "param" field with fastjson
 * into a LaunchContent and starts ContentActivity with that object's title, content id, back flag
 * and session id as extras. Any other type returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obraren.content.ContentActivity;
import com.obraren.content.ContentLog;
import com.obraren.content.model.LaunchContent;

import org.json.JSONObject;

/**
 * <p>
 * description : 打开内容
 */
public final class ContentSchemeHandler extends BaseJumpHandler {

    @Override
    public boolean handle(Context context, String schemeStyleJson) {
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(schemeStyleJson);
            if (!"content".equals(jsonObject.optString("type"))) {
                return false;
            }
            String param = jsonObject.optString("param");
            LaunchContent launchContent = JSON.parseObject(param, LaunchContent.class);
            // This is set before the null check, so once the type matches the method returns true,
            // even when param parses to null or a later step throws and is only logged.
            handled = true;
            if (launchContent == null) {
                return true;
            }

            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra("intent_extra_title", launchContent.title);
            intent.putExtra("intent_extra_content_id", launchContent.contentId);
            intent.putExtra("intent_extra_back", launchContent.backToApp);
            intent.putExtra("intent_extra_session_id", launchContent.sessionId);

            // Starting an activity from a Context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            ContentLog.developE(e);
        }

        return handled;
    }
}
