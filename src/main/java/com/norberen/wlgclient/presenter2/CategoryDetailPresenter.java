package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norberen.wlgclient.api.ProRecordService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.CategoryDetailBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ShopPresenter;
import com.norberen.wlgclient.ui.view.CategoryDetailView;
import com.norberen.wlgclient.utils.CacheManager;

import java.lang.reflect.Type;

/**
 * Presenter for the category detail screen. It keeps two paging flows: typeFlag, used by loadCategory
 * and loadMoreCategory, and searchText, used by searchGoods and loadMoreSearch. Both flows
 * share the one pageIndex counter.
 */
public class CategoryDetailPresenter extends BasePresenter implements ShopPresenter
{
    private Context context;
    private CategoryDetailView view;
    private String typeFlag;
    /**
     * Pages start at 1. A fresh load resets the counter to 1, and each follow-up load adds one
     * before requesting, so the second request asks for page 2.
     */
    private int pageIndex = 1;
    private String searchText;
    private CacheManager cache;
    private Gson gson;

    public CategoryDetailPresenter(Context context, CategoryDetailView view)
    {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(context);
        gson = new Gson();
    }

    @Override
    public void loadCategory(String id)
    {
        // The reset comes before the request, so a new typeFlag never continues from the previous
        // typeFlag's page.
        pageIndex = 1;
        typeFlag = id;
        loadPage(typeFlag, false);
    }

    /**
     * loadMore picks the callback. A first page is cached and sent to onCategoryDetailLoaded.
     * Later pages go to onCategoryDetailAppended and leave the cache alone.
     */
    private void loadPage(final String id, final boolean loadMore)
    {
        addSubscription(ApiClient.getInstance().useOffline().create(ProRecordService.class)
                .getProRecordList(id, pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        if (loadMore) pageIndex--;
                        view.showError(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult<CategoryDetailBean> result)
                    {
                        if (loadMore)
                        {
                            if (result.code != 1) pageIndex--;
                            view.onCategoryDetailAppended(result);
                        } else
                        {
                            // Only first pages are cached, under "CATEGORY_DETAIL" plus the id;
                            // for id "i" the key is "CATEGORY_DETAILi". loadCachedCategory and
                            // loadCachedSearch read this same key.
                            cache.put("CATEGORY_DETAIL" + id, gson.toJson(result));   //缓存数据
                            view.onCategoryDetailLoaded(result);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreCategory()
    {
        // The increment happens before the call, so the request uses the new page number; a failed
        // page is undone. It relies on typeFlag having been set by an earlier loadCategory.
        pageIndex += 1;
        loadPage(typeFlag, true);
    }

    @Override
    public void searchGoods(String text)
    {
        pageIndex = 1;
        searchText = text;
        loadSearchPage(searchText, false);
    }

    /**
     * Same flow as loadPage, but it calls searchProRecords and shows a loading indicator while the
     * request runs.
     */
    private void loadSearchPage(final String id, final boolean loadMore)
    {
        addSubscription(ApiClient.getInstance().useOffline().create(ProRecordService.class)
                .searchProRecords(id, pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showLoading();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        if (loadMore) pageIndex--;
                        view.hideLoading();
                        view.showError(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult<CategoryDetailBean> result)
                    {
                        view.hideLoading();
                        if (loadMore)
                        {
                            if (result.code != 1) pageIndex--;
                            view.onCategoryDetailAppended(result);
                        } else
                        {
                            // This uses the same key prefix as loadPage, so a search and a typeFlag
                            // load with the same id overwrite each other's entry.
                            cache.put("CATEGORY_DETAIL" + id, gson.toJson(result));   //缓存数据
                            view.onCategoryDetailLoaded(result);
                        }
                    }
                }));
    }

    @Override
    public void loadCachedCategory(String id)
    {
        // When no entry exists for the id, nothing happens and the view gets no callback.
        if (cache.get("CATEGORY_DETAIL" + id) != null)  //有缓存则返回缓存数据
        {
            // The anonymous TypeToken subclass keeps the generic type, so Gson rebuilds
            // HttpResult<CategoryDetailBean> rather than a plain map.
            Type type = new TypeToken<HttpResult<CategoryDetailBean>>()
            {
            }.getType();
            HttpResult<CategoryDetailBean> result = gson.fromJson(cache.get("CATEGORY_DETAIL" + id).toString(), type);
            view.onCategoryDetailLoaded(result);
        }
    }

    @Override
    public void loadMoreSearch()
    {
        // This relies on searchText from an earlier searchGoods. pageIndex is shared with
        // loadMoreCategory.
        pageIndex += 1;
        loadSearchPage(searchText, true);
    }

    @Override
    public void loadCachedSearch(String id)
    {
        // Same cache lookup as loadCachedCategory, with the same view callback.
        if (cache.get("CATEGORY_DETAIL" + id) != null)  //有缓存则返回缓存数据
        {
            Type type = new TypeToken<HttpResult<CategoryDetailBean>>()
            {
            }.getType();
            HttpResult<CategoryDetailBean> result = gson.fromJson(cache.get("CATEGORY_DETAIL" + id).toString(), type);
            view.onCategoryDetailLoaded(result);
        }
    }

    /**
     * The add-cart response goes straight to the view. An error passes only the throwable's
     * message.
     */
    @Override
    public void addToCart(String id, String buyNum, int recordId, String token)
    {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .addCart(id, buyNum, recordId, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        view.showError(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    private void handleResult(HttpResult<AddCartResultBean> result)
                    {
                        view.onAddCartResult(result);
                    }
                }));
    }
}
