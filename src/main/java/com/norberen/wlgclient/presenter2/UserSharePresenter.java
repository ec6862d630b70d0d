/*
 * Supports posting a share of a won period: pictures are uploaded one at a time with uploadImage,
 * and addShare submits the text together with the image path. Both calls go through UserService
 * via ApiClient.useOffline() on the io scheduler and report on the main thread to UploadImageView.
 * Neither call shows a loading indicator itself, but both hide it on error, so an indicator shown
 * by the view is cleared on failure.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UploadImage;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ProductPublishPresenter;
import com.norberen.wlgclient.ui.view.UploadImageView;
import com.norberen.wlgclient.utils.PrefsUtils;

import okhttp3.MultipartBody;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 晒单，上传图片后提交晒单
 */
public class UserSharePresenter extends BasePresenter implements ProductPublishPresenter {
    private Context context;
    private UploadImageView view;

    public UserSharePresenter(Context context, UploadImageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Adds the share for the user's won period. The result goes to onShareAdded, whatever its
     * code.
     */
    @Override
    public void addShare(String proRecordId, String proId, String title, String shareDesc, String imgPath) {
        // imgPath is sent as one string; its format, such as how several uploaded paths are
        // joined, is set by the caller.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .addShare(PrefsUtils.getUserToken(context), proRecordId, proId, title, shareDesc, imgPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // Unlike onError, this path leaves hiding the loading indicator to the
                        // view.
                        view.onShareAdded(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Uploads one picture. The server path comes back with the image it belongs to.
     */
    @Override
    public void uploadImage(MultipartBody.Part file, final UploadImage image) {
        // Each picture is its own request and subscription, so several uploads can be in flight at
        // once and finish in any order.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .uploadImage(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onNext(HttpResult<String> result) {
                        // Because answers can arrive out of order, the image object is what lets
                        // the view tie this server path to the picture that was sent.
                        view.onImageUploaded(result, image);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // A failed upload reports only the message; the view is not told which
                        // image failed.
                        view.showError(e.getMessage());
                    }
                });
        addSubscription(subscription);
    }
}
