/*
 * Fetches the cart count for the stored user token and passes the HttpResult of Integer to an
 * IntegerView, with no loading indicator.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.UnreadCountPresenter;
import com.norberen.wlgclient.ui.view.IntegerView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnreadCountPresenterImpl extends BasePresenter implements UnreadCountPresenter {

    private IntegerView view;
    private Context context;

    public UnreadCountPresenterImpl(Context context,IntegerView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void loadCartCount() {
         // The result reaches the view unchecked; any result code or null data is left to
         // onIntegerResult.
         addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                 .getCartCount(PrefsUtils.getUserToken(context))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<HttpResult<Integer>>() {
                     @Override
                     public void onCompleted() {}

                     @Override
                     public void onError(Throwable throwable) {
                        // Only the throwable's message is passed on, and getMessage can return
                        // null.
                        view.showError(throwable.getMessage());
                     }

                     @Override
                     public void onNext(HttpResult<Integer> result) {
                         // The count is not stored here, so each call fetches it again.
                         view.onIntegerResult(result);
                     }
                 }));
    }
}
