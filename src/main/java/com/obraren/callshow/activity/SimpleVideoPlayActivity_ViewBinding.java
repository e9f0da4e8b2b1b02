/*
 * Finds the video screen's views in a tree, stores them in the activity's fields and attaches
 * click listeners that forward to its handlers. Four of the views get listeners and are also kept
 * in this object's own fields, because unbind needs them to detach those listeners after it has
 * nulled the activity's fields. The texture view and the preview group both forward to
 * onDisplayClick.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

/**
 * Class     {@link SimpleVideoPlayActivity_ViewBinding }
 *           描述 ：绑定类
 */
public class SimpleVideoPlayActivity_ViewBinding implements Unbinder {
    public SimpleVideoPlayActivity target;

    /**
     * Held only so unbind can clear this view's listener; the same holds for the three fields
     * below.
     */
    public View viewGroupPreview;

    public View viewPreviewButton;

    public View viewVoiceSwitch;

    public View viewTexture;

    @UiThread
    public SimpleVideoPlayActivity_ViewBinding(SimpleVideoPlayActivity target) {
        // Binding against the window's decor view needs the activity's content view to be set
        // already, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleVideoPlayActivity_ViewBinding(final SimpleVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        // findRequiredView fails on a missing id, and castView checks the type separately, so the
        // one view can feed both a field and a listener.
        view = Utils.findRequiredView(source, R.id.texture_view, "field 'mCallTextureView' and method 'onDisplayClick'");
        target.mCallTextureView = Utils.castView(view, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
        viewTexture = view;
        // The debouncing listener drops a click that arrives while one is still being handled, so
        // a fast double tap runs onDisplayClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisplayClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_switch, "field 'mIvVoice' and method 'onVoiceSwitchClick'");
        target.mIvVoice = Utils.castView(view, R.id.iv_voice_switch, "field 'mIvVoice'", ImageView.class);
        viewVoiceSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceSwitchClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video_preview, "field 'mBtnPreview' and method 'onPreviewBtnClick'");
        target.mBtnPreview = view;
        viewPreviewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_preview, "field 'mGroupPreview' and method 'onDisplayClick'");
        target.mGroupPreview = view;
        viewGroupPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisplayClick(v);
            }
        });
        target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.view_video_item_answer, "field 'mBtnAnswer'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleVideoPlayActivity target = this.target;
        // Calling unbind twice throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mCallTextureView = null;
        target.mIvVoice = null;
        target.mBtnPreview = null;
        target.mGroupPreview = null;
        target.mBtnAnswer = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the anonymous listeners that capture target.
        viewTexture.setOnClickListener(null);
        viewTexture = null;
        viewVoiceSwitch.setOnClickListener(null);
        viewVoiceSwitch = null;
        viewPreviewButton.setOnClickListener(null);
        viewPreviewButton = null;
        viewGroupPreview.setOnClickListener(null);
        viewGroupPreview = null;
    }
}
