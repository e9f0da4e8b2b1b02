package com.obraren.callshow.imageloader;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;

import unnamed.ExternalDiskCacheFactory;
import unnamed.InternalDiskCacheFactory;
import unnamed.GlideBuilder;
import unnamed.AppGlideModule;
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

            builder.setDiskCache(new ExternalDiskCacheFactory(context));
        } else {

            builder.setDiskCache(new InternalDiskCacheFactory(context));

        }
    }
}
