/*
 * A settings row that inflates a fixed layout holding a title, description, content text, icon,
 * right arrow and toggle switch, then applies the styled XML attributes to those views. Every
 * constructor ends in initAttrs, so all child view fields are filled before any setter runs. Each
 * setter makes its target view visible and then sets its value, so views hidden in the layout
 * appear only once given data. Colors kept in fields are shared with setEnabled, which swaps the
 * title and content colors between them and disabledColor, and a row click listener toggles the
 * switch before forwarding the click.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.Switch;

import unnamed.DisplayUtils;

public class SettingItemSwitchView extends RelativeLayout {

    /**
     * Holds the title text; getTitle, setTitle, setTitleRedDot and setEnabled all act on this
     * view.
     */
    public TextView coinTipView;

    public TextView desView;

    public TextView contentView;

    public ImageView iconView;

    public ImageView rightArrowView;

    public Switch switchBtn;

    /**
     * Default title color, replaced when the title_color attribute is set; setEnabled(true)
     * reapplies whatever this holds.
     */
    public int titleColor = Color.parseColor("#ffffff");

    /**
     * Size in sp, overwritten by title_text_size; after construction it is only kept as a record.
     */
    public int titleSize = 14;

    public int desColor = Color.parseColor("#909090");

    public int desSize = 13;

    public int contentColor = Color.parseColor("#00acff");

    /**
     * Used for both title and content while disabled; the disabled_color attribute only updates
     * this field, so the new color shows at the next setEnabled(false).
     */
    public int disabledColor = Color.parseColor("#909090");

    /**
     * Written by the content_text_size attribute and applied to desView during initAttrs.
     */
    public int desTextSize = 14;

    public SettingItemSwitchView(Context context) {
        this(context,null);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor, so every view field is non-null before a caller can reach
        // any setter.
        initAttrs(context,attrs);
    }

    public boolean isChecked2(){
        // Reads the switch state even when the switch is hidden.
        return switchBtn.isChecked();
    }

    public CharSequence getContent(){
        return contentView.getText();
    }

    public CharSequence getDes(){
        return desView.getText();
    }


    public CharSequence getTitle(){
        return coinTipView.getText();
    }






    public void setChecked(boolean isChecked){
        // Shows the switch even if the switchVisibility attribute hid it.
        switchBtn.setVisibility(VISIBLE);
        switchBtn.setChecked(isChecked);
    }

    public void setContent(CharSequence content){
        contentView.setVisibility(VISIBLE);
        contentView.setText(content);
    }

    /**
     * The same as setContentRedDot, under the name the store-review settings screen uses.
     */
    public void setContent(CharSequence content, boolean hasRedDot) {
        setContentRedDot(content, hasRedDot);
    }

    public void setDes(CharSequence des){
        desView.setVisibility(VISIBLE);
        desView.setText(des);

    }

    /**
     * When hasRedDot is false, no compound drawable is set or cleared, so a dot added by an
     * earlier call stays; when true, the dot sits left of the content text, 4dp away.
     */
    public void setContentRedDot(CharSequence content, boolean hasRedDot) {
        contentView.setVisibility(VISIBLE);
        contentView.setText(content);
        if (hasRedDot) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_item_red_point), null, null,
                    null);
            contentView.setCompoundDrawablePadding(DisplayUtils.dp2px(getContext(), 4));
        }
    }

    /**
     * Same rule as setContentRedDot, but the dot goes to the right of the title with 2dp padding.
     */
    public void setTitleRedDot(CharSequence title, boolean hasRedDot) {
        coinTipView.setVisibility(VISIBLE);
        coinTipView.setText(title);
        if (hasRedDot) {
            coinTipView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.mine_item_red_point),
                    null);
            coinTipView.setCompoundDrawablePadding(DisplayUtils.dp2px(getContext(), 2));
        }
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only title and content colors change; desView keeps its color in both states.
        if (enabled) {
            coinTipView.setTextColor(titleColor);
            contentView.setTextColor(contentColor);
        } else {
            coinTipView.setTextColor(disabledColor);
            contentView.setTextColor(disabledColor);

        }
    }

    public void setIcon(int resId){
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        coinTipView.setVisibility(VISIBLE);
        coinTipView.setText(title);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Wraps the given listener, so the switch toggles only on rows that had setOnClickListener
        // called; a null listener still gets the toggle.
        super.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The switch flips before the caller's listener runs, so isChecked2 inside that
                // listener already returns the new state.
                boolean isChecked = switchBtn.isChecked();
                switchBtn.setChecked(!isChecked);
                if(l!=null){
                    l.onClick(v);
                }
                // Click tracking runs after the caller's listener has finished.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSwitchView);
        if(array != null){
            // Inflated without a parent and then added with -1, -1, which is MATCH_PARENT for both
            // width and height.
            View view = LayoutInflater.from(context).inflate(R.layout.setting_item_switch_view,null);
            addView(view,-1,-1);
            coinTipView = (TextView) view.findViewById(R.id.tv_coin_tip);
            desView = (TextView) view.findViewById(R.id.tv_des);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            rightArrowView = view.findViewById(R.id.iv_right_arrow);
            switchBtn = view.findViewById(R.id.switch_btn);
            // Switch colors are fixed here, and no attribute overrides them.
            switchBtn.setColors(Color.parseColor("#7A697E"),Color.parseColor("#91309E"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
            // getIndexCount counts only attributes present in the XML, so unset ones leave the
            // field defaults and the layout's own visibility in place.
            for (int i = 0; i < array.getIndexCount(); i++) {
                int index = array.getIndex(i);
                switch (index){
                    case R.styleable.SettingItemSwitchView_switchChecked://开关的状态
                        boolean switchChecked = array.getBoolean(index,false);
                        switchBtn.setChecked(switchChecked);
                        break;
                    case R.styleable.SettingItemSwitchView_switchVisibility://开关的可视性
                        boolean isShow = array.getBoolean(index,false);
                        switchBtn.setVisibility(isShow?VISIBLE:GONE);
                        break;
                    case R.styleable.SettingItemSwitchView_icon://图标
                        // -1 marks a missing resource; the icon stays as the layout left it.
                        int resId = array.getResourceId(index,-1);
                        if(resId != -1){
                            iconView.setVisibility(VISIBLE);
                            iconView.setImageResource(resId);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_title_content://标题
                        String title = array.getString(index);
                        // An empty or missing title is skipped, so the title view keeps its layout
                        // visibility.
                        if(!TextUtils.isEmpty(title)){
                            coinTipView.setText(title);
                            coinTipView.setVisibility(VISIBLE);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_title_color://标题的颜色
                        int titleColor = array.getColor(index,-1);
                        if(titleColor != -1){
                            this.titleColor = titleColor;
                            coinTipView.setTextColor(this.titleColor);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_title_text_size://标题的字体大小
                        int titleSize = array.getDimensionPixelSize(index,-1);
                        if(titleSize != -1){
                            // The attribute is read in pixels and turned back into sp, because
                            // setTextSize(float) reads its argument in sp.
                            this.titleSize = DisplayUtils.px2sp(context,titleSize);
                            coinTipView.setTextSize(this.titleSize);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_des_content://描述
                        String des = array.getString(index);
                        if(!TextUtils.isEmpty(des)){
                            desView.setText(des);
                            desView.setVisibility(VISIBLE);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_des_color:
                        int desColor = array.getColor(index,-1);
                        if(desColor != -1){
                            this.desColor = desColor;
                            desView.setTextColor(this.desColor);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_des_text_size:
                        int desSize = array.getDimensionPixelSize(index,-1);
                        if(desSize != -1){
                            this.desSize = DisplayUtils.px2sp(context,desSize);
                            desView.setTextSize(this.desSize);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_content_content:
                        String content = array.getString(index);
                        if(!TextUtils.isEmpty(content)){
                            contentView.setText(content);
                            contentView.setVisibility(VISIBLE);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_content_color:
                        int contentColor = array.getColor(index,-1);
                        if(contentColor != -1){
                            this.contentColor = contentColor;
                            contentView.setTextColor(this.contentColor);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_content_text_size:
                        int contentSize = array.getDimensionPixelSize(index,-1);
                        if(contentSize != -1){
                            this.desTextSize = DisplayUtils.px2sp(context,contentSize);
                            desView.setTextSize(desTextSize);
                        }
                        break;
                    case R.styleable.SettingItemSwitchView_right_arrow_visibility:
                        // Once present, false hides the arrow with GONE, so it takes no space.
                        boolean arrowVisibility = array.getBoolean(index,false);
                        rightArrowView.setVisibility(arrowVisibility ?VISIBLE:GONE);
                        break;
                    case R.styleable.SettingItemSwitchView_disabled_color:
                        int disabledColor = array.getColor(index,-1);
                        if(disabledColor != -1){
                            this.disabledColor = disabledColor;
                        }
                        break;
                }
            }
            // Releases the TypedArray once all attributes have been read; it must not be read
            // after this.
            array.recycle();
        }
    }
}
