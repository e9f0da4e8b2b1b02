// Stand-in for the Pangle novel SDK's (obfuscated package d3) bridge context of a call made from an activity page.
package d3;

import android.app.Activity;

import com.bytedance.novel.proguard.BridgeContext;

public interface ActivityBridgeContext extends BridgeContext {
    Activity activity();
}
