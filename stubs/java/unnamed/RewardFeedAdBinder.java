package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Stand-in for the maker's ad SDK own-ad binder: puts a plan's texts into an own-ad view, reports
 * the exposure once bound, and each click on the ad (title, text, button) as an ad click that opens
 * the plan's launch protocol.
 */
public class RewardFeedAdBinder {

    private final AdPlanDto plan;

    public RewardFeedAdBinder(AdPlanDto plan) {
        this.plan = plan;
    }

    public void bind(View container, RewardFeedAd.ClickShowListener listener) {
        MaterialDto material = plan != null ? plan.getMaterialDto() : null;
        setText(container, RewardFeedAdView.ID_TITLE, material != null ? material.getLabel() : null, "广告");
        setText(container, RewardFeedAdView.ID_DETAIL, material != null ? material.getDetail() : null, "");
        setText(container, RewardFeedAdView.ID_BUTTON, material != null ? material.getButton() : null, "查看详情");
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
            if (plan != null && plan.getResourceDto() != null) {
                SceneAdSdk.launch(v.getContext(), plan.getResourceDto().getLaunch());
            }
        };
        for (int id : new int[]{RewardFeedAdView.ID_TITLE, RewardFeedAdView.ID_DETAIL, RewardFeedAdView.ID_BUTTON}) {
            View view = container.findViewById(id);
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    private static void setText(View container, int id, String text, String fallback) {
        View view = container.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(TextUtils.isEmpty(text) ? fallback : text);
        }
    }
}
