/*
 * Avatar contract: upload an image file as a multipart part, or save an avatar URL string.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

import okhttp3.MultipartBody;
import retrofit2.http.Part;

public interface AvatarUploadPresenter extends Presenter {

    void uploadAvatar(@Part MultipartBody.Part file);

    void saveAvatarUrl(String avatarUrl);
}
