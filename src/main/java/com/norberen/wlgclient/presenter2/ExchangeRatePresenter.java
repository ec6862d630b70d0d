/*
 * Loads the exchange rate and exchanges an amount of lebi. Each request sends the token read from
 * PrefsUtils through the stored context. Both follow one pipeline: loading is shown on subscribe
 * on the main thread, the request runs on the io scheduler, and the callbacks come back on the
 * main thread. The two calls keep no state between them, so an exchange does not depend on a rate
 * having been loaded first. On success hideLoading runs from handleResult and again from
 * onCompleted.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.ExchangeRateBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.InvitePresenter;
import com.norberen.wlgclient.ui.view.ExchangeRateView;
import com.norberen.wlgclient.utils.PrefsUtils;

/**
 * Fetches the exchange rate and exchanges lebi, both using the stored token and the same
 * ExchangeRateView.
 */
public class ExchangeRatePresenter extends BasePresenter implements InvitePresenter
{
    /**
     * Kept only for PrefsUtils.getUserToken, and read each time a request is built.
     */
    private Context context;
    private ExchangeRateView view;

    public ExchangeRatePresenter(Context context, ExchangeRateView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadExchangeRate()
    {
        // The request runs on io because this first subscribeOn is the one nearest the source; the
        // later mainThread subscribeOn affects only doOnSubscribe.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getExchangeRate(PrefsUtils.getUserToken(context))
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

                    // A failed load never reaches onExchangeRateLoaded. The view gets only
                    // showError with the exception message, which is null for exceptions built
                    // without one.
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

                    // The parameter is declared as HttpResult<ExchangeRateBean>, but onNext casts
                    // to the raw type, so the body is not checked against ExchangeRateBean before
                    // onExchangeRateLoaded.
                    private void handleResult(HttpResult<ExchangeRateBean> result)
                    {
                        view.hideLoading();
                        view.onExchangeRateLoaded(result);
                    }
                }));
    }

    @Override
    public void exchangeLebi(String lebi)
    {
        // lebi is sent after the token as the string given, with no parsing or range check.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .exchangeLebi(PrefsUtils.getUserToken(context), lebi)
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
                    // This is the second hideLoading call of a successful exchange; the first is
                    // in handleResult.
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
                        // The exchange response goes to onLebiExchanged whatever its content.
                        // The view reads the HttpResult to judge success.
                        view.onLebiExchanged(result);
                    }
                }));
    }
}
