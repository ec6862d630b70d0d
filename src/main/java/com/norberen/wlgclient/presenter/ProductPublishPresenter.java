package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;
import com.norberen.wlgclient.bean.UploadImage;

import okhttp3.MultipartBody;

/**
 * Posts a share of a won period, and uploads its images as multipart parts.
 */
public interface ProductPublishPresenter extends Presenter {
    void addShare(String proRecordId, String proId, String title, String shareDesc, String imgPath);

    void uploadImage(MultipartBody.Part file, UploadImage image);
}
