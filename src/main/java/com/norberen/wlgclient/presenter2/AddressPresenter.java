/*
 * Runs the two stages of a phone change as four separate requests through UserService. Each
 * request is built the same way: the stored user token from PrefsUtils plus the caller's
 * arguments, the request on the io scheduler, and every callback delivered on the Android main
 * thread. No state passes between the four calls, so the order of the steps depends only on the
 * screen that calls them. Each subscription is handed to addSubscription from BasePresenter. On a
 * successful response hideLoading runs twice, once from handleResult and once from onCompleted.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AddressSelectPresenter;
import com.norberen.wlgclient.ui.view.MultiResultView;
import com.norberen.wlgclient.utils.PrefsUtils;

/**
 * Four token-authenticated phone change calls, each with its own MultiResultView callback. The
 * current phone's code goes to onFirstResult, its check to onSecondResult, the new phone's code to
 * onThirdResult, and the change to onFourthResult.
 */
public class AddressPresenter extends BasePresenter implements AddressSelectPresenter
{

    /**
     * Read only as the argument to PrefsUtils.getUserToken, once each time a request is built.
     */
    private Context context;
    /**
     * Receives the loading, error and per-step result callbacks, all of them on the main thread
     * because of the observeOn in each chain.
     */
    private MultiResultView view;

    /**
     * Both arguments are stored as given, and neither is null-checked here.
     */
    public AddressPresenter(Context context, MultiResultView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void checkPhoneCode(String phone)
    {
        // The token is read when checkPhoneCode is called, before anything subscribes, so the
        // request carries the value stored at that moment.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .checkPhoneCode(PrefsUtils.getUserToken(context), phone)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0()
                {
                    // doOnSubscribe takes its scheduler from the subscribeOn below it, which is
                    // the main thread, so showLoading runs on the UI thread. The first
                    // subscribeOn, the one nearest the source, keeps the request itself on io.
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
                    // Runs after onNext on success, so hideLoading is called a second time there.
                    // On failure only onError runs.
                    @Override
                    public void onCompleted()
                    {
                        view.hideLoading();
                    }

                    // e.getMessage() is null for exceptions built without a message, and in that
                    // case null is what reaches showError.
                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    // The item is cast to the raw HttpResult without reading its code, so success
                    // or failure inside the body is left to the view.
                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        // onFirstResult is the callback for the current phone's code check. Changing this
                        // mapping changes which view method receives which response.
                        view.onFirstResult(result);
                    }
                }));
    }

    /**
     * Uses the same pipeline as checkPhoneCode, with the code sent as a third argument after the
     * token and the phone.
     */
    @Override
    public void checkPhone(String phone, String code)
    {
        // phone and code are sent as given, with no null or empty check here.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .checkPhone(PrefsUtils.getUserToken(context), phone, code)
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

                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        // onSecondResult receives the current phone's check.
                        view.onSecondResult(result);
                    }
                }));
    }

    /**
     * Sends only the token and the phone. Unlike checkPhone, no code goes with this request.
     */
    @Override
    public void changePhoneCode(String phone)
    {
        // The phone string goes to changePhoneCode unchanged.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .changePhoneCode(PrefsUtils.getUserToken(context), phone)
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

                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        // onThirdResult receives the new phone's code response.
                        view.onThirdResult(result);
                    }
                }));
    }

    /**
     * The token, phone and code go to UserService.changePhone in that order.
     */
    @Override
    public void changePhone(String phone, String code)
    {
        // code is forwarded unchanged with the phone, and no value is checked here.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .changePhone(PrefsUtils.getUserToken(context), phone, code)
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
                        // As in the other three methods, a failed request never reaches the step's
                        // result callback; the screen learns of it only through showError.
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    // Every item that arrives through onNext is treated as this step's result,
                    // whatever its code.
                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        // onFourthResult receives the phone change response.
                        view.onFourthResult(result);
                    }
                }));
    }
}
