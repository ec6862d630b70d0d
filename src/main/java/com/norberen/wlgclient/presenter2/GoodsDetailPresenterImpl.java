/*
 * Backs a goods detail screen with four independent requests: load the detail, follow the goods,
 * add it to the cart, and submit a cart order. Each request runs on the io scheduler, its Observer
 * calls GoodsDetailView on the main thread, and its Subscription goes to addSubscription.
 * loadGoodsDetail also writes each reply as JSON into CacheManager under a key built from the
 * goods id and the token. addFocus and settle show a loading indicator on subscribe and hide it on
 * reply, error or completion, while the other two show none.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.GoodsService;
import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ChatPresenter;
import com.norberen.wlgclient.ui.view.GoodsDetailView;
import com.norberen.wlgclient.utils.CacheManager;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenterImpl extends BasePresenter implements ChatPresenter {

    /**
     * Used only by settle, to read the user token from preferences.
     */
    private Context context;
    private GoodsDetailView view;
    /**
     * Shared CacheManager instance, and only loadGoodsDetail writes to it in this class.
     */
    private CacheManager cache;
    /**
     * One Gson instance, reused to serialize each detail reply.
     */
    private Gson gson;

    public GoodsDetailPresenterImpl(Context context, GoodsDetailView view) {
        this.context = context;
        this.view = view;
        this.cache = CacheManager.getInstance(context);
        gson = new Gson();
    }

    @Override
    public void loadGoodsDetail(final String goodsId, final String token) {
        Observer<HttpResult<GoodsDetailBean>> observer = new Observer<HttpResult<GoodsDetailBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed detail request writes nothing, so any earlier cached entry under the
                // same key stays as it was.
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<GoodsDetailBean> goodsDetail) {
                handleResult(goodsDetail);
            }

            private void handleResult(HttpResult<GoodsDetailBean> result) {
                // Caches the whole HttpResult, whatever its code, before the view sees it. The key
                // is plain concatenation: goodsId "5" and token "12" give "GOODS_DETAIL512", and
                // a null token becomes "null" in the key.
                cache.put("GOODS_DETAIL" + goodsId + token, gson.toJson(result));
                view.onGoodsDetailLoaded(result);
            }
        };

        // The doOnSubscribe below has an empty body, so unlike addFocus and settle this request
        // shows no loading indicator.
        Subscription subscription = ApiClient.getInstance().useOffline().create(GoodsService.class)
                .getProDetails(goodsId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void addFocus(String goodsId, String token) {
        Observer<HttpResult> observer = new Observer<HttpResult>() {
            @Override
            public void onCompleted() {
                // A successful reply calls hideLoading twice, once in handleResult and once here,
                // so the view's hideLoading must tolerate repeated calls.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult httpResult) {
                handleResult(httpResult);
            }

            private void handleResult(HttpResult result) {
                view.hideLoading();
                // Only the numeric code reaches the view, and the msg and data of the reply are
                // dropped.
                view.onFocusResult(result.code);
            }
        };

        // The first subscribeOn (io) decides where the request runs. The later subscribeOn (main
        // thread) decides where doOnSubscribe runs, so showLoading is called on the main thread
        // before the request starts.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .addFocus(goodsId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);

    }

    /**
     * 添加购物车
     *
     * @param goodsId
     * @param buyNum
     * @param recordId
     * @param token
     */
    @Override
    public void addToCart(String goodsId, String buyNum, int recordId, String token) {
        // No loading indicator and no caching here, and the whole reply goes unchecked to
        // onAddCartResult.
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
                view.onAddCartResult(result);
            }
        };

        // The token comes from the caller here, whereas settle reads it from preferences.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .addCart(goodsId, buyNum, recordId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void settle(String cartId) {
        // The cart id is sent as given, and the reply goes to onSettleResult.
        Observer<HttpResult> observer = new Observer<HttpResult>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // hideLoading runs first, so the indicator is gone before the error is shown.
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                handleResult(result);
            }

            private void handleResult(HttpResult result) {
                view.hideLoading();
                // Every reply, successful or not, goes to onSettleResult, so the view must
                // check result.code.
                view.onSettleResult(result);
            }
        };

        // The token is read from preferences when the request is built. The loading indicator is
        // shown on the main thread, as in addFocus.
        Subscription subscription = ApiClient.getInstance().useOffline().create(PaymentService.class)
                .submitCartOrder(PrefsUtils.getUserToken(context), cartId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Like the other requests, the order subscription is handed to addSubscription, and
        // nothing else here holds it.
        addSubscription(subscription);
    }
}
