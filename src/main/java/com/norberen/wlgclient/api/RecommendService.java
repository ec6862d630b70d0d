/*
 * Retrofit interface for referral data: one account summary call and two token-plus-page lists,
 * each a GET emitting an HttpResult through an RxJava 1 Observable.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.FranchiseeInvite;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RecommendAccount;
import com.norberen.wlgclient.bean.RecommendReward;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendService {

    @GET("app/myWLg/myRecommendAccount")
    rx.Observable<HttpResult<RecommendAccount>> getMyRecommendAccount(@Query("token") String token);

    /**
     * The page number goes under pageNo beside the token; the reward list and the invite list
     * below share this shape.
     */
    @GET("app/myWLg/myRecommendReward")
    rx.Observable<HttpResult<RecommendReward>> getMyRecommendRewardList(@Query("token") String token,
                                                               @Query("pageNo") int pageNo);

    @GET("app/myWLg/myRecommend")
    rx.Observable<HttpResult<FranchiseeInvite>> getMyRecommendList(@Query("token") String token,
                                                                 @Query("pageNo") int pageNo);
}
