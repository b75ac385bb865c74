/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps to one relative path, its
 * annotated parameters become query strings, form bodies or multipart parts, and the returned Call
 * is run by the caller, typically with a JCallback. The string constants are absolute addresses
 * rather than relative paths.
 */
package com.welmeto.base.net;

import com.welmeto.base.bean.GoodsList;
import com.welmeto.base.bean.IMSig;
import com.welmeto.base.bean.LiveBean;
import com.welmeto.base.bean.LiveList;
import com.welmeto.base.bean.LoginUser;
import com.welmeto.base.bean.Results;
import com.welmeto.base.bean.ShopUser;
import com.welmeto.base.bean.Version;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    String GET_VERSION = "https://app.example/Fujar/appVersion/get";
    String AGGREEMENT = "https://app.example/Fujar/html/commonAgreement/3";
    String KF = "https://app.example/Fmvue/cust/customer_service.html?";
    String LIVE_NO_IMG = "https://static.example/homePic/live_notice.png";
    String SERVER = "https://app.example";
    String PROJECT = "/Fujar/";
    String FILE_SERVER = "";
    /**
     * Concatenates SERVER, PROJECT and the same relative path that getUploadSignature uses, so the
     * two only stay in step if both are edited together.
     */
    String UPLOAD_SIGNATURE = SERVER + PROJECT + "open/mediaShortVideo/getUploadSignature";

    /**
     * Sends the credentials as form fields in a POST body rather than the query string; Retrofit
     * requires FormUrlEncoded whenever Field parameters are used.
     */
    @FormUrlEncoded
    @POST("appUser/login")
    Call<LoginUser> login(@Field("phoneNumber") String phoneNumber, @Field("platform") String platform, @Field("userPassword") String userPassword);

    /**
     * All five fields go in one form body; Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("appAnchorReviewRecord/applyToBeAnAnchor")
    Call<Results> applyToBeAnAnchor(@Field("cardNo") String cardNo,
                                    @Field("phone") String phone,
                                    @Field("realName") String realName,
                                    @Field("anchorDescribe") String anchorDescribe,
                                    @Field("fromName") String fromName);

    /**
     * 查询个人基本信息
     */
    @GET("appUserInfo/getAppUserInfo")
    Call<ShopUser> getAppUserInfo();

    /**
     * appUserId 查看直播间用户基本信息
     *
     * @param appUserId appUserId
     */
    @GET("appUserInfo/getOtherAppUserInfoCenter")
    Call<ShopUser> getOtherAppUserInfoCenter(@Query("appUserId") String appUserId);


    /**
     * 检查是否可开播
     */
    @GET("mediaLive/checkLive")
    Call<Results> checkLive(@Query("liveId") String liveId);

    /**
     * 获取用户秘钥
     */
    @GET("mediaLive/getIMUserSig")
    Call<IMSig> getIMUserSig(@Query("userId") String userId);

    /**
     * 房间/直播间 商品分页查询(按商品分类)
     */
    @GET("mediaLiveHouse/selfCommodityPage")
    Call<GoodsList> getSelfCommodityPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("commodityClassId") String commodityClassId);

    /**
     * 房间/直播间 商品分页查询
     */
    @GET("mediaLiveHouse/selfCommodityPage")
    Call<GoodsList> getSelfCommodityPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 直播分页查询
     */
    @GET("mediaLive/livePage")
    Call<LiveList> getLivePage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 主播关闭直播
     */
    @POST("mediaLive/closeLive")
    Call<Results> closeLive();

    /***
     * 根据直播id分页查询商品
     */
    @GET("mediaLive/selfLiveCommodityPage")
    Call<GoodsList> getSelfLiveCommodityPage(@Query("liveId") String liveId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * followUser and unFollowUser send the same field to paired paths, and both return the generic
     * Results wrapper whose success flag JCallback checks.
     */
    @FormUrlEncoded
    @POST("appUserFollow/followByAppUserId")
    Call<Results> followUser(@Field("appUserId") String appUserId);

    /**
     * commodityIds is a single form field, so any list of ids must already be packed into one
     * string by the caller.
     */
    @FormUrlEncoded
    @POST("mediaLive/openLive")
    Call<LiveBean> openLive(@Field("isRecording") String isRecording,
                            @Field("isSale") String isSale,
                            @Field("liveCoverUrl") String liveCoverUrl,
                            @Field("liveTitle") String liveTitle,
                            @Field("commodityIds") String commodityIds);

    @FormUrlEncoded
    @POST("appUserFollow/unFollowByAppUserId")
    Call<Results> unFollowUser(@Field("appUserId") String appUserId);


    @GET("mediaLive/liveSelectOne")
    Call<LiveBean> getLiveSelectOne(@Query("liveId") String liveId);

    /**
     * num is sent as text, so callers format the like count as a string before calling.
     */
    @FormUrlEncoded
    @POST("mediaLive/addLikes")
    Call<LiveBean> addLikes(@Field("liveId") String liveId, @Field("num") String num);

    /**
     * Same path as GET_VERSION but resolved against Retrofit's base URL, with the app name,
     * platform and package name as query parameters.
     */
    @GET("appVersion/get")
    Call<Version> getVersion(@Query("appName") String appName, @Query("appPlatform") String appPlatform, @Query("packageName") String packageName);

    /**
     * The caller builds the whole MultipartBody.Part, including its form name, file name and media
     * type.
     */
    @Multipart
    @POST("upload/img")
    Call<Results> upload(@Part MultipartBody.Part path);

    /**
     * Declared as Object, so the body arrives without a typed model and callers must inspect its
     * shape themselves.
     */
    @GET("open/mediaShortVideo/getUploadSignature")
    Call<Object> getUploadSignature();

    @Multipart
    @POST("upload/uploadErrorFile")
    Call<Results> uploadError(@Part MultipartBody.Part path);

    /**
     * setManager and removeManager take identical fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("mediaLiveHouseManager/setHouseManager")
    Call<Results> setManager(@Field("appUserId") String appUserId, @Field("streamId") String streamId);

    @FormUrlEncoded
    @POST("mediaLiveHouseManager/removeHouseManager")
    Call<Results> removeManager(@Field("appUserId") String appUserId, @Field("streamId") String streamId);

}
