/*
 * Sends a verification code to a phone and checks a code against a phone, and neither request uses
 * the stored token. Both calls go through UserService on the io scheduler and report back on the
 * main thread. sendAuthCode runs without a loading indicator and passes an AuthCodeBean to
 * onAuthCodeSent. checkAuthCode shows loading and passes an HttpResult to onAuthCodeResult. The
 * two calls share no state, so nothing here ties a checked code to an earlier send.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ReviewPresenter;
import com.norberen.wlgclient.ui.view.AuthCodeResultView;

public class AuthCodePresenter extends BasePresenter implements ReviewPresenter
{
    /**
     * The only state: the presenter holds no context because neither request reads the stored
     * token.
     */
    private AuthCodeResultView view;

    public AuthCodePresenter(AuthCodeResultView view)
    {
        this.view = view;
    }

    /**
     * sign is forwarded unchanged, after the phone, to sendFindPwdMessage.
     */
    @Override
    public void sendAuthCode(String phone, String sign)
    {
        // No loading indicator is shown for this request, unlike checkAuthCode.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .sendFindPwdMessage(phone, sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    // Left empty because this request shows no loading indicator, so there is
                    // nothing to hide on completion.
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        // The item is cast to AuthCodeBean here, not to HttpResult as in
                        // checkAuthCode, so the response must be an AuthCodeBean or the cast
                        // throws.
                        handleAuthCode((AuthCodeBean) o);
                    }

                    private void handleAuthCode(AuthCodeBean bean)
                    {
                        view.onAuthCodeSent(bean);
                    }
                }));
    }

    @Override
    public void checkAuthCode(String phone, String code)
    {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .returnCode(phone, code)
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

                    // Left empty, so only onError or handleResult hides the indicator.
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

                    private void handleResult(HttpResult result)
                    {
                        view.hideLoading();
                        view.onAuthCodeResult(result);
                    }
                }));
    }

}
