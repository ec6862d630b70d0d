/*
 * Runs the two requests of an email binding through UserService, each with the token read from
 * PrefsUtils via the stored context. Both show loading on subscribe on the main thread, run the
 * request on io, and deliver the response or error back on the main thread. No state is kept
 * between sendEmailCode and bindEmail, so matching the email that received a code with the email
 * being bound is left to the caller. On success hideLoading runs twice, from handleResult and from
 * onCompleted.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.MessageDetailPresenter;
import com.norberen.wlgclient.ui.view.ActionPairView;
import com.norberen.wlgclient.utils.PrefsUtils;

/**
 * Sends a code to an email and binds the email, both using the stored token. The results go to
 * onFirstActionResult and onSecondActionResult of an ActionPairView.
 */
public class InvoicePresenter extends BasePresenter implements MessageDetailPresenter
{
    /**
     * Used only to look up the stored token as each request is built.
     */
    private Context context;
    private ActionPairView view;

    public InvoicePresenter(Context context, ActionPairView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void sendEmailCode(String email)
    {
        // The email is sent after the token exactly as passed; no format check happens here.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .sendEmailCode(PrefsUtils.getUserToken(context), email)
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

                    // A failed send reaches only showError, never onFirstActionResult.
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
                        // The email code response is passed on unchecked; the view handles error
                        // codes.
                        view.onFirstActionResult(result);
                    }
                }));
    }

    @Override
    public void bindEmail(String email, String code)
    {
        // code is forwarded unchanged along with the email, and its values are not checked here.
        addSubscription(ApiClient.getInstance().useOffline()
                .create(UserService.class)
                .bindEmail(PrefsUtils.getUserToken(context), email, code)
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

                    // Errors from the bind go only to showError, so onSecondActionResult sees only
                    // responses that actually arrived.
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

                    // Passes the raw HttpResult on, so the view has to read it to tell whether the
                    // bind succeeded.
                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        view.onSecondActionResult(result);
                    }
                }));
    }

}
