package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.CartBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.ui.view.CartView;
import com.norberen.wlgclient.utils.PrefsUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车: loads the cart, deletes rows and submits the checked rows as the cart order.
 */
public class CartPresenter extends BasePresenter {

    private Context context;
    private CartView view;

    public CartPresenter(Context context, CartView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the cart for the stored token and passes it to onCartLoaded. The view shows its own
     * loading state.
     */
    public void loadCart() {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getMyCartList(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CartBean>>>() {
                    @Override
                    public void onNext(HttpResult<List<CartBean>> result) {
                        view.onCartLoaded(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Deletes the cart rows whose ids are joined by commas, for example "3,7", and passes the
     * result to onCartUpdated.
     */
    public void deleteCart(String ids) {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .batchDeleteCart(PrefsUtils.getUserToken(context), ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        view.onCartUpdated(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    /**
     * Submits the checked rows (Gson json of a SettlementGoodsBean list) as the cart order. Every
     * result goes to onCartSettled, where code 1 means submitted.
     */
    public void settle(String carts) {
        addSubscription(ApiClient.getInstance().useOffline().create(PaymentService.class)
                .submitCartOrder(PrefsUtils.getUserToken(context), carts)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        view.hideLoading();
                        view.onCartSettled(result);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }
                }));
    }
}
