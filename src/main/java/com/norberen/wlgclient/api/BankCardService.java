/*
 * Retrofit interface for bank-card calls, each emitting an HttpResult through an RxJava 1
 * Observable, with the token sent on every call. Changes go as form-encoded POST bodies, while the
 * two reads put the token in the query string.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.BankCardInfo;
import com.norberen.wlgclient.bean.HttpResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BankCardService {

    @FormUrlEncoded
    @POST("app/bankcard/setUpDefaultCard")
    rx.Observable<HttpResult> setDefaultBankCard(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/bankcard/delBankCardById")
    rx.Observable<HttpResult> deleteBankCard(@Field("token") String token, @Field("id") String id);

    /**
     * The card details go as one string under the data field, so the caller must encode them
     * before the call.
     */
    @FormUrlEncoded
    @POST("app/bankcard/addBankCard")
    rx.Observable<HttpResult> addBankCard(@Field("token") String token, @Field("data") String data);

    @GET("app/bankcard/goAddBankCard")
    rx.Observable<HttpResult<BankCardInfo>> openAddBankCard(@Query("token") String token);

    @GET("app/bankcard/getBankList")
    rx.Observable<HttpResult<List<BankCard>>> getBankList(@Query("token") String token);
}
