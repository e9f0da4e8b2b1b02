/*
 * Binds one banner entry to an image on a ConvenientBanner page. initView looks up the image view
 * once per holder. updateUI then loads the entry's first picture URL into it through ImageLoader2,
 * or a bundled default banner when there is no usable URL.
 */
package com.obraren.callshow.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.BannerData;

import unnamed.ImageLoader2;

public class AdBannerHolderView extends Holder<BannerData.BannerInfo> {
    public ImageView bannerImage;

    public AdBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        bannerImage = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(BannerData.BannerInfo data) {
        // Skips binding when the layout has no such image view or no entry is given.
        if (bannerImage == null || data == null) {
            return;
        }

        // 没有图片地址时显示默认横幅
        if (data.getPicUrlList() == null || data.getPicUrlList().size() <= 0 || TextUtils.isEmpty(data.getPicUrlList().get(0))) {
            ImageLoader2.loadResource(bannerImage, R.mipmap.img_mine_default_banner, bannerImage.getContext());
            return;
        }

        // Only the first entry of the picture list is shown, even when more are present.
        ImageLoader2.loadUrl(bannerImage, data.getPicUrlList().get(0), bannerImage.getContext());
    }
}
