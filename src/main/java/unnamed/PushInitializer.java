/*
 * Push-service node in a ParamNode tree. init looks up the push service; when only the empty
 * placeholder is registered, it passes its name to appendHeader and stops. Otherwise it adds a
 * header from a stored config entry when one exists, then passes its prefix to appendFooter.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.IJPushService;

public final class PushInitializer extends ParamNode {

    @Override
    public String getName() {
        return StringLookup.getString("");
    }

    @Override
    public String getSuffix() {
        return StringLookup.getString("");
    }

    @Override
    public String getPrefix() {
        return StringLookup.getString("");
    }

    public PushInitializer(ParamNode root) {
        super(root);
    }

    @Override
    public void init(Context appContext) {
        IJPushService jPushInterface = ServiceLocator.getService(IJPushService.class);
        if (jPushInterface instanceof IJPushService.EmptyService) {
            appendHeader(getName());
            return;
        } else {
            // A missing config entry skips addHeader but still reaches appendFooter.
            ConfigModel.ConfigEntry configEntry = readConfig(StringLookup.getString(""));
            if(configEntry != null){
                addHeader(getName(), configEntry.value);
            }
        }

        appendFooter(getPrefix());
    }
}
