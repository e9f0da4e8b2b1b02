package com.obraren.callshow.imageloader;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import unnamed.Logger;

/**
 * 根据外部存储是否可用选择glide磁盘缓存位置
 */
@GlideModule
public class GlideCacheModule extends AppGlideModule {

    public static final String TAG = "GlideCacheModule";

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

        boolean external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        Logger.debug(TAG, "external = " + external);

        if (external) {

            builder.setDiskCache(new ExternalCacheDiskCacheFactory(context));
        } else {

            builder.setDiskCache(new InternalCacheDiskCacheFactory(context));

        }
    }
}
