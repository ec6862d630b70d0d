/*
 * Fetches two date-filtered, paged record lists for the stored user token and hands each page to
 * an AccountRecordView. Both lists share one pageIndex counter. A refresh call resets it to 1 and
 * shows page 1 through that list's loaded callback, while a load-more call advances it, requests
 * that page and routes the result to the appended callback. A load-more that errors, or that
 * returns a code other than 1, steps the counter back so the same page is requested next time.
 * Because the counter is shared, a load-more on one list continues from wherever the last call on
 * either list left it.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AccountRecordBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AccountRecordPresenter;
import com.norberen.wlgclient.ui.view.AccountRecordView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountRecordPresenterImpl extends BasePresenter implements AccountRecordPresenter {

    private AccountRecordView view;
    private Context context;
    /**
     * The last page requested. It starts at 0 until a refresh sets it to 1, so a load-more before
     * any refresh requests page 1.
     */
    private int pageIndex;

    public AccountRecordPresenterImpl(Context context,AccountRecordView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshRecords(String startDate, String endDate) {
        pageIndex = 1;
        requestRecords(pageIndex,startDate,endDate,false);
    }

    /**
     * The refresh flag is true for load-more calls. It picks the view callback and decides whether
     * a failure rolls pageIndex back.
     */
    private void requestRecords(int page, String startDate, String endDate, final boolean refresh){
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getMyAccountRecords(PrefsUtils.getUserToken(context), page, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AccountRecordBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        // Only load-more requests are rolled back. A failed first page leaves
                        // pageIndex at 1, so the next load-more asks for page 2.
                        if (refresh) pageIndex--;
                        view.showError(throwable.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<AccountRecordBean> httpResult) {
                        // A true flag means load-more, so the page is appended rather than
                        // replacing the list. A page that failed is asked for again next time.
                        if (refresh && httpResult.code != 1) pageIndex--;
                        if(refresh){
                            view.onRecordsAppended(httpResult);
                        }else {
                            view.onRecordsLoaded(httpResult);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreRecords(String startDate, String endDate) {
        // The counter moves forward before the request and back if it fails. After a refresh, two
        // load-more calls request pages 2 and 3.
        pageIndex++;
        requestRecords(pageIndex,startDate,endDate,true);
    }

    @Override
    public void refreshRecordsByType(String startDate, String endDate) {
        pageIndex = 1;
        requestRecordsByType(pageIndex,startDate,endDate,false);
    }

    private void requestRecordsByType(int page, String startDate, String endDate, final boolean refresh){
        // Same flow as requestRecords, but against getMyIntegralRecords and with its own pair of
        // view callbacks.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getMyIntegralRecords(PrefsUtils.getUserToken(context),page, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AccountRecordBean>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        if (refresh) pageIndex--;
                        view.showError(throwable.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<AccountRecordBean> httpResult) {
                        if (refresh && httpResult.code != 1) pageIndex--;
                        if (refresh){
                            view.onRecordsByTypeAppended(httpResult);
                        }else {
                            view.onRecordsByTypeLoaded(httpResult);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreRecordsByType(String startDate, String endDate) {
        // Shares pageIndex with loadMoreRecords. After refreshRecords and one loadMoreRecords,
        // this call requests page 3.
        pageIndex++;
        requestRecordsByType(pageIndex, startDate, endDate, true);
    }
}
