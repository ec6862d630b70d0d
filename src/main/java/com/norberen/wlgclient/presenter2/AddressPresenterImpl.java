/*
 * Runs the address list operations for the stored user token and reports each outcome to an
 * AddressView. Each method builds its own request on the io scheduler, delivers on the main
 * thread, and sends only the error message to showError on failure. The set-default and delete
 * calls take a list position that is never sent to the server; it is handed back unchanged with
 * the result.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AddressPresenter;
import com.norberen.wlgclient.ui.view.AddressView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressPresenterImpl extends BasePresenter implements AddressPresenter {

    private AddressView view;
    private Context context;

    public AddressPresenterImpl(Context context,AddressView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void setDefaultAddress(int id, int position) {
        // The result is forwarded whatever its code, so the view decides what counts as success.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .setDefaultAddress(PrefsUtils.getUserToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {}

                     @Override
                     public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                     }

                    // This call, delete and confirm all use the raw HttpResult type, so no payload
                    // type is checked; only the result itself is passed on.
                    @Override
                    public void onNext(HttpResult result) {
        view.onAddressDefaultSet(result, position);
        }
                }));
    }

    @Override
    public void loadAddresses() {
        // Unlike the other calls, getProfileAddress is typed to deliver a MyAddress directly
        // rather than an HttpResult wrapper.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getProfileAddress(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAddress>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }

                    @Override
                     public void onNext(MyAddress myAddress) {
                        view.onAddressesLoaded(myAddress);
                     }
                }));
    }

    @Override
    public void deleteAddress(int id, int position) {
        // The presenter holds no list of its own, so removing the row at position is left to
        // onAddressDeleted.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .deleteAddress(PrefsUtils.getUserToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }

                     @Override
                     public void onNext(HttpResult result) {
                        view.onAddressDeleted(result,position);
                     }
                }));
    }

    @Override
    public void confirmAddress(int id, int isDefault) {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .confirmAddress(PrefsUtils.getUserToken(context), id, isDefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                     public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }

                    @Override
                     public void onNext(HttpResult result) {
                        // No position is involved here; the view gets only the raw result.
                        view.onAddressResult(result);
                    }
                }));
    }
}
