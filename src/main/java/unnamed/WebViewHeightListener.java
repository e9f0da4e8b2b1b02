/*
 * One-shot layout listener that reports a view's height to a WebView page. After a layout where
 * offsetY is positive and the height is above 50 px, it stores the height in dp into the shared
 * JSON object. It then builds a URL around the JSON text, loads it, and passes the same URL to the
 * auto-track helper. Finally it removes the listener held in the container's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface$22;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webviewHeightListener
 *
 *
 */
public class WebViewHeightListener implements View.OnLayoutChangeListener {
    public final SceneSdkBaseWebInterface$22 sceneSdkBaseWebInterface;
    public final int offsetY;
    public final JSONObject object;
    public final String functionid;
    public final WebView webView;
    public final ViewGroup finalUnifiedContainer;
    public WebViewHeightListener(SceneSdkBaseWebInterface$22 sceneSdkBaseWebInterface, int offsetY, JSONObject object, String functionid, WebView webView, ViewGroup finalUnifiedContainer) {
        this.sceneSdkBaseWebInterface = sceneSdkBaseWebInterface;
        this.offsetY = offsetY;
        this.object = object;
        this.functionid = functionid;
        this.webView = webView;
        this.finalUnifiedContainer = finalUnifiedContainer;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Stops once the enclosing web interface reports that it has been destroyed.
        if(sceneSdkBaseWebInterface.this$0.isDestory){
            return;
        }
        int tmpHeight = v.getHeight();
        // Heights of 50 px or less, such as 40, are ignored and the listener stays attached, so a
        // later layout can still report.
        if(offsetY > 0 && tmpHeight > 50) {
            try {
                object.put(StringLookup.getString(""), PxUtils.px2dip(tmpHeight));
                LogUtils.logi(StringLookup.getString(""), StringLookup.getString("")+functionid+StringLookup.getString("")+offsetY+StringLookup.getString("")+tmpHeight);

                if(webView != null) {
                    // The JSON text is wrapped between two looked-up strings to form the loaded
                    // URL.
                    String url = StringLookup.getString("")+object.toString()+StringLookup.getString("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } catch (JSONException e) {
                // A JSON failure is only printed; the detach below still runs.
                e.printStackTrace();
            }
            // Removes whatever listener the container's tag holds, and only if it is one; clearing
            // the tag keeps a later layout from removing it again.
            Object tempData = finalUnifiedContainer.getTag();
            if (tempData instanceof View.OnLayoutChangeListener) {
                finalUnifiedContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tempData);
                finalUnifiedContainer.setTag(null);
            }
        }
    }
}
