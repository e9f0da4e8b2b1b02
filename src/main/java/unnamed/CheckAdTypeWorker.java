/*
 * For every CheckAdType value, looks up a config entry by the type's file name and records the
 * result through the header, footer and typed-param calls of the parent ParamNode. Types without
 * an entry are gathered into one comma-separated list that decides the final typed param.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.debug.check.CheckAdType;

import java.util.Arrays;
import java.util.List;

/**
 * 定义检测的广告类型的worker
 */
public class CheckAdTypeWorker extends ParamNode {

    /**
     * 所有待检测的广告类型
     */
    public final List<CheckAdType> checkAdTypes = Arrays.asList(CheckAdType.values());

    public CheckAdTypeWorker(ParamNode parent) {
        super(parent);
    }

    @Override
    public void init(Context context) {
        StringBuilder sb = new StringBuilder();
        for(CheckAdType type:checkAdTypes){
            ConfigModel.ConfigEntry entry = readConfig(type.getFileName());
            // The same label keys the header, the footer and the missing-types list.
            String noInfo = type.getName() + StringCodec.decode("");
            if(entry == null){
                appendHeader(noInfo);
                sb.append(StringCodec.decode(""));
                sb.append(noInfo);
                sb.append(',');
            }else{
                addHeader(noInfo, entry.getValue());
            }

            String version = type.getVersion();
            if(TextUtils.isEmpty(version)){
                continue;
            }
            addFooter(noInfo, version);
        }

        // With no missing type the value is 100; otherwise the trailing comma is dropped, so two
        // missing types leave their two entries joined by one comma, and the value is -1 with that
        // list.
        if(TextUtils.isEmpty(sb)){
            addTypedParam(StringCodec.decode(""), 100, StringCodec.decode(""));
        } else {
            sb.deleteCharAt(sb.length() - 1);
            addTypedParam(StringCodec.decode(""), -1, sb.toString());
        }
    }

    @Override
    public String getName() {
        return null;
    }

}
