/*
 * Pages through the list of finished periods for an AnnounceListView. refreshAnnounces restarts at
 * page 1 and loadMoreAnnounces asks for the next page; both go through loadAnnounceList, whose
 * append flag picks the view callback and decides whether the page counter is rolled back on
 * failure. The page field is the only shared state, and it is changed before the request is sent,
 * not after the answer.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.AnnounceService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ProductListPresenter;
import com.norberen.wlgclient.ui.view.AnnounceListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 最新揭晓列表
 */
public class AnnounceListPresenter extends BasePresenter implements ProductListPresenter {
    private AnnounceListView view;
    /**
     * refreshAnnounces resets it to 1 and loadMoreAnnounces advances it before each request.
     */
    private int page = 1;

    public AnnounceListPresenter(AnnounceListView view) {
        this.view = view;
    }

    @Override
    public void refreshAnnounces() {
        page = 1;
        // Not an append, so a failure here leaves page at 1 and the view gets the error without
        // any counter change.
        loadAnnounceList(page, false);
    }

    /**
     * A fresh load goes to onAnnounceListLoaded, an appended page to onAnnounceListAppended.
     */
    private void loadAnnounceList(int page, final boolean append) {
        Subscription subscription = ApiClient.getInstance().useOffline().create(AnnounceService.class)
                .getEndProList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleAnnounceList((HttpResult<AnnounceListBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An appended page that failed is undone, so the next loadMoreAnnounces
                        // asks for the same page again; e.g. page is 3 when the request fails,
                        // drops back to 2, and the retry increments it to 3 again.
                        if (append) AnnounceListPresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleAnnounceList(HttpResult<AnnounceListBean> result) {
                        if (append) {
                            // An answer whose code is not 1 is treated like a failed page and
                            // rolls the counter back too, yet the view still gets the result so it
                            // can show the message.
                            if (result.code != 1) AnnounceListPresenter.this.page--;
                            view.onAnnounceListAppended(result);
                        } else {
                            view.onAnnounceListLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadMoreAnnounces() {
        // Advanced before sending; the error path and the non-1 path in loadAnnounceList both undo
        // this step.
        ++page;
        loadAnnounceList(page, true);
    }
}
