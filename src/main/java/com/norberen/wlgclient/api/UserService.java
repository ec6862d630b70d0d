/*
 * Retrofit interface for most user calls: login and registration, phone, email and password
 * changes, profile, addresses, cart, shares, follows, account records, orders and withdrawals.
 * Each method maps to one server path and emits the reply through an RxJava 1 Observable, usually
 * wrapped in HttpResult, with a raw HttpResult where only the status is read. Calls tied to a user
 * carry the token, in the query string for GETs and in the form body for POSTs. Login,
 * registration, user checks and code-sending calls take a user name or phone instead.
 */
package com.norberen.wlgclient.api;

import com.norberen.wlgclient.bean.AccountRecordBean;
import com.norberen.wlgclient.bean.AccountSafetyStatus;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.CartBean;
import com.norberen.wlgclient.bean.ExchangeRateBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.bean.MessageBean;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.bean.MyShare;
import com.norberen.wlgclient.bean.OrderDetailBean;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.bean.SettlementBean;
import com.norberen.wlgclient.bean.ShareDetailBean;
import com.norberen.wlgclient.bean.UserConcern;
import com.norberen.wlgclient.bean.UserInfoBean;
import com.norberen.wlgclient.bean.UserRecordBean;
import com.norberen.wlgclient.bean.UserRecordDetail;
import com.norberen.wlgclient.bean.WithdrawInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Address deletion is a GET, so both the token and the integer address id appear in the URL
     * query.
     */
    @GET("app/userSetting/deleteAddress")
    rx.Observable<HttpResult> deleteAddress(@Query("token") String token, @Query("addressId") int addressId);

    @FormUrlEncoded
    @POST("app/bindEmail")
    rx.Observable<HttpResult> bindEmail(@Field("token") String token, @Field("email") String email, @Field("code") String code);

    /**
     * Sends six form fields: the description argument goes under shareDesc, and the image is sent
     * as a path string, not as file data.
     */
    @FormUrlEncoded
    @POST("app/share/addShare")
    rx.Observable<HttpResult> addShare(@Field("token") String token, @Field("proRecordId") String proRecordId,
                              @Field("proId") String proId, @Field("title") String title,
                              @Field("shareDesc") String desc, @Field("imgPath") String imgPath);


    @GET("app/userSetting/getUserInfo")
    rx.Observable<HttpResult<UserInfoBean>> getUserInfo(@Query("token") String token);

    /**
     * Takes the same parameters as getMyIntegralRecords and differs only in path; Retrofit leaves
     * a null startTime or endTime out of the query, so passing null omits that parameter.
     */
    @GET("app/myWLg/myAccount")
    rx.Observable<HttpResult<AccountRecordBean>> getMyAccountRecords(@Query("token") String token,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("startTime") String startTime,
                                                            @Query("endTime") String endTime);

    @GET("app/myWLg/myIntegral")
    rx.Observable<HttpResult<AccountRecordBean>> getMyIntegralRecords(@Query("token") String token,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("startTime") String startTime,
                                                             @Query("endTime") String endTime);

    /**
     * Credentials go as the form fields userName and passWord, and the result type matches
     * register and getHomeUser, so one bean type holds the user.
     */
    @FormUrlEncoded
    @POST("app/login")
    rx.Observable<HttpResult<LoginUserBean>> login(@Field("userName") String userName, @Field("passWord") String passWord);

    @GET("app/myWLg/mySysMessage")
    rx.Observable<HttpResult<MessageBean>> getSysMessages(@Query("pageNo") int pageNo, @Query("token") String token);

    /**
     * The part is declared without a name, so the MultipartBody.Part passed in must carry its own
     * form-data name and filename.
     */
    @Multipart
    @POST("app/upImage/uploadImg")
    rx.Observable<HttpResult<String>> uploadImage(@Part MultipartBody.Part body);

    @FormUrlEncoded
    @POST("app/register")
    rx.Observable<HttpResult<LoginUserBean>> register(@Field("userName") String userName, @Field("code") String code);

    @GET("app/userAccount/toSafety")
    rx.Observable<HttpResult<AccountSafetyStatus>> getSafetyStatus(@Query("token") String token);

    @FormUrlEncoded
    @POST("app/checkUser")
    rx.Observable<HttpResult> checkUserExists(@Field("userName") String name);

    /**
     * The old password goes under the field name owd and the repeat under repwd; these names must
     * match the server exactly, so keep them as they are.
     */
    @FormUrlEncoded
    @POST("app/resetPwd")
    rx.Observable<HttpResult> resetPassword(@Field("token") String token, @Field("owd") String oldPwd, @Field("passWord") String pwd,
                                   @Field("repwd") String rePwd);

    /**
     * Unlike resetPassword, this change is keyed by phone number, with no token and no old
     * password.
     */
    @FormUrlEncoded
    @POST("app/updatePwd")
    rx.Observable<HttpResult> updatePassword(@Field("phone") String phone, @Field("passWord") String pwd,
                                    @Field("repwd") String rePwd);

    @FormUrlEncoded
    @POST("app/changePhone")
    rx.Observable<HttpResult> changePhone(@Field("token") String token, @Field("phone") String phone, @Field("code") String code);

    /**
     * This call, submitRegInfo and sendFindPwdMessage emit AuthCodeBean directly instead of an
     * HttpResult, and each sends its second text under the plaintext field.
     */
    @FormUrlEncoded
    @POST("app/reSendPhoneCode")
    rx.Observable<AuthCodeBean> resendPhoneCode(@Field("userName") String name, @Field("plaintext") String phone);

    @FormUrlEncoded
    @POST("app/writeRegInfo")
    rx.Observable<AuthCodeBean> submitRegInfo(@Field("userName") String name, @Field("channel") String channel, @Field("passWord") String pwd, @Field("plaintext") String authCode);

    /**
     * Sends only the token and phone, while checkPhone below also sends a code.
     */
    @FormUrlEncoded
    @POST("app/checkPhoneCode")
    rx.Observable<HttpResult> checkPhoneCode(@Field("token") String token, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("app/checkPhone")
    rx.Observable<HttpResult> checkPhone(@Field("token") String token, @Field("phone") String phone, @Field("code") String code);

    @GET("app/share/overShare")
    rx.Observable<HttpResult> overShare(@Query("token") String token, @Query("pId") int pId);

    @GET("app/share/getShareById")
    rx.Observable<HttpResult<ShareDetailBean>> getShareById(@Query("id") String id);

    @GET("app/myWLg/shareList")
    rx.Observable<HttpResult<MyShare>> getMyShareList(@Query("token") String token, @Query("pageNo") int pageNo);

    @GET("app/myWLg/toExchange")
    rx.Observable<HttpResult<ExchangeRateBean>> getExchangeRate(@Query("token") String token);

    /**
     * The count arrives boxed as Integer, which can be null, so unboxing it directly can throw.
     */
    @GET("app/cart/getCartSumCountByUserId")
    rx.Observable<HttpResult<Integer>> getCartCount(@Query("token") String token);

    @FormUrlEncoded
    @POST("app/changePhoneCode")
    rx.Observable<HttpResult> changePhoneCode(@Field("token") String token, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("app/returnCode")
    rx.Observable<HttpResult> returnCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("app/userSetting/updateUserInfo")
    rx.Observable<HttpResult> updateUserInfo(@Field("token") String token, @Field("data") String data);

    @GET("app/myWLg/toWithdraw")
    rx.Observable<HttpResult<WithdrawInfo>> getWithdrawInfo(@Query("token") String token);

    /**
     * proId and buyNum are strings, while the record id is an int sent as prId.
     */
    @FormUrlEncoded
    @POST("app/cart/addCart")
    rx.Observable<HttpResult<AddCartResultBean>> addCart(@Field("proId") String proId, @Field("buyNum") String buyNum,
                                                @Field("prId") int recordId, @Field("token") String token);

    @GET("app/cart/getMyCartList")
    rx.Observable<HttpResult<List<CartBean>>> getMyCartList(@Query("token") String token);

    /**
     * All cart ids go in one ids string, so the caller chooses how they are joined.
     */
    @FormUrlEncoded
    @POST("app/cart/batchDelCart")
    rx.Observable<HttpResult> batchDeleteCart(@Field("token") String token, @Field("ids") String ids);

    /**
     * The account string is sent under the query name zfb, together with the token.
     */
    @GET("app/userSetting/updateZfbByUserId")
    rx.Observable<HttpResult> updateAlipayAccount(@Query("token") String token, @Query("zfb") String account);

    /**
     * The post id travels under the name address and the record id under postRId; getCkwlPage
     * below uses the same names with string values.
     */
    @GET("app/post/confirmGET")
    rx.Observable<HttpResult> confirmPostGet(@Query("token") String token, @Query("address") int postId, @Query("postRId") int recordId);

    @GET("app/post/toCKWLPage")
    rx.Observable<HttpResult<OrderDetailBean>> getCkwlPage(@Query("token") String token, @Query("address") String postId,
                                                  @Query("postRId") String recordId);

    @FormUrlEncoded
    @POST("app/sendEmailCode")
    rx.Observable<HttpResult> sendEmailCode(@Field("token") String token, @Field("email") String email);

    @GET("app/cart/payment")
    rx.Observable<HttpResult<SettlementBean>> getSettlement(@Query("token") String token);

    @FormUrlEncoded
    @POST("app/userAccount/addFranchisee")
    rx.Observable<HttpResult> addFranchisee(@Field("token") String token);

    /**
     * The amount goes as a string under lebi, so the caller sets its format.
     */
    @FormUrlEncoded
    @POST("app/userAccount/exchange")
    rx.Observable<HttpResult> exchangeLebi(@Field("token") String token, @Field("lebi") String lebi);

    @GET("app/myWLg/myFocus")
    rx.Observable<HttpResult<UserConcern>> getMyFocusList(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * The card id goes as bid, and money and type are strings, all sent in the query.
     */
    @GET("app/withdraw/addWithdraw")
    rx.Observable<HttpResult> addWithdraw(@Query("token") String token, @Query("bid") String cardId, @Query("money") String money,
                                 @Query("type") String type);

    @FormUrlEncoded
    @POST("app/focus/addFocus")
    rx.Observable<HttpResult> addFocus(@Field("proId") String proId, @Field("token") String token);

    /**
     * Fetches a paged list by form POST rather than GET; type is an integer passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("app/myWLg/proPost")
    rx.Observable<HttpResult<OrderListBean>> getProPostList(@Field("pageNo") int pageNo, @Field("token") String token,
                                                   @Field("type") int type);

    /**
     * state is an integer sent unchanged beside the token and page number.
     */
    @GET("app/myWLg/getBuyList")
    rx.Observable<HttpResult<UserRecordBean>> getBuyList(@Query("token") String token, @Query("pageNo") int pageNo,
                                                @Query("state") int state);

    @FormUrlEncoded
    @POST("app/userSetting/updateUserHead")
    rx.Observable<HttpResult> updateUserHead(@Field("token") String token, @Field("imgPath") String path);

    /**
     * Emits MyAddress directly, not wrapped in HttpResult, unlike the other address calls.
     */
    @GET("app/userSetting/profileAddress")
    rx.Observable<MyAddress> getProfileAddress(@Query("token") String token);

    /**
     * isDefault is an int flag, and every other field is a string.
     */
    @FormUrlEncoded
    @POST("app/userSetting/addAddress")
    rx.Observable<HttpResult> addAddress(@Field("token") String token, @Field("name") String name, @Field("phone") String phone,
                                @Field("province") String province, @Field("city") String city, @Field("area") String area,
                                @Field("address") String addr, @Field("isDefault") int isDefault);

    /**
     * Posts to the same path as addAddress with the same fields plus id, so the id field is the
     * only difference between the two requests.
     */
    @FormUrlEncoded
    @POST("app/userSetting/addAddress")
    rx.Observable<HttpResult> updateAddress(@Field("token") String token, @Field("name") String name, @Field("phone") String phone,
                                   @Field("province") String province, @Field("city") String city, @Field("area") String area,
                                   @Field("address") String addr, @Field("isDefault") int isDefault, @Field("id") int addressId);

    /**
     * The postId argument goes under postRId and the address id under addressId.
     */
    @GET("app/post/confirmAddress")
    rx.Observable<HttpResult> confirmAddress(@Query("token") String token, @Query("addressId") int addressId, @Query("postRId") int postId);

    @GET("app/userSetting/setDefault")
    rx.Observable<HttpResult> setDefaultAddress(@Query("token") String token, @Query("addressId") int addressId);

    /**
     * Returns the same LoginUserBean type as login and register.
     */
    @GET("app/myWLg/home")
    rx.Observable<HttpResult<LoginUserBean>> getHomeUser(@Query("token") String token);

    @FormUrlEncoded
    @POST("app/findPwdSentMess")
    rx.Observable<AuthCodeBean> sendFindPwdMessage(@Field("userName") String phone, @Field("plaintext") String plaintxt);

    /**
     * All three ids are strings here, unlike the int record ids in other calls.
     */
    @GET("app/order/getBuyRecordInfo")
    rx.Observable<HttpResult<UserRecordDetail>> getBuyRecordInfo(@Query("token") String token, @Query("proId") String proId,
                                                        @Query("prId") String prId);
}
