/*
 * Registers a new account in two server steps and then stores the user locally. requestCode asks
 * for the SMS code; register first submits the info, chains into the actual registration only when
 * that step answers code 1, and on a successful answer keeps it in registerResult and calls
 * saveLoginUser. saveLoginUser writes the user to UserDao on the io scheduler, records login
 * state, phone, token and invite code in PrefsUtils, and only then hands registerResult to
 * onLoginFinished, so it relies on register having set that field first.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.presenter.RegisterPresenter;
import com.norberen.wlgclient.ui.view.AuthCodeLoginView;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 注册. Sends the SMS code, submits the registration info and registers with the code,
 * then stores the new user in UserDao and prefs as LoginPresenterImpl.saveUserInfo does.
 */
public class RegisterPresenterImpl extends BasePresenter implements RegisterPresenter {

    private AuthCodeLoginView view;
    private Context context;
    // The register answer that onLoginFinished receives once its user is stored.
    private HttpResult<LoginUserBean> registerResult;

    public RegisterPresenterImpl(Context context, AuthCodeLoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestCode(String phoneNumber) {
        // Built through ApiClient directly rather than useOffline(); the AuthCodeBean goes to the
        // view whatever its code.
        addSubscription(ApiClient.getInstance().create(UserService.class)
                .resendPhoneCode(phoneNumber, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(AuthCodeBean result) {
                        view.onAuthCodeReceived(result);
                    }
                }));
    }

    @Override
    public void register(final String phoneNumber, String inviteCode, String password, final String verificationCode) {
        // One service instance serves both steps and is captured by the flatMap below.
        final UserService service = ApiClient.getInstance().create(UserService.class);
        // The info goes first; only when it is taken (code 1) is the phone registered with the code.
        addSubscription(service.submitRegInfo(phoneNumber, inviteCode, password, verificationCode)
                .flatMap(new Func1<AuthCodeBean, Observable<HttpResult<LoginUserBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginUserBean>> call(AuthCodeBean info) {
                        if (info.code == 1) {
                            return service.register(phoneNumber, verificationCode);
                        }
                        // A rejected submission is wrapped as an HttpResult carrying the same code
                        // and msg but no data, so the subscriber below treats both steps' failures
                        // alike; e.g. code 0 from submitRegInfo reaches onLoginFinished as code 0.
                        HttpResult<LoginUserBean> result = new HttpResult<>();
                        result.code = info.code;
                        result.msg = info.msg;
                        return Observable.just(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) after it,
                        // while both network steps run on io.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LoginUserBean>>() {
                    // Loading is hidden in onNext and onError, so nothing is left to do here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        view.hideLoading();
                        // Only code 1 leads to storage; the view then hears nothing until
                        // saveLoginUser finishes.
                        if (result.code == 1) {
                            // Kept so that saveLoginUser's asynchronous success callback can pass
                            // the server answer, not the stored user, to onLoginFinished.
                            registerResult = result;
                            saveLoginUser(result.data);
                        } else {
                            view.onLoginFinished(result);
                        }
                    }
                }));
    }

    @Override
    public void saveLoginUser(LoginUserBean newUser) {
        final LoginUserBean userBean = newUser;
        // The DAO writes run inside Observable.create on the io scheduler, so the database is not
        // touched on the UI thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<LoginUserBean>() {
            @Override
            public void call(Subscriber<? super LoginUserBean> subscriber) {
                UserDao userDao = UserDao.getInstance();
                boolean success;
                // Matching on ophone makes re-registering a known phone update the existing row
                // instead of adding a second one.
                if (userDao.existsUser(userBean.ophone)) {
                    success = userDao.updateUser(userBean);
                } else {
                    success = userDao.addUser(userBean);
                }
                // Prefs are written only after the DAO write succeeds, so a failed save leaves the
                // login state in PrefsUtils as it was.
                if (success) {
                    PrefsUtils.setLoggedIn(context, true);
                    PrefsUtils.setPhoneNum(context, userBean.ophone);
                    PrefsUtils.setUserToken(context, userBean.token);
                    PrefsUtils.setInviteCode(context, userBean.inviteCode);
                    subscriber.onNext(userBean);
                    subscriber.onCompleted();
                } else {
                    // This message is only logged in onError below; the view gets the generic
                    // showLoginError.
                    subscriber.onError(new Exception("保存用户信息失败！"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginUserBean>() {
                    @Override
                    public void onNext(LoginUserBean localUser) {
                        // The emitted localUser is ignored; the view receives the HttpResult kept
                        // by register.
                        view.onLoginFinished(registerResult);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logMessage(e.getMessage());
                        // The save failure is reported without its message, which goes only to the
                        // log.
                        view.showLoginError();
                    }
                }));
    }

    @Override
    public void loadCountries() {
    }
}
