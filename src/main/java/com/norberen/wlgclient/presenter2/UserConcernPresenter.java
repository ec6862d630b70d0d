/*
 * Pages through the signed-in user's followed list through UserService.getMyFocusList and caches
 * the first page. loadCachedConcerns shows the stored USER_CONCERN1 entry without a request.
 * refreshConcerns fetches page 1, stores it under that key and shows it. loadMoreConcerns advances
 * the shared page field and appends, stepping back when the append fails. The token is read from
 * PrefsUtils on each request.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserConcern;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.WalletPresenter;
import com.norberen.wlgclient.ui.view.UserConcernView;
import com.norberen.wlgclient.utils.CacheManager;
import com.norberen.wlgclient.utils.PrefsUtils;

import java.lang.reflect.Type;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 我的关注类
 */
public class UserConcernPresenter extends BasePresenter implements WalletPresenter {

    private Context context;
    private UserConcernView view;
    private Gson gson;
    private CacheManager cache;
    /**
     * Starts at 0. refreshConcerns and loadCachedConcerns both reset it to 1.
     */
    private int page;

    public UserConcernPresenter(Context context, UserConcernView view) {
        this.context = context;
        cache = CacheManager.getInstance(context);
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void refreshConcerns() {
        page = 1;
        loadConcern(page, false);
    }

    /**
     * Shows the cached first page only, with no request. Because page is set to 1, a following
     * loadMoreConcerns asks for page 2.
     */
    @Override
    public void loadCachedConcerns() {
        Type type;
        HttpResult result;
        page = 1;
        // The key is built from page, which was just set to 1, so USER_CONCERN1 is the only entry
        // read here. With no entry the view gets no callback.
        if (cache.get("USER_CONCERN" + page) != null) {
            // The TypeToken keeps HttpResult<UserConcern> at runtime, so Gson builds a UserConcern
            // payload instead of a generic map.
            type = new TypeToken<HttpResult<UserConcern>>() {

            }.getType();
            result = gson.fromJson(cache.get("USER_CONCERN" + page).toString(), type);
            view.onConcernLoaded(result);
        }
    }

    private void loadConcern(int page, final boolean append) {

        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .getMyFocusList(PrefsUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {

                    @Override
                    public void onNext(HttpResult result) {
                        handleConcern((HttpResult<UserConcern>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: page is 2 and loadMoreConcerns makes it 3. The request errors
                        // and page returns to 2, so the next call asks for 3 again.
                        if (append) UserConcernPresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleConcern(HttpResult<UserConcern> result) {
                        if (append) {
                            // A code other than 1 also undoes the advance, but the result still
                            // reaches onConcernAppended.
                            if (result.code != 1) UserConcernPresenter.this.page--;
                            view.onConcernAppended(result);
                        } else {
                            // Only fresh loads are cached; appended pages go to onConcernAppended
                            // without caching.
                            cache.put("USER_CONCERN" + page, gson.toJson(result));
                            // refreshConcerns always passes 1, so the key written is
                            // USER_CONCERN1, the same key loadCachedConcerns reads.
                            view.onConcernLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadMoreConcerns() {
        // Advanced before the request and rolled back if it fails.
        ++page;
        loadConcern(page, true);
    }
}
