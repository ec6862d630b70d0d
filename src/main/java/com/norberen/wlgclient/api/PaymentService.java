/*
 * Retrofit interface for checkout and payment: form POSTs that submit the cart, start payments and
 * pay the cart, plus a GET for reward rules.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RewardBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PaymentService {

    @FormUrlEncoded
    @POST("app/cart/subCartOrder")
    rx.Observable<HttpResult> submitCartOrder(@Field("token") String token, @Field("carts") String carts);

    @FormUrlEncoded
    @POST("app/alipay/goAliPay")
    rx.Observable<HttpResult<String>> goAliPay(@Field("token") String token, @Field("amount") String amount);

    /**
     * useBalance is a string field here and in payCart, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST("app/alipay/goAliZf")
    rx.Observable<HttpResult<String>> payWithAliZf(@Field("token") String token, @Field("useBalance") String useBalance);

    @FormUrlEncoded
    @POST("app/cart/dopay")
    rx.Observable<HttpResult> payCart(@Field("token") String token, @Field("useBalance") String useBalance);

    /**
     * Reward rules are fetched without a token.
     */
    @GET("app/userAccount/rewardRule")
    rx.Observable<HttpResult<List<RewardBean>>> getRewardRules();
}
