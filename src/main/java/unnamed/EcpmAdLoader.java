/*
 * Ad loader base that parses an eCPM string into a stored value and classifies it, using sentinel
 * values for the missing, unparsable and never-parsed states. parseEcpm must run before
 * getEcpmType for the stored value to reflect the ad's data; until then ecpm holds the
 * never-parsed mark.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * ecpm结果<p>
 * -1：没有获取到<p>
 * -2: 解析数据失败
 */
public abstract class EcpmAdLoader extends AdLoader {

    public static final double NO_VALUE = -1;
    public static final double PARSE_ERROR = -2;
    /**
     * Marks an eCPM not yet parsed; Double.MIN_VALUE is the smallest positive double, not a
     * negative number.
     */
    public static final double MIN_VALUE_MARK = Double.MIN_VALUE;

    public double ecpm = MIN_VALUE_MARK;

    public EcpmAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, item, adListener, params, positionId);
    }

    /**
     * 解析出ECPM数据（按百分之一换算）
     */
    public final double parseEcpm(@Nullable String ecpm) {
        // Null or empty input yields -1, non-numeric input yields -2, and any other input is
        // divided by 100, e.g. "250" becomes 2.5.
        if (ecpm == null || ecpm.isEmpty()) {
            this.ecpm = NO_VALUE; // 未提供ecpm
        } else {
            try {
                this.ecpm = Double.parseDouble(ecpm);
                this.ecpm = this.ecpm / 100;
            } catch (Exception e) {
                this.ecpm = PARSE_ERROR;
            }
        }

        return this.ecpm;
    }

    /**
     * 获取ecpm类型
     */
    public final String getEcpmType() {
        String type;
        if (ecpm == NO_VALUE) {
            type = StringLookup.getString("");
        } else if (ecpm == MIN_VALUE_MARK) {
            // Only the never-parsed state tells sources apart, by whether the inherited property
            // field equals 5.
            if (isHaidSource()) {
                type = StringLookup.getString("HAID");
            } else {
                type = StringLookup.getString("FAID");
            }
        } else {
            type = StringLookup.getString("");
        }
        return type;
    }

    public final boolean isHaidSource() {
        return property == 5;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
