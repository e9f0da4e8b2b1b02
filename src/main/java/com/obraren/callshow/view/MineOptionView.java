/*
 * Option tile with an icon, a main label, a bottom label and a tag badge, filled from XML
 * attributes in init and changed later through setters. Tag text is copied into both the badge and
 * the bottom label. showLargeIcon swaps the main label for the bottom label and enlarges the icon
 * to 50 dp. startTagAnimation pulses the badge with no end, and shadows and icon padding have
 * their own setters.
 */
package com.obraren.callshow.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseConstraintLayout;

import unnamed.DisplayUtils;
import unnamed.ImageLoader2;

public class MineOptionView extends BaseConstraintLayout
{
    public ImageView iconView;

    public TextView bottomTextView;
    public TextView tagView;
    public TextView adTextView;

    /**
     * Built on the first startTagAnimation call and reused after that.
     */
    public AnimatorSet animatorSet;

    public MineOptionView(Context context)
    {
        this(context, null);
    }

    public MineOptionView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MineOptionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setIconResource(int resource)
    {
        // Ids of 0 or below are ignored, so the current image stays.
        if (resource > 0)
        {
            iconView.setImageResource(resource);
        }
    }

    public void setIconUrl(String url)
    {
        // A null or empty URL is ignored; otherwise loading is left to ImageLoader2.
        if (!TextUtils.isEmpty(url))
        {
            ImageLoader2.loadImage(iconView, url, iconView.getContext());
        }
    }

    public void showLargeIcon()
    {
        bottomTextView.setVisibility(VISIBLE);
        adTextView.setVisibility(GONE);
        // Width and height are overwritten to 50 dp, replacing whatever the layout set.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(adTextView.getContext(), 50);
        layoutParams.width = DisplayUtils.dp2px(adTextView.getContext(), 50);
        iconView.setLayoutParams(layoutParams);
    }

    public void setTagText(String tagText)
    {
        // Empty or null text hides only the badge; the bottom label keeps its previous text.
        if (!TextUtils.isEmpty(tagText))
        {
            tagView.setText(tagText);
            bottomTextView.setText(tagText);
            tagView.setVisibility(VISIBLE);
        } else
        {
            tagView.setVisibility(GONE);
        }
    }

    public void startTagAnimation()
    {
        if (animatorSet == null)
        {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            // Duration and interpolator set on the set apply to both children, so the badge grows
            // from 0.8 to 1.2 in 800 ms and shrinks back over the next 800 ms.
            animatorSet.setDuration(800);

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(tagView, "scaleX", 0.8f, 1.2f);
            // An infinite repeat means the set never ends on its own.
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(tagView, "scaleY", 0.8f, 1.2f);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        }

        animatorSet.start();
    }

    public void setAdText(String adText)
    {
        // Empty text is ignored, so this cannot clear the main label.
        if (!TextUtils.isEmpty(adText))
        {
            adTextView.setText(adText);
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs)
    {
        // Every setter dereferences these fields, so setters rely on init having run; the ids must
        // exist in item_mine_ad.
        tagView = findViewById(R.id.tv_mine_ad_tag);
        iconView = findViewById(R.id.iv_mine_ad);
        adTextView = findViewById(R.id.tv_mine_ad);
        bottomTextView = findViewById(R.id.tv_mine_ad_bottom);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineOptionView);
        if (typedArray != null)
        {
            // Only attributes present in the set are visited. Index 1 is read as text for the main
            // label, index 0 as a drawable id with -1 meaning unset, and index 2 as tag text
            // handled as in setTagText.
            for (int i = 0; i < typedArray.getIndexCount(); i++)
            {
                int attr = typedArray.getIndex(i);
                switch (attr)
                {
                    case 1:
                        String optionText = typedArray.getString(attr);
                        if (!TextUtils.isEmpty(optionText))
                        {
                            adTextView.setText(optionText);
                        }
                        break;
                    case 0:
                        int optionIcon = typedArray.getResourceId(attr, -1);
                        if (optionIcon != -1)
                        {
                            iconView.setImageResource(optionIcon);
                        }
                        break;
                    case 2:

                        String tagText = typedArray.getString(attr);
                        if (!TextUtils.isEmpty(tagText))
                        {
                            tagView.setText(tagText);
                            bottomTextView.setText(tagText);
                            tagView.setVisibility(VISIBLE);
                            tagView.setVisibility(VISIBLE);
                        } else
                        {
                            tagView.setVisibility(GONE);
                        }
                        break;
                }
            }
            typedArray.recycle();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_mine_ad;
    }

    @Override
    public void onClick(int id)
    {

    }

    public void setIconTopPadding()
    {
        // Left, right and bottom padding become 0 too, replacing any padding from the layout.
        int topPadding = DisplayUtils.dp2px(getContext(), 9);
        iconView.setPadding(0, topPadding, 0, 0);
    }

    public void setTextShadowColor(int shadowColor)
    {
        // The caller hands over a colour resource id (R.color.rv_service_item*), not a colour.
        shadowColor = getResources().getColor(shadowColor);
        // Same shadow on both labels: blur radius 3 px, no horizontal offset and 1 dp downward.
        bottomTextView.setShadowLayer(3f, DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 1), shadowColor);
        adTextView.setShadowLayer(3f, DisplayUtils.dp2px(getContext(), 0), DisplayUtils.dp2px(getContext(), 1), shadowColor);
    }
}
