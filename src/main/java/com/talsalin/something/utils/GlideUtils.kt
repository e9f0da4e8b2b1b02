/*
 * Routes image loads for an ImageView through Glide. Each public overload picks a source (a URL
 * string, a drawable resource id, a Bitmap or a file path) and a shape, builds a RequestOptions
 * with one of the private create*Options builders, and hands both to a private loader overload.
 * The loaders share one guard that returns early when the Context is an Activity that is already
 * destroyed. They then chain Glide.with(context).load(...), a transition, the options and
 * into(view). The options carry placeholder and error drawables, decode format, disk cache
 * strategy and crop or fit scaling, with any extra Bitmap transformation (rounded corners, blur or
 * a black filter) stacked after the scaling step.
 */
package com.talsalin.something.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.talsalin.something.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.BlackFilterTransformation

/**
 * 加载图片工具类
 *
 * 部分加载方式带有淡入切换动画
 */
object GlideUtils {

    /**
     * 加载文件真实路径下的图片
     */
    fun loadImageFromFile(context: Context, filePath: String?, imageView: ImageView) {
        // A three-argument call resolves here rather than to the defaulted overload below, because
        // Kotlin prefers a candidate that needs no default values. createFileOptions() with no
        // arguments gives center crop and DiskCacheStrategy.ALL, the same options the other
        // overload builds from its defaults.
        loadGlideFromFile(
            context,
            filePath,
            createFileOptions(),
            imageView
        )
    }

    /**
     * 加载文件真实路径下的图片
     */
    fun loadImageFromFile(
            context: Context,
            filePath: String?,
            imageView: ImageView,
            isFitCenter: Boolean = false,
            isCircleCrop: Boolean = false,
            transformation: Transformation<Bitmap>? = null,
            strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // The defaults reproduce the three-argument overload. isFitCenter fits the image instead
        // of cropping it, and strategy reaches Glide as the disk cache strategy. The whole load is
        // skipped when filePath is empty or names no existing file; see loadGlideFromFile.
        loadGlideFromFile(
            context,
            filePath,
            createFileOptions(isFitCenter, isCircleCrop, transformation, strategy),
            imageView
        )
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // R.color.color_9e9e9e serves as both placeholder and error image, with center crop, no
        // circle and no extra transformation. Most overloads below fall back to the same resource
        // when the caller passes no drawable.
        loadGlide(
            context,
            url,
            createCenterCropOptions(R.color.color_9e9e9e, R.color.color_9e9e9e, false, null),
            imageView
        )
    }

    /**
     * Same as the overload above, except the caller's drawable is shown while loading and again if
     * the load fails.
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView, @DrawableRes defaultPic: Int) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(defaultPic, defaultPic, false, null),
            imageView
        )
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, resId: Int, imageView: ImageView) {
        // An Int argument binds to this overload rather than the String? one, so a resource id
        // goes through the resource loader. That loader uses a plain crossFade() transition
        // instead of the factory built for URLs.
        loadGlide(
            context,
            resId,
            createCenterCropOptions(R.color.color_9e9e9e, R.color.color_9e9e9e, false, null),
            imageView
        )
    }

    fun loadImage(context: Context, resId: Int, imageView: ImageView, @DrawableRes defaultPic: Int) {
        loadGlide(
            context,
            resId,
            createCenterCropOptions(defaultPic, defaultPic, false, null),
            imageView
        )
    }

    /**
     * 加载Bitmap
     */
    fun loadImage(context: Context, bitmap: Bitmap?, imageView: ImageView, @DrawableRes defaultPic: Int) {
        // A Bitmap model still passes through the center-crop options, so it is cropped to the
        // view, and defaultPic is the error image.
        loadGlide(
            context,
            bitmap,
            createCenterCropOptions(defaultPic, defaultPic, false, null),
            imageView
        )
    }

    /**
     * 加载fitCenter图片
     */
    fun loadImageFitCenter(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes defaultPic: Int,
        @DrawableRes errorPic: Int
    ) {
        // Fit center scales the whole image to lie inside the view without cropping. Unlike the
        // loadImage overloads, the placeholder and error images can differ here.
        loadGlide(
            context,
            url,
            createFitCenterOptions(defaultPic, errorPic, false, null),
            imageView
        )
    }

    /**
     * 加载fitCenter图片
     */
    fun loadImageFitCenter(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes defaultPic: Int,
        @DrawableRes errorPic: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType
    ) {
        // createFitCenterOptions stacks the rounded corners after FitCenter, so the corners follow
        // the fitted image's edges rather than the view's.
        loadGlide(
            context,
            url,
            createFitCenterOptions(
                defaultPic,
                errorPic,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context, url: String?, imageView: ImageView) {
        // Passes circleCrop = true with no extra transformation. No caller in this object passes
        // both a circle crop and a transformation, so the later transforms() call in the builder
        // never replaces the circle crop.
        loadGlide(
            context,
            url,
            createCenterCropOptions(R.color.color_9e9e9e, R.color.color_9e9e9e, true, null),
            imageView
        )
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes defaultPic: Int,
        @DrawableRes errorPic: Int
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(defaultPic, errorPic, true, null),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImage(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int, @DrawableRes placeholder: Int,
    ) {
        // radius and margin go straight to RoundedCornersTransformation with CornerType.ALL, so
        // every corner is rounded. The placeholder doubles as the error image.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * Same as the overload above, with R.color.color_9e9e9e as placeholder and error image.
     */
    fun loadRoundCircleImage(context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImage(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        // Resource-id variant of the rounded-corner load; it goes through the Int loader with its
        // plain crossFade() transition.
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * 加载自定义圆角图片
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * 加载自定义圆角图片
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        width: Int,
        height: Int
    ) {
        // override(width, height) fixes the decoded size. For example, 200 and 120 make Glide
        // produce a 200x120 bitmap whatever the ImageView measures, and the center crop and
        // corners are applied at that size.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ).override(width, height),
            imageView
        )
    }

    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    fun loadCustRoundCircleImageAsBitmap(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        // Goes through the Bitmap loader, so Glide decodes a Bitmap and sets it without the
        // cross-fade transition that the Drawable loaders add.
        loadGlideAsBitmap(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        width: Int,
        height: Int
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ).override(width, height),
            imageView
        )
    }

    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
        @DrawableRes placeholder: Int,
        width: Int,
        height: Int
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ).override(width, height),
            imageView
        )
    }

    /**
     * 加载资源图片,自定义圆角
     */
    fun loadCustRoundCircleImage(
        context: Context,
        @DrawableRes resId: Int,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * 加载资源图片,自定义圆角和占位图
     */
    fun loadCustRoundCircleImage(
        context: Context,
        @DrawableRes resId: Int,
        imageView: ImageView,
        placeholder: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                placeholder, placeholder, false, RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * Same rounded-corner center-crop load, but here the placeholder and the error image are
     * separate drawables.
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)),
            imageView
        )
    }

    fun loadCustRoundCircleImageNoCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType,
    ) {
        // createOptions adds no center crop or fit center, so the image is not cropped to the view
        // before its corners are rounded.
        loadGlide(
            context,
            url,
            createOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)),
            imageView
        )
    }

    /**
     * 模糊处理
     */
    fun loadBlurImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes defaultPic: Int,
        @DrawableRes errorPic: Int,
        blur: Int
    ) {
        // BlurTransformation runs after CenterCrop, so the blur works on the cropped bitmap. blur
        // is passed as its radius.
        loadGlide(
            context,
            url, createCenterCropOptions(
                defaultPic,
                errorPic,
                false,
                BlurTransformation(blur)
            ),
            imageView
        )
    }

    /**
     * 加载图片,并作黑遮罩处理
     */
    fun loadBlackImage(context: Context, url: String?, imageView: ImageView) {
        // BlackFilterTransformation is stacked after CenterCrop, like any transformation passed to
        // createCenterCropOptions.
        loadGlide(
            context,
            url, createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                BlackFilterTransformation()
            ),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)),
            imageView
        )
    }

    /**
     * 加载圆角图片,带有监听器
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        listener: RequestListener<Drawable>?
    ) {
        // url is non-null here, which selects the loadGlide overload that attaches listener.
        // Because listener follows parameters with defaults, a caller that skips those defaults
        // must pass it by name.
        loadGlide(
            context,
            url,
            createCenterCropOptions(placeholder, error, false, RoundedCornersTransformation(radius, margin, cornerType)),
            imageView,
            listener
        )
    }

    /**
     * width and height come before placeholder and error, unlike the other
     * loadRoundCircleImageByCenterCrop overloads. override is applied to the options after the
     * crop and corner transformations are set.
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        width: Int,
        height: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ).override(width, height),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        resId: Int,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * 加载fitCenter圆角图片
     */
    fun loadRoundCircleImageByFitCenter(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
    ) {
        // The corners are rounded on the fitted image. With the defaults, the placeholder and
        // error image are both R.color.color_9e9e9e.
        loadGlide(
            context,
            url,
            createFitCenterOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImageByCenterCrop(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int) {
        // Bitmap variant: the given Bitmap is center-cropped and every corner is rounded, with
        // R.color.color_9e9e9e on error.
        loadGlide(
            context,
            bitmap,
            createCenterCropOptions(
                R.color.color_9e9e9e, R.color.color_9e9e9e, false, RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundCircleImageByCenterCrop(context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int) {
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)
            ),
            imageView
        )
    }

    fun loadDefaultCircleImage(context: Context, imageView: ImageView) {
    }

    /**
     * 加载图片
     */
    private fun loadGlide(context: Context, url: String?, options: RequestOptions, view: ImageView) {
        // Glide refuses to start a load for a destroyed Activity, so the method returns before
        // Glide.with is called. A Context that is not an Activity, such as the application
        // context, skips this check. Every loader below repeats the same guard.
        if (context is Activity && context.isDestroyed) return
        // Turning on crossFadeEnabled makes the previous drawable fade out while the new one fades
        // in, instead of the new one simply fading in on top.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // Options are applied after the transitions. into(view) clears any earlier request on the
        // same view before starting this one, so a reused view does not show a stale image.
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions().crossFade())
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .into(view)
    }

    /**
     * 以Bitmap形式加载图片
     */
    private fun loadGlideAsBitmap(context: Context, url: String?, options: RequestOptions, view: ImageView) {
        if (context is Activity && context.isDestroyed) return
        // asBitmap() changes the result type to Bitmap, which DrawableTransitionOptions do not
        // fit, so this chain sets no transition.
        Glide.with(context).asBitmap().load(url).apply(options).into(view)
    }

    /**
     * 加载真实路径下的图片
     */
    private fun loadGlide(context: Context, file: File, options: RequestOptions, view: ImageView, listener: RequestListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) return
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context)
            .load(file)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(view)
    }

    /**
     * 加载图片
     */
    private fun loadGlide(context: Context, url: String, options: RequestOptions, view: ImageView, listener: RequestListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) return
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // The listener is called when the load succeeds or fails. If one of its callbacks returns
        // true, Glide does not set the result or error drawable on the view itself. A null
        // listener is passed through unchanged.
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(view)
    }

    /**
     * 加载图片
     */
    private fun loadGlide(context: Context, @DrawableRes resId: Int, options: RequestOptions, view: ImageView) {
        // Resource ids get only the plain crossFade() transition. The placeholder and error image
        // from options still apply if the id cannot be loaded.
        if (context is Activity && context.isDestroyed) return
        Glide.with(context)
            .load(resId)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(view)
    }

    /**
     * 加载图片
     */
    private fun loadGlide(context: Context, bitmap: Bitmap?, options: RequestOptions, view: ImageView) {
        if (context is Activity && context.isDestroyed) return
        Glide.with(context)
            .load(bitmap)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(view)
    }

    /**
     * 加载路径图片
     */
    private fun loadGlideFromFile(context: Context, filePath: String?, options: RequestOptions, view: ImageView) {
        // Uses the same destroyed-Activity guard as the other loaders, placed before the file
        // checks.
        if (context is Activity && context.isDestroyed) return
        // Returns before Glide is touched when filePath is null, empty or names no existing file;
        // for example, "" makes TextUtils.isEmpty true. The || short-circuits, so File(filePath)
        // is only built for a non-empty path. The ImageView keeps whatever it showed before, and
        // no placeholder or error image is set.
        if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
            return
        }
        // The path string itself is the model. The options from createFileOptions carry no
        // placeholder or error image, so nothing is shown while loading or on failure.
        Glide.with(context)
            .load(filePath)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(view)
    }

    /**
     * centerCrop的配置
     */
    private fun createCenterCropOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        circleCrop: Boolean,
        transformation: Transformation<Bitmap>?,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // Scales the image to fill the view and crops the overflow, decodes with an alpha channel
        // at 4 bytes per pixel, and uses normal priority. The default DiskCacheStrategy.ALL keeps
        // both the source and the transformed result on disk.
        val openOptions = RequestOptions()
            .centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(diskCacheStrategy)
        if (circleCrop) {
            openOptions.circleCrop()
        }
        // Only a non-null transformation changes the scaling chain; with null, the centerCrop()
        // set above stays the only transformation.
        if (transformation != null) {
            // transforms() replaces the single centerCrop() transformation set above, so
            // CenterCrop is listed first to keep the crop and to run transformation on its output.
            // For example, rounded corners then land on the cropped bitmap's edges.
            openOptions.transforms(CenterCrop(), transformation)
        }
        return openOptions
    }

    private fun createOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        circleCrop: Boolean,
        transformation: Transformation<Bitmap>,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // Sets no scaling transformation and no priority, only the placeholder, error image,
        // ARGB_8888 decoding, the given transformation and the disk cache strategy.
        val openOptions = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .transform(transformation)
            .diskCacheStrategy(diskCacheStrategy)
        return openOptions
    }

    /**
     * With no arguments this gives center crop and DiskCacheStrategy.ALL, with no placeholder,
     * error image or decode format. The steps run in a fixed order: scaling, then transformation,
     * then circle crop.
     */
    private fun createFileOptions(
        isFitCenter: Boolean = false,
        isCircleCrop: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val openOptions = RequestOptions()
        // Exactly one scaling mode is chosen: fitCenter when isFitCenter is true, otherwise
        // centerCrop.
        if (isFitCenter) {
            openOptions.fitCenter()
        } else {
            openOptions.centerCrop()
        }
        if (transformation != null) {
            openOptions.transform(transformation)
        }
        if (isCircleCrop) {
            openOptions.circleCrop()
        }
        // The disk cache strategy is set last, and the resulting options are returned to the
        // caller.
        return openOptions.diskCacheStrategy(diskCacheStrategy)
    }

    /**
     * Mirrors createCenterCropOptions, but fits the image inside the view instead of cropping, and
     * sets no priority.
     */
    private fun createFitCenterOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        circleCrop: Boolean,
        transformation: Transformation<Bitmap>?,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val openOptions = RequestOptions()
            .fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(diskCacheStrategy)
        if (circleCrop) {
            openOptions.circleCrop()
        }
        if (transformation != null) {
            // FitCenter is listed first for the same reason as CenterCrop in
            // createCenterCropOptions: transforms() replaces the fitCenter() set above, so the
            // fitting step is kept and transformation runs on its result.
            openOptions.transforms(FitCenter(), transformation)
        }
        return openOptions
    }

}
