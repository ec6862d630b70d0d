/*
 * Retrofit interface for announcement data. Each call builds a GET relative to the client's base
 * URL and emits the server reply, wrapped in HttpResult, through an RxJava 1 Observable.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.AnnounceBean;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.bean.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnounceService {

    /**
     * Both ids travel as strings in the query, proId first and then prId.
     */
    @GET("app/prorecord/getWaitWinProDetail")
    rx.Observable<HttpResult<AnnounceBean>> getWaitWinProDetail(@Query("proId") String proId, @Query("prId") String prId);

    /**
     * The page number is sent under the name pageNo.
     */
    @GET("app/prorecord/getEndProList")
    rx.Observable<HttpResult<AnnounceListBean>> getEndProList(@Query("pageNo") int pageNo);

}
