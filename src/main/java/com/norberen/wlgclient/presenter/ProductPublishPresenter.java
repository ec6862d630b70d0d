package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;
import com.norberen.wlgclient.bean.UploadImage;

import okhttp3.MultipartBody;

/**
 * Publishes a product built from string fields, and uploads images as multipart parts.
 */
public interface ProductPublishPresenter extends Presenter {
    void publishProduct(String title, String description, String price, String imageUrls, String detailImageUrls);

    void uploadImage(MultipartBody.Part file, UploadImage image);
}
