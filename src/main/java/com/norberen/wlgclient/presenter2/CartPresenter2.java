/*
 * Runs two password requests through UserService with the same pattern. Loading is shown on
 * subscribe on the main thread, the request runs on io, and the response or error is delivered on
 * the main thread. Only resetPassword sends the stored token, which it reads through
 * ClientApplication's context because this presenter keeps no context. Neither onCompleted does
 * anything, so the indicator is hidden in onError or just before the result callback. The two
 * methods share only the view.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.OrderSubmitPresenter;
import com.norberen.wlgclient.ui.view.ResultPairView;
import com.norberen.wlgclient.utils.PrefsUtils;

/**
 * Sets a new password by phone, or changes it with the old one. The results go to onPrimaryResult and
 * onSecondaryResult of a ResultPairView.
 */
public class CartPresenter2 extends BasePresenter implements OrderSubmitPresenter
{
    /**
     * The only field; both requests report through it.
     */
    private ResultPairView view;

    public CartPresenter2(ResultPairView view)
    {
        this.view = view;
    }

    /**
     * Nothing compares password with repeatPassword here; both are sent exactly as given.
     */
    @Override
    public void updatePassword(String phone, String password, String repeatPassword)
    {
        // The three strings are forwarded in the same order to UserService.updatePassword. No stored
        // token is added here, unlike resetPassword.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .updatePassword(phone, password, repeatPassword)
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
                    // Empty; on a successful response hideLoading has already run in handleResult.
                    @Override
                    public void onCompleted()
                    {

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

                    // Hides loading and passes the raw result on, so onPrimaryResult has to read
                    // the result itself to tell success from failure.
                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        view.onPrimaryResult(result);
                    }
                }));
    }

    /**
     * oldPassword, password and repeatPassword follow the token in this order, and no field is
     * compared or checked here.
     */
    @Override
    public void resetPassword(String oldPassword, String password, String repeatPassword)
    {
        // The token is looked up with the application-wide context, so this call needs no context
        // from the constructor.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .resetPassword(PrefsUtils.getUserToken(ClientApplication.getContext()), oldPassword, password, repeatPassword)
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

                    }

                    // A failed request goes only to showError; onSecondaryResult is not called.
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
                        // onSecondaryResult receives the password change response unchecked.
                        view.onSecondaryResult(result);
                    }
                }));
    }
}
