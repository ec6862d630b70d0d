/*
 * Retrofit interface for public share and notice data; none of its GETs carries a token.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeBean;
import com.norberen.wlgclient.bean.NoticeDetailBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareNoticeService {

    @GET("app/share/getShareList")
    rx.Observable<HttpResult<GoodsShareBean>> getShareList(@Query("pageNo") int pageNo);

    /**
     * The notices arrive as a plain list inside HttpResult, filtered by the integer type, and the
     * detail call takes a notice's integer id.
     */
    @GET("app/notice/getNoticeList")
    rx.Observable<HttpResult<List<NoticeBean>>> getNoticeList(@Query("type") int type);

    @GET("app/notice/noticeDetail")
    rx.Observable<HttpResult<NoticeDetailBean>> getNoticeDetail(@Query("id") int id);
}
