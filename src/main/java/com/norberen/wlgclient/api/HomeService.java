/*
 * Retrofit interface with one parameterless GET on the app/ path relative to the base URL,
 * emitting HttpResult-wrapped home data.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.HomeFragmentBean;
import com.norberen.wlgclient.bean.HttpResult;

import retrofit2.http.GET;

public interface HomeService {

    @GET("app/")
    rx.Observable<HttpResult<HomeFragmentBean>> getHomeData();
}
