/*
 * Uploads an avatar as a multipart part and, separately, saves a URL as the user's head image;
 * both report through one StringResultView. The upload sends no token, while the save sends the
 * one read from PrefsUtils. Nothing here links the two calls, so a value from the upload's
 * HttpResult<String> reaches saveAvatarUrl only if the caller passes it on. Both requests run on
 * io and call back on the main thread.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AvatarUploadPresenter;
import com.norberen.wlgclient.ui.view.StringResultView;
import com.norberen.wlgclient.utils.PrefsUtils;

import retrofit2.http.Part;

public class ImagePresenter extends BasePresenter implements AvatarUploadPresenter
{
    /**
     * Used only by saveAvatarUrl for the token; uploadAvatar does not read it.
     */
    private Context context;
    private StringResultView view;

    public ImagePresenter(Context context, StringResultView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadAvatar(@Part okhttp3.MultipartBody.Part photoPart)
    {
        // Unlike saveAvatarUrl, this request carries no token, only the multipart part.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .uploadImage(photoPart)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showLoading();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    // The result is declared as HttpResult<String> but arrives through a raw cast,
                    // so its String body is not checked before onStringResult.
                    private void handleResult(HttpResult<String> result)
                    {
                        view.hideLoading();
                        view.onStringResult(result);
                    }
                }));
    }

    @Override
    public void saveAvatarUrl(String url)
    {
        // url goes to updateUserHead after the token, unchanged and unchecked.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .updateUserHead(PrefsUtils.getUserToken(context), url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showLoading();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {
                        view.hideLoading();
                    }

                    // A failure reaches only showError; onStringSaved is not called.
                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        // The save response goes to onStringSaved whatever its content. The view
                        // has to inspect the HttpResult to tell success from failure.
                        view.onStringSaved(result);
                    }
                }));
    }

}
