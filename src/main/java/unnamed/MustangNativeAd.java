/*
 * Adapts MustangAdData to the NativeAd contract. Title and source both come from the data's label,
 * and the icon and the one-image list come from its image. Description, button text and advanced
 * view are null, the ad is not an app, and the tag is 0. Registering binds the view and counts a
 * show at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class MustangNativeAd extends NativeAd<MustangAdData> {

    public MustangNativeAd(MustangAdData mustangAdData, @Nullable IAdListener adListener) {
        super(mustangAdData, adListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup adView, @NonNull View advView) {
        // Binds advView, not the container adView, then reports a show as soon as it is
        // registered.
        mNativeAdObj.registerView(advView);
        notifyAdShow();
    }

    /**
     * Nothing is undone when the view is unregistered.
     */
    @Override
    public void unRegisterView() {

    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getImage();
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> images = new ArrayList<>();
        // The list always has exactly one entry, even when the image is null.
        images.add(mNativeAdObj.getImage());
        return images;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public String getSourceType() {
        return StringDecoder.getString("");
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
