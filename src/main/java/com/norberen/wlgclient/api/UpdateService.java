/*
 * Retrofit interface for app updates: a form POST sends the version number under insideVersion,
 * and a separate GET downloads the package.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UpdateInfoBean;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateService {

    @FormUrlEncoded
    @POST("app/version/getVersionInfo")
    rx.Observable<HttpResult<UpdateInfoBean>> getVersionInfo(@Field("insideVersion") int version);

    @Streaming
    @GET
    rx.Observable<ResponseBody> downloadFile(@Url String apkUrl);
}
