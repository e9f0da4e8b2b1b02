/*
 * Inflates a step-by-step guide layout into this frame and fills its prompts with the app's own
 * label and a caller-supplied setting name. The setters return this so calls can be chained.
 * setVivoMode shows one of two alternative layouts and hides the other.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.obraren.callshow.base.R;

import unnamed.AppUtils2;

public class GuideToastView extends FrameLayout {

    public TextView contentText;
    public ImageView logo;
    public ImageView logoTips;

    public TextView appNameTips;
    public TextView appName;

    public TextView permissionNameTips;
    public TextView permissionName;

    public View vivoLayout;
    public View normalLayout;

    public GuideToastView(@NonNull Context context) {
        this(context,null);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.guide_toast_view, this, true);
        normalLayout = findViewById(R.id.normalLayout);
        vivoLayout = findViewById(R.id.vivoLayout);
        contentText = findViewById(R.id.content);
        logo = findViewById(R.id.logo);
        logoTips = findViewById(R.id.logo_tips);
        appNameTips = findViewById(R.id.appNameTips);
        appName = findViewById(R.id.appName);
        permissionNameTips = findViewById(R.id.permissionNameTips);
        permissionName = findViewById(R.id.permissionName);

        // The label of the running package appears both inside the step-four prompt and on its own
        // in appName.
        String appName = AppUtils2.getAppLabel(context, context.getPackageName());
        appNameTips.setText("第④步：打开【"+ appName +"】");
        this.appName.setText(appName);
    }

    /**
     * The same image is set on both logo views so that either layout shows it.
     */
    public GuideToastView setLogoResource(@DrawableRes int resId) {
        logo.setImageResource(resId);
        logoTips.setImageResource(resId);
        return this;
    }

    public GuideToastView setLogoDrawable(Drawable drawable) {
        logo.setImageDrawable(drawable);
        logoTips.setImageDrawable(drawable);
        return this;
    }

    /**
     * The content goes to three views: the main text, the step-three prompt and the plain
     * permission name.
     */
    public GuideToastView setContent(CharSequence content) {
        contentText.setText(content);
        permissionNameTips.setText("第③步：进入【" + content + "】");
        permissionName.setText(content);
        return this;
    }

    /**
     * Only the main text changes here. The step prompts keep whatever setContent last put in them.
     */
    public GuideToastView setContentHtml(String contentHtml) {
        contentText.setText(HtmlCompat.fromHtml(contentHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout takes no space.
     */
    public GuideToastView setVivoMode(boolean isVivoMode){
        if (isVivoMode){
            normalLayout.setVisibility(GONE);
            vivoLayout.setVisibility(VISIBLE);
        }else {
            normalLayout.setVisibility(VISIBLE);
            vivoLayout.setVisibility(GONE);
        }
        return this;
    }
}
