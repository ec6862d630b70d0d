/*
 * Retrofit interface for product pages: detail, chart, record, past-record and share lists, each a
 * GET whose result arrives wrapped in HttpResult through an RxJava 1 Observable. Product ids are
 * typed String for the detail and chart calls but int for the paged lists, and either way they
 * become the same proId query text.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.ChartBean;
import com.norberen.wlgclient.bean.ChartListBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.GoodsRecordBean;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.PreGoodsRecordBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoodsService {

    @GET("app/prorecord/getProDetailsById")
    rx.Observable<HttpResult<GoodsDetailBean>> getProDetails(@Query("proId") String proId, @Query("token") String token);

    @GET("app/prorecord/getChartList")
    rx.Observable<HttpResult<List<ChartListBean>>> getChartList(@Query("proId") String proId);

    /**
     * The record id is sent under the query name prId, beside the page number.
     */
    @GET("app/prorecord/getRecordByRId")
    rx.Observable<HttpResult<GoodsRecordBean>> getRecordByRecordId(@Query("pageNo") int pageNo, @Query("prId") int recordId);

    @GET("app/rewardRecord/getPastProRecordList")
    rx.Observable<HttpResult<PreGoodsRecordBean>> getPastProRecordList(@Query("pageNo") int pageNo, @Query("proId") int proId);

    @GET("app/share/getShareListByProId")
    rx.Observable<HttpResult<GoodsShareBean>> getShareListByProId(@Query("pageNo") int pageNo, @Query("proId") int proId);

    @GET("app/prorecord/getChartData")
    rx.Observable<HttpResult<List<ChartBean>>> getChartData(@Query("proId") String proId);
}
