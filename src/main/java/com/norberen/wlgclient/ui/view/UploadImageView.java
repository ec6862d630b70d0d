/*
 * An upload result arrives typed as String together with the UploadImage it concerns; adding a
 * share reports an untyped result.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UploadImage;

public interface UploadImageView extends BaseView {
    void onShareAdded(HttpResult httpResult);

    void onImageUploaded(HttpResult<String> result, UploadImage image);
}
