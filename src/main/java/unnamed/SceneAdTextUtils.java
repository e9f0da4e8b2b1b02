/*
 * Static helpers for display text. They replace a reward placeholder with a reward unit and a
 * package placeholder with the app label, and map a numeric product id to one of five group
 * strings. The unit and the label are resolved once and cached in static fields for the process,
 * so later changes to the SDK params or the product id do not reach them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class SceneAdTextUtils {

    /** 文案中奖励占位符 **/
    public static final String PLACEHOLDER_REWARD = StringLookup.getString("");
    /** 文案中包名占位符 **/
    public static final String PLACEHOLDER_PACKAGE = StringLookup.getString("");
    /** 奖励单位缓存 **/
    public static String rewardUnit;
    /** 应用包名缓存 **/
    public static String packageName;

    /** 15100~15999 模板组 **/
    public static String PRDID_GROUP_15100_15999 = StringLookup.getString("");;

    /** 14000~14499 模板组 **/
    public static String PRDID_GROUP_14000_14499 = StringLookup.getString("");;

    /** 15000~15099 模板组 **/
    public static String PRDID_GROUP_15000_15099 = StringLookup.getString("");;

    /** -1~1499 模板组 **/
    public static String PRDID_GROUP_MINUS1_1499 = StringLookup.getString("");;

    /** 17400~17499 模板组 **/
    public static String PRDID_GROUP_17400_17499 = StringLookup.getString("");;

    /**
     * 替换奖励文字占位符
     */
    public static void replaceRewardUnit(TextView textView) {
        // Only text held as a String is rewritten; styled or other CharSequence types are left
        // unchanged.
        if (textView == null) {
            return;
        }
        CharSequence content = textView.getText();
        if (content instanceof String) {
            // replaceAll treats the placeholder as a regular expression and the unit as a
            // replacement pattern, so a '$' or '\' in the unit is interpreted rather than copied.
            CharSequence newContent = ((String) content).replaceAll(PLACEHOLDER_REWARD, getRewardUnit2());
            textView.setText(newContent);
        }
    }


    /**
     * Null or empty input is returned unchanged; otherwise the same regex replacement as the
     * TextView overload is applied.
     */
    public static String replaceRewardUnit(String contentStr) {
        if (TextUtils.isEmpty(contentStr)) {
            return contentStr;
        }
        CharSequence newContent = contentStr.replaceAll(PLACEHOLDER_REWARD, getRewardUnit2());
        return (String) newContent;
    }

    /**
     * 产品ID是否在14000~14499之间
     */
    public static boolean isSceneAdPrdid() {
        try {
            // A null or non-numeric id throws NumberFormatException and gives false. For example,
            // 14250 gives true and 14500 gives false.
            int packCode = Integer.valueOf(SceneAdSdk.getPrdid());
            return 14000 <= packCode && packCode <= 14499;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * 获取奖励文案单位
     */
    public static String getRewardUnit2() {


        // Resolution order is: the cached value, then a non-empty unit from the SDK params, then a
        // product-specific unit when prdid matches one value, else the default. The first call
        // therefore fixes the result for every later call.
        if (!TextUtils.isEmpty(rewardUnit)) {
            return rewardUnit;
        }

        String prdid = SceneAdSdk.getPrdid();
        String defaultRewardUnit = StringLookup.getString(""); ;

        // 如果通过初始化参数传入了，则使用传入的值
        String initRewardUnit = SceneAdSdk.getParams() != null ?
                SceneAdSdk.getParams().getRewardUnit() : "";

        if (!TextUtils.isEmpty(initRewardUnit)) {
            defaultRewardUnit = initRewardUnit;
        } else if (StringLookup.getString("").equals(prdid)) {
            defaultRewardUnit = StringLookup.getString(""); ;
        }

        rewardUnit = defaultRewardUnit;

        return rewardUnit;
    }

    /**
     * 替换应用包名占位符
     */
    public static String replacePackageName(Context context, String contentStr) {
        if (context == null || TextUtils.isEmpty(contentStr)) {
            return contentStr;
        }
        // The label is looked up once and reused on every later call, whatever context is passed.
        if (TextUtils.isEmpty(packageName)) {
            packageName = AppUtils2.getAppLabel(context, context.getPackageName());
        }
        return contentStr.replaceAll(PLACEHOLDER_PACKAGE, packageName);
    }


    /**
     * 根据产品ID，得到所属产品ID组，若不属于任何一个则返回原值
     */
    public static String resolvePrdidGroup(String prdId) {
        // Blank ids are returned unchanged. Ranges are inclusive and checked in the order written,
        // and the first match wins. For example, 15050 misses the first three ranges and returns
        // the 15000–15099 group, while 1500, " 15050" or a non-numeric id falls through and comes
        // back as given.
        if (StringUtils.isTrimEmpty(prdId)) {
            return prdId;
        }
        try {
            int currentPrdId = Integer.parseInt(prdId);
            if (14000 <= currentPrdId && currentPrdId <= 14499) {
                return PRDID_GROUP_14000_14499;
            } else if (15100 <= currentPrdId && currentPrdId <= 15999) {
                return PRDID_GROUP_15100_15999;
            } else if (-1 <= currentPrdId && currentPrdId <= 1499) {
                return PRDID_GROUP_MINUS1_1499;
            } else if (15000 <= currentPrdId && currentPrdId <= 15099) {
                return PRDID_GROUP_15000_15099;
            } else if (17400 <= currentPrdId && currentPrdId <= 17499) {
                return PRDID_GROUP_17400_17499;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return prdId;
    }


}
