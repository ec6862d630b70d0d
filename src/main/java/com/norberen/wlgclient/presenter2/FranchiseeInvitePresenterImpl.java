package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.RecommendService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.FranchiseeInvite;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.RefundPresenter;
import com.norberen.wlgclient.ui.view.FranchiseeInviteView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages through the current user's recommend list for the invite screen. Page 1 goes to
 * onInviteLoaded and later pages go to onInviteAppended.
 */
public class FranchiseeInvitePresenterImpl extends BasePresenter implements RefundPresenter {

    private int page;
    private Context context;
    private FranchiseeInviteView view;

    public FranchiseeInvitePresenterImpl(Context context, FranchiseeInviteView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshInvites() {
        // Restarts paging. loadMoreInvites increments from here, so the first "more" request asks
        // for page 2.
        page = 1;
        requestInvites(page, false);
    }

    private void requestInvites(final int pageIndex, final boolean isMore) {
        Observer<HttpResult<FranchiseeInvite>> observer = new Observer<HttpResult<FranchiseeInvite>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isMore) page--;
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<FranchiseeInvite> invites) {
                handleResult(invites);
            }

            private void handleResult(HttpResult<FranchiseeInvite> result) {
                // isMore is fixed when the request is made, so a late page-1 reply still reaches
                // onInviteLoaded. The HttpResult is passed on whatever its code.
                if (isMore) {
                    if (result.code != 1) page--;
                    view.onInviteAppended(result);
                } else {
                    view.onInviteLoaded(result);
                }
            }
        };

        // The token is read from preferences on every request. The call runs on io and the
        // callbacks run on the main thread, so view methods may touch the UI.
        Subscription subscription = ApiClient.getInstance().useOffline().create(RecommendService.class)
                .getMyRecommendList(PrefsUtils.getUserToken(context), pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void loadMoreInvites() {
        // The page is advanced before the request and rolled back if it fails. If refreshInvites
        // never ran, this starts from 0 and asks for page 1 as "more".
        page++;
        requestInvites(page, true);
    }
}
