package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.CartPresenter;
import com.norberen.wlgclient.ui.view.OrderListView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 订单列表
 */
public class OrderListPresenter extends BasePresenter implements CartPresenter {

    private Context context;
    private OrderListView view;
    private int page;
    private int type;

    public OrderListPresenter(Context context, OrderListView view) {
        this.context = context;
        this.view = view;

    }

    /**
     * Starts a fresh list. Page goes back to 1 and position becomes the type sent with every later
     * page, so loadMoreOrders keeps paging the same type.
     */
    @Override
    public void refreshOrders(int type) {
        page = 1;
        this.type = type;
        loadOrders(page, type, false);
    }

    /**
     * Fetches one page of orders on the io scheduler and delivers it on the main thread. append
     * chooses whether the view adds to its list or replaces it.
     */
    private void loadOrders(int page, int type, final boolean append) {
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .getProPostList(page, PrefsUtils.getUserToken(context), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // Generics are erased, so this cast never fails here; a body of another
                        // shape only fails where the view reads the data.
                        handleOrders((HttpResult<OrderListBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may return null, so showError can receive null.
                        if (append) OrderListPresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleOrders(HttpResult<OrderListBean> result) {
                        if (append) {
                            if (result.code != 1) OrderListPresenter.this.page--;
                            view.onOrderListAppended(result);
                        } else {
                            view.onOrderListLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Before any refreshOrders, page is 0 and type is 0, so the first call asks for page 1 of type 0.
     */
    @Override
    public void loadMoreOrders() {
        // The page is advanced before the request and rolled back if the request fails.
        ++page;
        loadOrders(page, type, true);
    }

    /**
     * Only the token, addressId and id are sent. position stays on the client and is handed back with
     * the result so the view can find its row.
     */
    @Override
    public void confirmReceipt(int addressId, int id, int position) {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class).confirmPostGet(PrefsUtils.getUserToken(context), addressId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                handleReceipt(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());

            }

            public void handleReceipt(HttpResult result) {
                view.onReceiptConfirmed(result, position);

            }
        }));
    }

    /**
     * Only the token and id are sent. Every result goes to onShareSkipped together with
     * position, whatever the result holds.
     */
    @Override
    public void skipShare(int id, final int position) {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .overShare(PrefsUtils.getUserToken(context), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
                        @Override
                        public void onNext (HttpResult result){
                            handleSkip(result);
                        }

                        @Override
                        public void onCompleted () {

                        }

                        @Override
                        public void onError (Throwable e){
                            view.showError(e.getMessage());
                        }

                        public void handleSkip (HttpResult result) {
                            view.onShareSkipped(result, position);
                        }
                    }

                ));
    }
}
