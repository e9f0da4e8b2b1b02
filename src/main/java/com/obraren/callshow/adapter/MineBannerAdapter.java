/*
 * Renders banner entries into option cells. The row position sets each cell's height, background
 * and text shadow color. The entry's redirect type sets its content: types 1000 to 1003 get fixed
 * local icons through bindRedirectItem. Every other type gets its title, label text and a randomly
 * chosen picture URL through bindBannerItem.
 */
package com.obraren.callshow.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.view.MineOptionView;

import java.util.List;
import java.util.Random;

import unnamed.DisplayUtils;

public class MineBannerAdapter extends BaseQuickAdapter<BannerData.BannerInfo, BaseViewHolder> {

    /**
     * Builds the adapter with the R.layout.mine_banner row layout.
     */
    public static MineBannerAdapter createAdapter(List<BannerData.BannerInfo> bannerInfoList) {
        return new MineBannerAdapter(R.layout.mine_banner, bannerInfoList);
    }

    public MineBannerAdapter(int layoutResId, @Nullable List<BannerData.BannerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BannerData.BannerInfo item) {
        final ConstraintLayout clServiceItem = helper.getView(R.id.cl_service_item);
        final MineOptionView optionView = helper.getView(R.id.option_view);


        final ViewGroup.LayoutParams layoutParams = clServiceItem.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1); that case falls to the default
        // branches below and gets the 50 dp height.
        final int adapterPosition = helper.getAdapterPosition();
        // The first row is 109 dp tall and every other row 50 dp, converted to pixels for the
        // current screen.
        final int heightDp = adapterPosition == 0 ? 109 : 50;
        layoutParams.height = DisplayUtils.dp2px(clServiceItem.getContext(), heightDp);
        clServiceItem.setLayoutParams(layoutParams);
        // The params are set back and a layout is requested so the new height also applies to
        // recycled rows.
        clServiceItem.requestLayout();
        clServiceItem.invalidate();

        // Positions 0 to 3 each get their own background and shadow color; position 4 and beyond
        // share the default pair.
        switch (adapterPosition) {
            case 0:
                clServiceItem.setBackgroundResource(R.drawable.bg_frg_mine_rv_service_item1);

                // Only row 0 gets a 2 dp top padding on the option view and the large icon.
                optionView.setPadding(DisplayUtils.dp2px(clServiceItem.getContext(), 0),
                        DisplayUtils.dp2px(clServiceItem.getContext(), 2),
                        DisplayUtils.dp2px(clServiceItem.getContext(), 0),
                        DisplayUtils.dp2px(clServiceItem.getContext(), 0));

                optionView.showLargeIcon();
                optionView.setTextShadowColor(R.color.rv_service_item1);
                break;
            case 1:
                clServiceItem.setBackgroundResource(R.drawable.bg_frg_mine_rv_service_item2);
                optionView.setTextShadowColor(R.color.rv_service_item2);
                break;
            case 2:
                clServiceItem.setBackgroundResource(R.drawable.bg_frg_mine_rv_service_item4);
                optionView.setTextShadowColor(R.color.rv_service_item3);
                break;
            case 3:
                clServiceItem.setBackgroundResource(R.drawable.bg_frg_mine_rv_service_item3);
                optionView.setTextShadowColor(R.color.rv_service_item4);
                break;
            default:
                clServiceItem.setBackgroundResource(R.drawable.bg_frg_mine_rv_service_item5);
                optionView.setTextShadowColor(R.color.rv_service_item5);
        }
        // Types 1000 to 1003 take fixed local icons; any other value is treated as a banner with
        // remote pictures.
        switch (item.getRedirectType()) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
                bindRedirectItem(helper, item);
                break;
            default:
                bindBannerItem(helper, item);
        }
    }

    private void bindBannerItem(BaseViewHolder helper, BannerData.BannerInfo item) {
        MineOptionView optionView = helper.getView(R.id.option_view);
        optionView.setAdText(item.getTitle());
        final List<String> picUrlList = item.getPicUrlList();
        // A null or empty picture list leaves the icon as it was.
        if ((picUrlList != null) && !picUrlList.isEmpty()) {
            // One URL is picked at random on each bind; with three URLs the index is 0, 1 or 2, so
            // a rebind can show a different picture.
            final int position = new Random().nextInt(picUrlList.size());
            optionView.setIconUrl(picUrlList.get(position));
        }
        optionView.setTagText(item.getLabelText());
    }

    private void bindRedirectItem(BaseViewHolder helper, BannerData.BannerInfo item) {
        MineOptionView optionView = helper.getView(R.id.option_view);
        final TextView tvMineFrgServiceTag = helper.getView(R.id.tv_mine_frg_service_tag);

        // Only type 1000 adds icon top padding, uses fixed tag text, and shows the separate tag
        // TextView when the label text is non-empty, hiding it otherwise. The other types leave
        // that TextView as it was.
        switch (item.getRedirectType()) {
            case 1000:
                optionView.setIconResource(R.mipmap.ic_mine_fix_tools_new);
                optionView.setIconTopPadding();
                optionView.setAdText(item.getTitle());
                optionView.setTagText("修复工具");
                if (!TextUtils.isEmpty(item.getLabelText())) {
                    tvMineFrgServiceTag.setText(item.getLabelText());
                    tvMineFrgServiceTag.setVisibility(View.VISIBLE);
                } else {
                    tvMineFrgServiceTag.setVisibility(View.GONE);
                }
                break;
            case 1001:
                optionView.setIconResource(R.mipmap.ic_mine_quession);
                optionView.setAdText(item.getTitle());
                optionView.setTagText(item.getLabelText());
                break;
            case 1002:
                optionView.setIconResource(R.mipmap.ic_mine_feedback);
                optionView.setAdText(item.getTitle());
                optionView.setTagText(item.getLabelText());
                break;
            case 1003:
                optionView.setIconResource(R.mipmap.ic_mine_setting);
                optionView.setAdText(item.getTitle());
                optionView.setTagText(item.getLabelText());
                break;
        }
    }

}
