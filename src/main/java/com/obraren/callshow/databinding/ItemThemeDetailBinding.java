/*
 * Holds final, typed references to 33 views of the item_theme_detail layout: a FrameLayout with a
 * cover image and a loading view, many TextView and ImageView controls, a Lottie animation view,
 * and ConstraintLayout Group and Guideline helpers. Several controls come in pairs, one plain and
 * one with a Trial suffix, such as author and authorTrial or callGroup and callGroupTrial, so the
 * layout keeps two parallel sets of controls. The static inflate and bind factories create
 * instances through ViewDataBinding with R.layout.item_theme_detail, and the subclass found for
 * that id fills the fields.
 */
package com.obraren.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.ui.view.LoadingView;

public abstract class ItemThemeDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView adIconShow;

    /**
     * This field is typed only as View, so a caller needs a cast before using anything more
     * specific.
     */
    @NonNull
    public final View bottomBaseLine;

    /**
     * A Guideline draws nothing; it only gives other views a line to position against.
     */
    @NonNull
    public final Guideline glMiddle;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ImageView answerButton;

    @NonNull
    public final TextView author;

    /**
     * A Group's visibility applies to every view it references. Setting authorGroup to GONE
     * therefore hides all its members at once.
     */
    @NonNull
    public final Group authorGroup;

    @NonNull
    public final TextView authorTrial;

    @NonNull
    public final ImageView back;

    /**
     * One of four Groups in this class, with authorGroup, callGroupTrial and setShowGroup. Each
     * one switches its referenced views together.
     */
    @NonNull
    public final Group callGroup;

    @NonNull
    public final Group callGroupTrial;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView hangup;

    @NonNull
    public final TextView like;

    /**
     * A Lottie view, separate from the like TextView, so the animation and the text are driven
     * independently.
     */
    @NonNull
    public final LottieAnimationView likeAnim;

    @NonNull
    public final TextView likeTrial;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView origin;

    @NonNull
    public final TextView originTrial;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView ring;

    @NonNull
    public final TextView ringTrial;

    @NonNull
    public final TextView setShow;

    @NonNull
    public final Group setShowGroup;

    @NonNull
    public final TextView setShowPreview;

    /**
     * The only LinearLayout here. It is a container, unlike the TextView setShowPreviewTrial.
     */
    @NonNull
    public final LinearLayout setShowPreviewContainerTrial;

    @NonNull
    public final TextView setShowPreviewTrial;

    @NonNull
    public final TextView share;

    /**
     * The only FrameLayout in this binding. Any children added to it stack in FrameLayout fashion.
     */
    @NonNull
    public final FrameLayout videoParent;

    @NonNull
    public final ImageView voiceSwitch;

    @NonNull
    public final TextView wallpaper;

    @NonNull
    public final TextView wallpaperTrial;

    /**
     * The subclass must pass the arguments in exactly this order. Sixteen are TextViews, seven are
     * ImageViews and four are Groups, so swapping two of the same type still compiles but binds
     * the wrong view.
     */
    public ItemThemeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView adIconShow, View bottomBaseLine, Guideline glMiddle, LoadingView loadingView,
            ImageView answerButton, TextView author, Group authorGroup, TextView authorTrial,
            ImageView back, Group callGroup, Group callGroupTrial, ImageView cover,
            ImageView hangup, TextView like, LottieAnimationView likeAnim, TextView likeTrial,
            TextView name, TextView origin, TextView originTrial, ImageView pause,
            TextView phoneNumber, TextView ring, TextView ringTrial, TextView setShow,
            Group setShowGroup, TextView setShowPreview,
            LinearLayout setShowPreviewContainerTrial, TextView setShowPreviewTrial,
            TextView share, FrameLayout videoParent, ImageView voiceSwitch, TextView wallpaper,
            TextView wallpaperTrial) {
        // _localFieldCount is how many observable fields the subclass tracks. Each view is then
        // stored once in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.adIconShow = adIconShow;
        this.bottomBaseLine = bottomBaseLine;
        this.glMiddle = glMiddle;
        this.loadingView = loadingView;
        this.answerButton = answerButton;
        this.author = author;
        this.authorGroup = authorGroup;
        this.authorTrial = authorTrial;
        this.back = back;
        this.callGroup = callGroup;
        this.callGroupTrial = callGroupTrial;
        this.cover = cover;
        this.hangup = hangup;
        this.like = like;
        this.likeAnim = likeAnim;
        this.likeTrial = likeTrial;
        this.name = name;
        this.origin = origin;
        this.originTrial = originTrial;
        this.pause = pause;
        this.phoneNumber = phoneNumber;
        this.ring = ring;
        this.ringTrial = ringTrial;
        this.setShow = setShow;
        this.setShowGroup = setShowGroup;
        this.setShowPreview = setShowPreview;
        this.setShowPreviewContainerTrial = setShowPreviewContainerTrial;
        this.setShowPreviewTrial = setShowPreviewTrial;
        this.share = share;
        this.videoParent = videoParent;
        this.voiceSwitch = voiceSwitch;
        this.wallpaper = wallpaper;
        this.wallpaperTrial = wallpaperTrial;
    }

    @NonNull
    public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, then defers to the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return ViewDataBinding.<ItemThemeDetailBinding>inflateInternal(inflater, R.layout.item_theme_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so the inflated root gets no parent layout params until a caller
        // adds it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemThemeDetailBinding>inflateInternal(inflater, R.layout.item_theme_detail, null, false, component);
    }

    public static ItemThemeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemThemeDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from item_theme_detail. The cast throws
        // ClassCastException if that binding is of another type.
        return (ItemThemeDetailBinding)bind(component, view, R.layout.item_theme_detail);
    }
}
