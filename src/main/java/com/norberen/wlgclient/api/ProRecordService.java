/*
 * Retrofit interface over one list path: both methods GET app/prorecord/getProRecordList with a
 * page number, one filtering by category flag and the other by search text.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.CategoryDetailBean;
import com.norberen.wlgclient.bean.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProRecordService {

    @GET("app/prorecord/getProRecordList")
    rx.Observable<HttpResult<CategoryDetailBean>> getProRecordList(@Query("typeFlag") String typeFlag, @Query("pageNo") int pageNo);

    @GET("app/prorecord/getProRecordList")
    rx.Observable<HttpResult<CategoryDetailBean>> searchProRecords(@Query("search") String searchName, @Query("pageNo") int pageNo);
}
