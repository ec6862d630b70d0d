/*
 * Glide module that leaves component registration as it is and only changes the decode format
 * Glide uses when it builds its instance.
 */
package com.norberen.wlgclient.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide的配置文件
 * 供Glide初始化时使用
 */
public class GlideConfiguration implements GlideModule {

    /**
     * Nothing is registered here, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888); //使用ARGB_8888格式解码图片
    }
}
