package com.norberen.wlgclient.utils.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads network images into ImageViews through Glide. The placeholder shows while loading and
 * stays when the load fails.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads a picture, fading it in. */
    public void loadImage(Context context, ImageRequest request) {
        Glide.with(context)
                .load(request.getUrl())
                .placeholder(request.getPlaceholder())
                .error(request.getPlaceholder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(request.getImageView());
    }

    /** Loads a user's avatar, shown at once without the fade. */
    public void loadAvatar(Context context, ImageRequest request) {
        Glide.with(context)
                .load(request.getUrl())
                .placeholder(request.getPlaceholder())
                .error(request.getPlaceholder())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(request.getImageView());
    }
}
