/*
 * Logs a user in over the network and, as a separate step, persists the returned user bean,
 * reporting both to a LoginUserView. login shows a loading indicator while the request runs and
 * passes the HttpResult to the view. saveUserInfo writes the bean through UserDao on the io
 * scheduler. It updates the entry for the bean's phone number or adds a new one. Only on success
 * does it record the login state, phone, token and invite code in preferences, and then it hands
 * the bean back. The two calls are independent here; the view decides when to call saveUserInfo.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.presenter.LoginPresenter;
import com.norberen.wlgclient.ui.view.LoginUserView;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenter implements LoginPresenter{

    private LoginUserView view;
    private Gson gson;
    private Context context;

    public LoginPresenterImpl(Context context,LoginUserView view){
        this.context = context;
        this.view = view;
        gson = new Gson();
    }


    @Override
    public void login(String phoneNumber, String password) {
        // Unlike most presenters in this package, this request is built without useOffline().
        addSubscription(ApiClient.getInstance().create(UserService.class)
                .login(phoneNumber, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Subscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        // hideLoading also runs in onCompleted, so a successful login calls it
                        // twice.
                        view.hideLoading();
                        view.onLoginUserResult(result);
                    }
                })));
    }

    @Override
    public void saveUserInfo(LoginUserBean loginUser) {
        // A final copy lets the anonymous OnSubscribe read the argument.
        final LoginUserBean userBean = loginUser;
        addSubscription(Observable.create(new Observable.OnSubscribe<LoginUserBean>() {
         @Override
             public void call(Subscriber<? super LoginUserBean> subscriber) {
             UserDao userDao = UserDao.getInstance();
             boolean success;
             // The phone number decides between update and insert, so saving the same user again
             // goes through updateUser instead of adding a second entry.
             if (userDao.existsUser(userBean.ophone)) {
                 success = userDao.updateUser(userBean);
             } else {
                 success = userDao.addUser(userBean);
             }
             // Preferences are written only after the DAO reports success, and before onNext, so
             // they are already set when onLoginUserSaved runs; on failure none of them change.
             if (success) {
                 PrefsUtils.setLoggedIn(context, true);
                 PrefsUtils.setPhoneNum(context, userBean.ophone);
                 PrefsUtils.setUserToken(context, userBean.token);
                 PrefsUtils.setInviteCode(context,userBean.inviteCode);
                 // Return success
                 subscriber.onNext(userBean);
                 subscriber.onCompleted();
             } else {
                 // Return error
                 subscriber.onError(new Exception("保存用户信息失败！"));
             }
         }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginUserBean>() {
                    @Override
                    public void onNext(LoginUserBean localUser) {
                        // Save success, handle the saved user
                        view.onLoginUserSaved(localUser);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handle error
                        LogUtils.logMessage(e.getMessage());
                        // A DAO failure reaches the view through the same showError path as a
                        // network error, after being logged.
                        view.showError(e.getMessage());
                    }
                }));

    }
}
