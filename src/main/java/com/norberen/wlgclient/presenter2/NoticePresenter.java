/*
 * Keeps the system notice list in CacheManager under the single key SYSTEM_NOTICE0 and shows it
 * through NoticeListView. loadCachedNotices reads that entry back with Gson and a TypeToken and
 * makes no network call. loadNotices fetches page 0 from ShareNoticeService, overwrites the entry
 * and then shows the fresh list. When loadCachedNotices runs before loadNotices, the view receives
 * onNoticeListLoaded twice, with the stored data first.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norberen.wlgclient.api.ShareNoticeService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.HistoryPresenter;
import com.norberen.wlgclient.ui.view.NoticeListView;
import com.norberen.wlgclient.utils.CacheManager;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 公告类
 */
public class NoticePresenter extends BasePresenter implements HistoryPresenter {
    private NoticeListView view;
    private Context context;
    private CacheManager cache;
    private Gson gson;
    public NoticePresenter(Context context, NoticeListView view) {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(context);
        gson = new Gson();
    }

    @Override
    public void loadCachedNotices() {
        Type type;
        HttpResult result;
        // With no entry the method returns silently, and the view gets no callback.
        if (cache.get("SYSTEM_NOTICE0") != null) {
            // The anonymous TypeToken subclass keeps the full generic type
            // HttpResult<List<NoticeBean>> at runtime, so Gson builds NoticeBean objects instead
            // of generic maps.
            type = new TypeToken<HttpResult<List<NoticeBean>>>() {

            }.getType();
            // The stored value is turned back into JSON text with toString before parsing. It was
            // written with gson.toJson in handleNotices.
            result = gson.fromJson(cache.get("SYSTEM_NOTICE0").toString(), type);
           view. onNoticeListLoaded(result);
        }
    }

    /**
     * Always requests page 0 and overwrites the SYSTEM_NOTICE0 entry that loadCachedNotices reads; no
     * page counter is kept.
     */
    @Override
    public void loadNotices() {
        Subscription subscription = ApiClient.getInstance().create(ShareNoticeService.class)
                .getNoticeList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {

                    @Override
                    public void onNext(HttpResult result) {
                        handleNotices((HttpResult<List<NoticeBean>>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    public void handleNotices(HttpResult<List<NoticeBean>> result) {
                        // The cache is written before the view is told, so a later loadCachedNotices
                        // sees this same result.
                        cache.put("SYSTEM_NOTICE0", gson.toJson(result));
                        view.onNoticeListLoaded(result);
                    }
                });
        addSubscription(subscription);
    }
}
