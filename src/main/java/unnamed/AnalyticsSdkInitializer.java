/*
 * Reports the state of an analytics integration as ParamNode entries. If a probed class is
 * missing, it adds only a header. Otherwise it adds a version header, a footer and one typed
 * status param. The status is 100 with a fixed message when the app key and secret are set and a
 * second dependency class loads; otherwise it is -1 with a message built from looked-up parts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public final class AnalyticsSdkInitializer extends ParamNode {

    public AnalyticsSdkInitializer(ParamNode parent) {
        super(parent);
    }

    @Override
    public String getPrefix() {
        return StringLookup.getString("");
    }

    @Override
    public String getName() {
        return StringLookup.getString("");
    }

    @Override
    public void init(Context context) {
        // If the first class cannot be loaded, only the name header is appended and nothing else
        // is reported.
        try {
            Class.forName(StringLookup.getString(""));
        } catch (ClassNotFoundException ignore) {
            appendHeader(getName());
            return;
        }

        ConfigModel.ConfigEntry version = readConfig(StringLookup.getString(""));
        if (version != null) {
            addHeader(getName(), version.value);
        }
        appendFooter(getPrefix());

        // 友盟SDK的appKey等数据
        String umAppKey = "";
        String umAppSecret = "";
        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null) {
            umAppKey = params.getUmAppKey();
            umAppSecret = params.getUmAppSecret();
        }

        boolean isKeyEmpty = TextUtils.isEmpty(umAppKey);
        boolean isSecretEmpty = TextUtils.isEmpty(umAppSecret);

        // 是否存在依赖jar
        boolean lackDependencies = false;
        try {
            Class.forName(StringLookup.getString(""));
        } catch (ClassNotFoundException ignore) {
            lackDependencies = true;
        }

        String prefixText = StringLookup.getString("");
        String extraText = null;
        // For example, an empty secret plus a missing dependency gives prefix + key message +
        // dependency message. With only the dependency missing, the text is prefix + dependency
        // message.
        if (isKeyEmpty || isSecretEmpty) {
            extraText = prefixText + StringLookup.getString("");
        }

        if (lackDependencies) {
            if (TextUtils.isEmpty(extraText)) {
                extraText = prefixText + StringLookup.getString("");
            } else {
                extraText += StringLookup.getString("");
            }
        }

        if (TextUtils.isEmpty(extraText)) {
            addTypedParam(StringLookup.getString(""), 100, StringLookup.getString(""));
        } else {
            addTypedParam(StringLookup.getString(""), -1, extraText);
        }
    }
}
