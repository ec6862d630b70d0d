/*
 * Holds what ImageLoader hands to Glide: the URL, the target ImageView, and one drawable used both
 * while loading and on failure. The Builder gathers these in any order and build() copies them
 * into final fields; anything never set stays null or 0.
 */
package com.norberen.wlgclient.utils.imageloader;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * What to load into which ImageView: new ImageRequest.Builder().url(..).imageView(..)
 * .placeholder(..).build(). A placeholder of 0 means none.
 */
public class ImageRequest {

    private final String url;
    private final ImageView imageView;
    private final int placeholder;

    /**
     * Values are copied at build time, so changing the Builder afterwards leaves this request as
     * it is, and one Builder can build several requests.
     */
    private ImageRequest(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @DrawableRes
    public int getPlaceholder() {
        return placeholder;
    }

    public static class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
