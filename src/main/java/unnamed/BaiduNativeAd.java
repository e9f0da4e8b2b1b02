/*
 * Wraps a Baidu NativeResponse in the SDK's NativeAd base, which keeps it in mNativeAdObj. The
 * title, description, brand, icon and logo getters read straight from the response. The image list
 * and the video view are built on the first call and reused after that. Registering views hands
 * them to the response's registerViewForInteraction. Its callbacks record the impression and pass
 * show and click events to the base class through notifyAdShow and notifyAdClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    /**
     * Created by getAdvancedView on its first call and reused afterwards; null until then.
     */
    public XNativeView nativeView;
    /**
     * Context the XNativeView is built with; getBtnText resolves its strings through the SDK's
     * application instead.
     */
    public final Context context;

    public BaiduNativeAd(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    /**
     * Static accessor for the wrapped response, used by the exposure callback in the list overload
     * of doRegister.
     */
    public static Object getNativeAdObject(BaiduNativeAd ad) {
        return ad.mNativeAdObj;
    }

    @Override
    public boolean isIsApp() {
        // True only when the response's action type equals 2; getBtnText uses this to choose
        // between the download label and the detail label.
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public int getAdTag() {
        // Returns a drawable resource id for the bundled logo, not a URL; getAdTagUrl supplies the
        // remote logo.
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        // Logs the logo URL before returning it, so the response is asked for it twice.
        LogUtils.logi(null, StringLookup.getString("") + mNativeAdObj.getBaiduLogoUrl());
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public String getSourceType() {
        return StringLookup.getString("");
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached, so later calls return the same list even if the response changes.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();

            // A single main image wins, and the multi-picture list is used only when the main URL
            // is null or empty. With neither, the cached list stays empty rather than null.
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public String getBtnText() {
        int idRes = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApplication().getResources().getString(idRes);
    }

    @Override
    public View getAdvancedView() {
        // Creating the view only once means it is bound and rendered a single time; later calls
        // return the view already built.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            // Configures a 1dp gray progress bar on a black background.
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            // The response is bound before render() is called.
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }

        return nativeView;
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View view) {
        boolean found;
        try {
            // Looks up, by reflection, a method declared on NativeAd that takes a ViewGroup and a
            // List. Only when the lookup throws NoSuchMethodException does this overload go on to
            // register anything.
            NativeAd.class.getDeclaredMethod(StringLookup.getString(""), ViewGroup.class, List.class);
            found = true;
        } catch (NoSuchMethodException e) {
            found = false;
            e.printStackTrace();
        }

        if (!found) {
            //未找到方法，只能使用兼容的方式了
            LogUtils.logw(null, StringLookup.getString(""));
            // Wraps the single view in a list and hands it to the list overload below.
            List<View> listView = new ArrayList<>();
            listView.add(view);
            doRegister(container, listView);
        }
    }


    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Nothing is registered without a response or at least one click view.
        if (mNativeAdObj == null || clickViewList == null || clickViewList.size() <= 0) {
            return;
        }
        // When no container is given, the first click view is used if it is a ViewGroup, otherwise
        // its parent; if it has no parent, null is passed on.
        ViewGroup clickView = container;
        if (clickView == null) {
            View targetView = clickViewList.get(0);
            if (targetView instanceof ViewGroup) {
                clickView = (ViewGroup) targetView;
            } else if (targetView.getParent() != null) {
                clickView = (ViewGroup) targetView.getParent();
            }
        }

        // Effectively final copy of clickView, needed because clickView is reassigned above and
        // the anonymous listener captures it.
        View anchor = clickView;
        // The same list fills both list parameters.
        mNativeAdObj.registerViewForInteraction(clickView, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                LogUtils.logw(null, StringLookup.getString(""));
                ((NativeResponse) getNativeAdObject(BaiduNativeAd.this)).recordImpression(anchor);
                notifyAdShow();
            }

            @Override
            public void onAdUnionClick() {
                LogUtils.logw(null, StringLookup.getString(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logw(null, StringLookup.getString(""));
                // Only this callback and onADExposed forward to the base class; the union-click
                // and status callbacks just log.
                notifyAdClick();
            }

            @Override
            public void onADStatusChanged() {
                LogUtils.logw(null, StringLookup.getString(""));
            }

            @Override
            public void onADExposureFailed(int i) {
            }
        });
    }
}
