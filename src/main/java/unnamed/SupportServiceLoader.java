/*
 * Adds this node's entry to the parent parameter node during init. When the located support
 * service is the empty placeholder, only the name is appended. Otherwise the name is added with
 * the config value when one exists, and the prefix is then appended as a footer.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.ISupportService;

public final class SupportServiceLoader extends ParamNode {

    public SupportServiceLoader(ParamNode parent) {
        super(parent);
    }

    @Override
    public void init(Context context) {
        ISupportService supportService = ServiceLocator.get(ISupportService.class);
        if (supportService instanceof ISupportService.EmptyService) {
            appendHeader(getName());
            return;
        }
        ConfigModel.ConfigEntry param = readConfig(StringLookup.getString(""));
        if (param != null) {
            addHeader(getName(), param.value);
        }
        appendFooter(getPrefix());
    }

    @Override public String getName() {
        return StringLookup.getString("");
    }

    @Override public String getPrefix() {
        return StringLookup.getString("");
    }
}
