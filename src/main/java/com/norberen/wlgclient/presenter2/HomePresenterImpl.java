/*
 * Loads the home screen data and lets the home screen add goods to the cart. loadHome fetches the
 * home data on the io scheduler, stores the whole HttpResult as JSON under the fixed key "HOME",
 * and passes it to onHomeLoaded on the main thread. loadCachedHome rebuilds that HttpResult from
 * the cache and sends it through the same onHomeLoaded, so the view gets cached and fresh data by
 * one path. addToCart posts an add-cart request and hands the reply to onHomeCartResult.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norberen.wlgclient.api.HomeService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.HomeFragmentBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ScanPresenter;
import com.norberen.wlgclient.ui.view.HomeView;
import com.norberen.wlgclient.utils.CacheManager;

import java.lang.reflect.Type;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl extends BasePresenter
        implements ScanPresenter {

    private HomeView view;
    /**
     * Only used to obtain the CacheManager in the constructor.
     */
    private Context context;

    /**
     * Shared by the writer in loadHome and the reader in loadCachedHome, so both use the same JSON
     * mapping.
     */
    private Gson gson = new Gson();
    private CacheManager cache;

    public HomePresenterImpl(HomeView view, Context context) {
        this.view = view;
        this.context = context;
        cache = CacheManager.getInstance(context);
    }

    @Override
    public void loadHome() {
        Observer<HttpResult<HomeFragmentBean>> observer = new Observer<HttpResult<HomeFragmentBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error writes nothing, so the cached "HOME" entry keeps the last stored reply.
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<HomeFragmentBean> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<HomeFragmentBean> result) {
                // Written before the view is called and whatever the code, so a later
                // loadCachedHome may replay a reply that carried a failure code.
                cache.put("HOME", gson.toJson(result));
                view.onHomeLoaded(result);
            }
        };

        Subscription subscription = ApiClient.getInstance().useOffline().create(HomeService.class)
                .getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);

    }

    @Override
    public void loadCachedHome() {
          // Nothing reaches the view when no entry exists.
          if (cache.get("HOME") != null) {
            // The TypeToken keeps the generic type, so Gson builds a HomeFragmentBean for data
            // instead of a generic map.
            Type type = new TypeToken<HttpResult<HomeFragmentBean>>() {
            }.getType();

            HttpResult<HomeFragmentBean> result = gson.fromJson(cache.get("HOME").toString(), type);
            view.onHomeLoaded(result);
        }
    }

    /**
     * 添加购物车
     * @param goodsId
     * @param buyNum
     * @param recordId
     * @param token
     */
    @Override
    public void addToCart(String goodsId, String buyNum, int recordId, String token) {
        Observer<HttpResult<AddCartResultBean>> observer = new Observer<HttpResult<AddCartResultBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<AddCartResultBean> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<AddCartResultBean> result) {
                // The reply goes unchecked to onHomeCartResult, and no loading indicator is shown.
                view.onHomeCartResult(result);
            }
        };

        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .addCart(goodsId, buyNum, recordId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }
}
