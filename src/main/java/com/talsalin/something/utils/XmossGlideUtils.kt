/*
 * Turns image sources (URL or path strings, drawable resource ids, bitmaps and local files) into
 * Glide requests bound to an ImageView, each with a preset crop, placeholder and error image, and
 * an optional extra bitmap transformation. Each public overload picks one of four private option
 * builders (center-crop, fit-center, no-crop and file) and passes the resulting RequestOptions to
 * a private loader that matches the source type. Every loader first returns without starting a
 * request when the context is an Activity that is already destroyed. The object keeps no state
 * between calls, so the overloads can be called in any order. Inside the builders, however, the
 * order of the option calls decides which transformation survives.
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
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.BlackFilterTransformation

/**
 * Has no fields, so each call builds fresh options and a fresh request. Calling into() again on
 * the same ImageView makes Glide clear the earlier request for that view.
 */
object XmossGlideUtils {

    /**
     * loadCircleImage:加载圆形图片(可设置占位图和加载失败的默认图)
     *
     * @param context
     * @param url
     * @param imageView
     */
    fun loadCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        // isCircle is true and no extra transformation is given, so createCenterCropOptions ends
        // with circleCrop replacing centerCrop. A null url makes Glide treat the load as failed
        // and show the error image.
        loadGlide(
            context, url,
            createCenterCropOptions(
                placeholder,
                error,
                true, null), imageView
        )
    }

    /**
     * loadImage:加载非圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    fun loadImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        res: Int
    ) {
        // The single res value serves as both placeholder and error image, so the view shows the
        // same picture while loading and after a failure or a null url.
        loadGlide(
            context, url, createCenterCropOptions(res, res, false, null),
            imageView
        )
    }

    /**
     * loadImage:加载图片，并设置加载失败的默认图
     *
     * @param context
     * @param resId
     * @param imageView
     */
    fun loadImage(
        context: Context,
        resId: Int,
        imageView: ImageView,
        res: Int
    ) {
        // Kotlin picks this overload rather than the String? one by the static type of the second
        // argument alone. It reaches the Int loader, which shows the resource without any fade.
        loadGlide(
            context, resId, createCenterCropOptions(res, res, false, null),
            imageView
        )
    }

    /**
     * loadBlurImage:(模糊处理网络图片，并设置了加载时和加载失败时的背景图).
     */
    fun loadBlurImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        blur: Int
    ) {
        // BlurTransformation is the extra transformation, so the options end as
        // transforms(CenterCrop(), blur). The image is cropped to the target size first and
        // blurred second. The blur value is handed to BlurTransformation as given.
        loadGlide(
            context, url,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                BlurTransformation(blur)
            ),
            imageView
        )
    }

    /**
     * loadDefaultCircleImage:当前为空实现，不加载任何图片
     *
     * @param context
     * @param imageView
     */
    fun loadDefaultCircleImage(context: Context, imageView: ImageView) {
    }

    /**
     * loadCircleImage:加载圆形图片，使用默认的占位和错误图
     */
    fun loadCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
    ) {
        // R.color.color_9e9e9e fills both the placeholder and the error slots. Glide accepts a
        // color resource id there and draws it as a flat fill.
        loadGlide(
            context, url, createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                true,
                null
            ),
            imageView
        )
    }

    /**
     * loadCustRoundCircleImage:加载方形和自定义圆角图片(可设置默认占位图和加载失败的默认图)
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param margin
     * @param placeholder
     * @param error
     * @param cornerType
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // The rounded-corner transformation runs after CenterCrop, so the corners are cut into the
        // already cropped frame and line up with the edges of the target size.
        loadGlide(
            context, url,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * loadCustRoundCircleImage:加载方形和自定义圆角图片，并指定一个大小.
     * 如果确定设置的View的宽高，比仅仅是wrap_content等设置一下glide裁剪图更小
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param margin
     * @param cornerType
     * @param res
     * @param width
     * @param height
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        res: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        width: Int,
        height: Int
    ) {
        // override(width, height) is chained on the returned options and replaces the view's
        // measured size as the target. For example, override(300, 200) makes CenterCrop fill
        // exactly 300x200 pixels before the corners are rounded, whatever size the ImageView has
        // later.
        val requestOptions =
            createCenterCropOptions(
                res,
                res,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            )
                .override(width, height)
        // In this overload res comes before radius, while the overload near the end of the object
        // with the same types takes res after cornerType. All of these are Int, so a call with
        // swapped values still compiles and loads with the wrong numbers.
        loadGlide(context, url, requestOptions, imageView);
    }

    /**
     * loadCustRoundCircleImageNoCrop:加载方形和自定义圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius 边角
     * @param margin
     * @param placeholder 默认的占位图片
     * @param error 失败的默认图片
     * @param cornerType 圆角的角度枚举 CornerType
     */
    fun loadCustRoundCircleImageNoCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // createOptions adds no crop step. The rounded-corner transformation therefore works on
        // the image as decoded, and the corners sit on the image's own edges rather than on a
        // cropped frame.
        val requestOptions =
            createOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            )
        loadGlide(context, url, requestOptions, imageView);
    }

    /**
     * loadCustRoundCircleImage:加载方形和自定义圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param res
     * @param radius
     * @param margin
     * @param cornerType
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        res: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // Builds the same pipeline as the placeholder-and-error overload, with res standing for
        // both images. It differs from the Int-source overload with the same shape only in that
        // the second argument is a String? url.
        loadGlide(
            context, url,
            createCenterCropOptions(
                res,
                res,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    /**
     * loadCustRoundCircleImage:加载方形和自定义圆角图片，使用默认的占位和错误图，并指定一个大小
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param margin
     * @param cornerType 圆角的角度枚举 CornerType
     * @param width
     * @param height
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        width: Int,
        height: Int
    ) {
        // Combines the default grey for both images with an override, so the decoded size follows
        // width and height rather than the view.
        val requestOptions =
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            )
                .override(width, height)
        loadGlide(context, url, requestOptions, imageView);
    }

    /**
     * loadCustRoundCircleImageAsBitmap:以Bitmap方式加载方形和自定义圆角图片，使用默认的占位和错误图
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     * @param margin
     * @param cornerType 圆角的角度枚举 CornerType
     */
    fun loadCustRoundCircleImageAsBitmap(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // Goes through loadGlideAsBitmap, which decodes to a Bitmap and sets no transition, so the
        // rounded image appears at once without the cross-fade that loadGlide uses.
        loadGlideAsBitmap(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    /**
     * 加载黑色滤镜图片，使用默认的占位和错误图
     *
     * @param context
     * @param url
     * @param imageView
     */
    fun loadBlackImage(context: Context, url: String?, imageView: ImageView) {
        // BlackFilterTransformation is passed as the extra transformation, so it runs after
        // CenterCrop through the transforms call in createCenterCropOptions.
        loadGlide(
            context, url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                BlackFilterTransformation()
            ),
            imageView
        )
    }

    /**
     * loadImageFitCenter:FitCenter加载非圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeholder 占位图
     * @param error 错误的默认图
     */
    fun loadImageFitCenter(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes
        placeholder: Int,
        @DrawableRes
        error: Int
    ) {
        // Fit-center scales the whole image to fit inside the target without cutting any of it
        // off. When the aspect ratios differ, empty bands can remain on two sides.
        loadGlide(
            context, url,
            createFitCenterOptions(
                placeholder,
                error,
                false,
                null
            ),
            imageView
        )
    }

    /**
     * loadImageFitCenter:FitCenter加载方形和自定义圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param placeholder 默认加载的图片
     * @param error 失败的图片
     * @param cornerType 圆角的角度枚举 CornerType
     * @param radius 边角
     * @param margin
     */
    fun loadImageFitCenter(
        context: Context,
        url: String?,
        imageView: ImageView,
        placeholder: Int,
        error: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // With a transformation present, the fit-center options become transforms(FitCenter(),
        // rounded). The corners are rounded on the fitted image, not on the view's bounds, so with
        // a different aspect ratio the rounded corners sit inside the view.
        loadGlide(
            context, url,
            createFitCenterOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * loadImageFromFile:从文件加载图片，使用默认的配置
     *
     * @param context
     * @param filePath 文件地址
     * @param imageView
     */
    fun loadImageFromFile(
        context: Context,
        filePath: String?,
        imageView: ImageView
    ) {
        // 图片约束条件
        loadGlideFromFile(
            context, filePath,
            createFileOptions(), imageView
        )
    }

    /**
     * loadImageFromFile:从文件加载图片，其他参数默认
     *
     * @param context
     * @param filePath
     * @param imageView
     * @param isFitCenter
     * @param isCircle
     * @param transformation
     * @param strategy
     */
    fun loadImageFromFile(
        context: Context,
        filePath: String?,
        imageView: ImageView,
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        strategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // 图片约束条件
        loadGlideFromFile(
            context, filePath,
            createFileOptions(
                isFitCenter,
                isCircle,
                transformation,
                strategy
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImage:用centerCrop和RoundedCorners正常加载圆角图片，并设置默认颜色
     */
    fun loadRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int
    ) {
        // CornerType.ALL is fixed, so all four corners get the same radius and the same margin.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImage:用centerCrop和RoundedCorners正常加载方形和自定义圆角图片
     * 设置加载中和失败的默认图片
     */
    fun loadRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes res: Int
    ) {
        // res fills both the loading slot and the failure slot. The geometry matches the overload
        // that uses the default grey.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                res,
                res,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners正常加载方形和自定义圆角图片
     * 这个方法可以设置加载中和失败后的默认图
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
        // Loads a resource id rather than a url, so the Int loader shows it without a fade.
        // placeholder and error default to the grey color, so callers may leave them out.
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImageByFitCenter:用fitCenter和RoundedCorners正常加载方形和自定义圆角图片
     * 这个方法可以设置加载中和失败后的默认图
     */
    fun loadRoundCircleImageByFitCenter(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        // Fit-center with rounded corners on all sides. The defaulted placeholder and error make
        // this overload callable with just the geometry arguments.
        loadGlide(
            context,
            url,
            createFitCenterOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners正常加载方形和自定义圆角图片
     * 这个方法可以设置加载中和失败后的默认图
     * 如果指定长宽，按指定的长宽对图片进行裁剪后再进行缓存或者进行图片的处理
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
        // width and height come before the defaulted placeholder and error, so a positional call
        // must supply both sizes. The override then fixes the decode target: 120 by 120 gives a
        // 120x120 crop, which is then rounded.
        val requestOptions =
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            )
                .override(width, height)
        loadGlide(context, url, requestOptions, imageView)
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners正常加载方形和自定义圆角图片
     * 这个方法可以设置加载中和失败后的默认图,并指定圆角角度
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: CornerType = CornerType.ALL,
        thumbnail: RequestBuilder<Drawable>?
    ) {
        // Only this overload forwards a thumbnail. thumbnail has no default but follows defaulted
        // parameters, so callers either pass it by name or pass every argument before it. url is a
        // non-null String here.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView, thumbnail
        )
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners正常加载方形和自定义圆角图片
     * 这个方法可以设置加载中和失败后的默认图,并指定圆角角度
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: CornerType = CornerType.ALL
    ) {
        // Same options as the thumbnail overload but without a thumbnail, so the four-argument
        // loadGlide with its cross-fade handles the request.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                placeholder,
                error,
                false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView
        )
    }

    /**
     * 正常加载的时候，对图片进行自定义圆角的处理，使用默认的占位和错误图
     */
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // Uses the default grey images with a corner set chosen by the caller. This is the url
        // version that takes no image ids at all.
        loadGlide(
            context,
            url,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImage:用centerCrop和RoundedCorners正常加载圆角图片，并设置默认颜色
     */
    fun loadRoundCircleImage(
        context: Context,
        resId: Int,
        imageView: ImageView,
        radius: Int,
        margin: Int
    ) {
        // Resource-id counterpart of the url loadRoundCircleImage. It builds identical options but
        // loads through the Int loader, without any fade.
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners加载圆角Bitmap，使用默认的占位和错误图
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        bitmap: Bitmap?,
        imageView: ImageView,
        radius: Int,
        margin: Int
    ) {
        // A null bitmap reaches Glide as a null model, which counts as a failed load, so the grey
        // error color is shown.
        loadGlide(
            context,
            bitmap,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    // 方形和自定义圆角图片
    fun loadCustRoundCircleImage(
        context: Context,
        res: Int,
        imageView: ImageView,
        placeholder: Int,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // placeholder is passed as both the placeholder and the error image, so a failed resource
        // load looks the same as the loading state.
        loadGlide(
            context,
            res,
            createCenterCropOptions(
                placeholder,
                placeholder,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    /**
     * loadRoundCircleImageByCenterCrop:用centerCrop和RoundedCorners加载圆角资源图片，使用默认的占位和错误图
     */
    fun loadRoundCircleImageByCenterCrop(
        context: Context,
        resId: Int,
        imageView: ImageView,
        radius: Int,
        margin: Int
    ) {
        // A five-argument call resolves here rather than to the overload with defaulted
        // placeholder and error, because Kotlin prefers the candidate that needs no default
        // values. Both build the same options, so the result is the same either way.
        loadGlide(
            context,
            resId,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    CornerType.ALL
                )
            ),
            imageView
        )
    }

    /**
     * loadImage:加载非圆角图片，使用默认的占位和错误图
     */
    fun loadImage(
        context: Context,
        url: String?,
        imageView: ImageView,
    ) {
        // Default grey for both slots; otherwise identical to the url overload that takes a res.
        loadGlide(
            context, url, createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                null
            ),
            imageView
        )
    }

    /**
     * loadImage:加载资源图片，使用默认的占位和错误图
     */
    fun loadImage(
        context: Context,
        resId: Int,
        imageView: ImageView,
    ) {
        // The resource-id source is loaded by the Int loader, so the image appears without a
        // transition once decoded.
        loadGlide(
            context, resId, createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                null
            ),
            imageView
        )
    }

    /**
     * loadImage:加载Bitmap，并设置占位和加载失败的默认图
     */
    fun loadImage(
        context: Context,
        bitmap: Bitmap?,
        imageView: ImageView,
        @DrawableRes res: Int
    ) {
        // A call that writes a literal null as the second argument matches both this overload and
        // the String? loadImage with a trailing Int, and the compiler rejects it as ambiguous. A
        // typed null variable picks one overload.
        loadGlide(
            context, bitmap, createCenterCropOptions(
                res,
                res,
                false,
                null
            ),
            imageView
        )
    }

    // 方形和自定义圆角图片
    fun loadCustRoundCircleImage(
        context: Context,
        res: Int,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType
    ) {
        // Here the Int res is the image to load, not a placeholder. Grey fills both default slots,
        // and the caller chooses which corners are rounded.
        loadGlide(
            context,
            res,
            createCenterCropOptions(
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            ),
            imageView
        )
    }

    // 方形和自定义圆角图片
    fun loadCustRoundCircleImage(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        cornerType: CornerType,
        res: Int,
        width: Int,
        height: Int
    ) {
        // res follows cornerType and precedes width and height here, the reverse of the earlier
        // sized overload. The override fixes the decode target before the corners are rounded.
        val requestOptions =
            createCenterCropOptions(
                res,
                res,
                false,
                RoundedCornersTransformation(
                    radius,
                    margin,
                    cornerType
                )
            )
                .override(width, height)
        loadGlide(context, url, requestOptions, imageView);
    }

    /**
     * Builds the options in a fixed order in which the last transformation call wins: centerCrop,
     * then circleCrop if isCircle, then transforms(CenterCrop(), transformation) if one is given.
     * Each call replaces the earlier bitmap transformation, so when both isCircle and a
     * transformation are given, only CenterCrop plus the transformation remain.
     */
    private fun createCenterCropOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // PREFER_ARGB_8888 keeps an alpha channel at four bytes per pixel, so a 300x200 result
        // costs 240,000 bytes. DiskCacheStrategy.ALL caches both the source data and the
        // transformed result.
        val requestOptions = RequestOptions().centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(diskCacheStrategy)

        if (isCircle) {
            // The return value is ignored. This relies on RequestOptions built with the
            // constructor changing in place and returning itself.
            requestOptions.circleCrop()
        }

        if (null != transformation) {
            // CenterCrop is repeated because this call replaces the centerCrop set above; without
            // it, the extra transformation would run on the uncropped image. The two run in order,
            // crop first.
            requestOptions.transforms(CenterCrop(), transformation)
        }

        return requestOptions
    }

    /**
     * Mirrors createCenterCropOptions with FitCenter in place of CenterCrop, but sets no priority,
     * so Glide's default priority applies.
     */
    private fun createFitCenterOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>?,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val requestOptions = RequestOptions().fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(diskCacheStrategy)

        if (isCircle) {
            // As in the center-crop builder, the result is ignored and circleCrop replaces the
            // fitCenter transformation set above.
            requestOptions.circleCrop()
        }

        if (null != transformation) {
            // FitCenter is repeated inside transforms because this call would otherwise drop the
            // fitCenter step and leave the transformation alone.
            requestOptions.transforms(FitCenter(), transformation)
        }

        return requestOptions
    }

    /**
     * Sets only the given non-null transformation, with no crop before it. That missing crop is
     * what sets the NoCrop loader apart.
     */
    private fun createOptions(
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isCircle: Boolean,
        transformation: Transformation<Bitmap>,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .transform(transformation)
            .diskCacheStrategy(diskCacheStrategy)

        return requestOptions
    }

    /**
     * Builds options for local files with no placeholder and no error image, unlike the other
     * builders. The arguments default to center-crop, no circle, no transformation and caching
     * everything.
     */
    private fun createFileOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val options = RequestOptions()
        if (isFitCenter) {
            options.fitCenter()
        } else {
            // fitCenter and centerCrop each set both a scaling step and a crop transformation; the
            // next two steps can replace that transformation.
            options.centerCrop()
        }

        if (null != transformation) {
            // transform replaces the crop transformation chosen above, so with a transformation
            // given, that transformation runs on its own.
            options.transform(transformation)
        }

        if (isCircle) {
            // circleCrop comes last, so isCircle set to true replaces both the crop choice and any
            // transformation given.
            options.circleCrop()
        }

        // diskCacheStrategy returns the same options object, so returning its result returns
        // options.
        return options.diskCacheStrategy(diskCacheStrategy)
    }

    private fun loadGlideAsBitmap(
        context: Context, url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        // Glide.with throws for a destroyed Activity, so the request is skipped instead. A context
        // that is not an Activity, such as the application context, always passes this check.
        if (context is Activity && context.isDestroyed) {
            return
        }
        // asBitmap makes the result a Bitmap, and no transition is set, so the image appears at
        // once when decoded.
        Glide.with(context).asBitmap().load(url).apply(requestOptions).into(imageView)
    }

    /**
     * 加载glide
     *
     * @param context
     * @param url
     * @param imageView
     */
    private fun loadGlide(
        context: Context, url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // With cross-fade enabled, the placeholder fades out while the new image fades in, rather
        // than staying drawn underneath it.
        val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // A request holds one transition option, so withCrossFade, set second, replaces
        // dontTransition and the image fades in.
        Glide.with(context).load(url)
            .transition(DrawableTransitionOptions().dontTransition())
            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
            .apply(requestOptions)
            .into(imageView)
    }

    private fun loadGlide(
        context: Context, url: String?,
        requestOptions: RequestOptions,
        imageView: ImageView, thumbnail: RequestBuilder<Drawable>?,
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // Built per call, like the factory in the loader without a thumbnail, so every request
        // gets its own cross-fade settings.
        val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // The thumbnail request runs alongside the main one and is shown until the full image
        // arrives. A null thumbnail leaves the request without one.
        Glide.with(context).load(url)
            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
            .apply(requestOptions)
            .thumbnail(thumbnail)
            .into(imageView)
    }

    private fun loadGlide(
        context: Context, file: File,
        requestOptions: RequestOptions,
        imageView: ImageView, thumbnail: RequestBuilder<Drawable>?,
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        Glide.with(context).load(file)
            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
            .apply(requestOptions)
            .thumbnail(thumbnail)
            .into(imageView)
    }

    /**
     * 加载图片文件
     */
    private fun loadGlideFromFile(
        context: Context, filePath: String?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // A null or empty path, or a path to a file that does not exist, starts no request at all,
        // so the view keeps its current content. The !! is reached only after TextUtils.isEmpty
        // has ruled out null.
        if (!TextUtils.isEmpty(filePath) && File(filePath!!).exists()) {
            // The path string, not a File object, is the model. dontTransition shows the decoded
            // image without fading.
            Glide.with(context).load(filePath)
                .transition(DrawableTransitionOptions().dontTransition())
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * 加载glide
     *
     * @param context
     * @param resourceID
     * @param imageView
     */
    private fun loadGlide(
        context: Context, resourceID: Int,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // Resource ids load with no transition, so the decoded resource replaces the placeholder
        // at once.
        Glide.with(context).load(resourceID)
            .transition(DrawableTransitionOptions().dontTransition())
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * 加载glide
     *
     * @param context
     * @param bitmap
     * @param imageView
     */
    private fun loadGlide(
        context: Context, bitmap: Bitmap?,
        requestOptions: RequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }
        // The given bitmap is the model, and the options are applied to it. A null bitmap is a
        // null model and ends in the error image set by the options.
        Glide.with(context).load(bitmap)
            .transition(DrawableTransitionOptions().dontTransition())
            .apply(requestOptions)
            .into(imageView)
    }


}
