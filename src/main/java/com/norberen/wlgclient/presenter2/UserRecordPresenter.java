package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserRecordBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.CommentPresenter;
import com.norberen.wlgclient.ui.view.UserRecordView;
import com.norberen.wlgclient.utils.CacheManager;

import java.lang.reflect.Type;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 用户购买记录类
 */
public class UserRecordPresenter extends BasePresenter implements CommentPresenter {

    private UserRecordView view;
    private Context context;
    private CacheManager cache;
    private Gson gson = new Gson();
    private int page = 1;
    /**
     * token and status hold the last query so loadMoreRecords can fetch further pages of it.
     */
    private String token;
    private int status;

    public UserRecordPresenter(Context context, UserRecordView view) {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(context);
    }

    /**
     * Starts a new query. token is stored, type as status, and page goes back to 1.
     */
    @Override
    public void refreshRecords(String token, int type) {
        this.token = token;
        this.status = type;
        page = 1;
        fetchRecords(token, page, status, false);
    }

    /**
     * getBuyList receives the status field, while type only shapes the cache key. The callers here
     * always pass status as type, so the two agree.
     */
    private void fetchRecords(String id, int page, final int type, final boolean append) {
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .getBuyList(id, page, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleRecords((HttpResult<UserRecordBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (append) UserRecordPresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleRecords(HttpResult<UserRecordBean> result) {
                        if (append) {
                            if (result.code != 1) UserRecordPresenter.this.page--;
                            view.onUserRecordAppended(result);
                        } else {
                            // The key joins id and type with no separator. For example, id "7"
                            // with type 2 gives USER_RECORD72, while id "1" with type 23 and id
                            // "12" with type 3 both give USER_RECORD123.
                            cache.put("USER_RECORD" + id + type, gson.toJson(result));
                            view.onUserRecordLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadMoreRecords() {
        // Advanced before the request and rolled back if it fails. After a loadCachedRecords it asks
        // for page 2.
        ++page;
        fetchRecords(token, page, status, true);
    }

    /**
     * Shows the cached first page for this token and status without a request, and stores both for
     * loadMoreRecords, whose page goes back to 1. With no cache entry, the view gets no callback.
     */
    @Override
    public void loadCachedRecords(String token, int status) {
        Type type;
        HttpResult result;
        this.token = token;
        this.status = status;
        page = 1;
        if (cache.get("USER_RECORD" + token + status) != null) {
            // The TypeToken lets Gson rebuild UserRecordBean inside HttpResult.
            type = new TypeToken<HttpResult<UserRecordBean>>() {

            }.getType();
            result = gson.fromJson(cache.get("USER_RECORD" + token + status).toString(), type);
            view.onUserRecordLoaded(result);
        }
    }


}
