package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

/**
 * One ImageView per holder: createView(Context) creates it, and UpdateUI(Context, int, String) loads into it, so
 * the first must run before the second on the same instance.
 */
public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
    private ImageView imageView;
    private ImageView.ScaleType scaleType;

    public BannerImageHolder(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // data is used as the image URL as given, with place_holder as the placeholder.
        ImageRequest imageRequest = new ImageRequest.Builder().imageView(imageView)
                .placeholder(R.drawable.place_holder).url(data).build();
        ImageLoader.getInstance().loadImage(context, imageRequest);
    }
}
