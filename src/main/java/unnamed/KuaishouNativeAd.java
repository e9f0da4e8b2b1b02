/*
 * Adapts a KsNativeAd to the NativeAd result type: the text, icon, image and source getters read
 * from the wrapped SDK object, and registration hands the ad views to the SDK with a listener that
 * turns its click and show events into notifyAdClick and notifyAdShow. The single-view doRegister
 * uses the list form only when a reflective check finds no matching method declared on NativeAd.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：快手原生广告
 */
public class KuaishouNativeAd extends NativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd ksNativeAd,  IAdListener adListener) {
        super(ksNativeAd, adListener);
    }

    public KsNativeAd getKsNativeAd() {
        return mNativeAdObj;
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View targetView) {
        boolean isFind = false;
        try {
            // getDeclaredMethod looks only at methods declared on NativeAd itself taking a
            // ViewGroup and a List; when one is found, this overload does nothing further.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            isFind = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Without that method, the view is wrapped in a one-element list and registered through
        // the list overload below.
        if (!isFind) {
            LogUtils.logw(null, StringDecoder.decode(""));
            List<View> viewList = new ArrayList<>();
            viewList.add(targetView);
            doRegister(container, viewList);
        }
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public View getAdvancedView() {
        // Builds the SDK video view against the application context rather than a view's context.
        return mNativeAdObj.getVideoView(SceneAdSdk.getApplication(), true);
    }


    @Override
    public String getBtnText() {
        String actionDescription = mNativeAdObj.getActionDescription();
        // TextUtils.isEmpty covers both null and empty descriptions, so the button gets a fixed
        // fallback label in either case.
        if (TextUtils.isEmpty(actionDescription)) {
            actionDescription = StringDecoder.decode("");
        }
        return actionDescription;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }


    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }


    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList; a null SDK image list yields an empty list, and
        // later calls return the cached list without reading the SDK again.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {
                for (KsImage ksImage : imageList) {
                    mImageUrlList.add(ksImage.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }


    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> targetViewList) {
        // Registration needs a wrapped ad and at least one view; otherwise nothing is registered
        // and no click or show events are forwarded.
        if (mNativeAdObj != null && targetViewList != null && targetViewList.size() > 0) {
            // A null container is derived from the first view: the view itself if it is a
            // ViewGroup, else its parent, else null is passed on.
            if (container == null) {
                View view = targetViewList.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else {
                    if (view.getParent() != null) {
                        container = (ViewGroup) view.getParent();
                    } else {
                        container = null;
                    }
                }
            }
            mNativeAdObj.registerViewForInteraction(container, targetViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    KuaishouNativeAd.this.notifyAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    KuaishouNativeAd.this.notifyAdShow();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false without calling the given click listener.
                    return false;
                }
            });
        }
    }

}
