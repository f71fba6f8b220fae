/*
 * Declares the server's REST endpoints as a Retrofit interface that ServiceAPI turns into a
 * working client. Each method pairs an HTTP verb with a path relative to the base URL and returns
 * a Deferred, which the caller awaits in a coroutine to get a BaseResponse envelope. A Map<String,
 * Any> marked @Body is serialized into the request body by the converters ServiceAPI registers,
 * @QueryMap entries become query parameters, and @Path values replace {id}. Several methods share
 * the same verb and path, for example PUT meeting/host/{id} for operateZC, sendSign and
 * operateMeet, so the server tells them apart only by the map the caller fills in. The two
 * joinMeetingCheckMeetingIdAsync overloads differ only in the added flag and deviceId query
 * parameters.
 */
package com.rennorix.sourcelib.net

import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.AddSignBean
import com.rennorix.sourcelib.custom.bean.BookApartBean
import com.rennorix.sourcelib.custom.bean.CompanyBean
import com.rennorix.sourcelib.custom.bean.CreateMeetingAudioNetResultBean
import com.rennorix.sourcelib.custom.bean.CreateMeetingNetResultBean
import com.rennorix.sourcelib.custom.bean.CreateMeetingResultBean
import com.rennorix.sourcelib.custom.bean.CreateRoomBean
import com.rennorix.sourcelib.custom.bean.DepartmentBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.custom.bean.HKLoginBean
import com.rennorix.sourcelib.custom.bean.InLineMemberListBean
import com.rennorix.sourcelib.custom.bean.InLineMikeListBean
import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingCodeResultBean
import com.rennorix.sourcelib.custom.bean.JoinMeetingCheckMeetingIdResulutBean
import com.rennorix.sourcelib.custom.bean.LoginResultBean
import com.rennorix.sourcelib.custom.bean.MeetInSignBean
import com.rennorix.sourcelib.custom.bean.MeetingListBean
import com.rennorix.sourcelib.custom.bean.MessAllDetailBean
import com.rennorix.sourcelib.custom.bean.MessAllListBean
import com.rennorix.sourcelib.custom.bean.RegisterResultBean
import com.rennorix.sourcelib.custom.bean.RollBean
import com.rennorix.sourcelib.custom.bean.RollListBean
import com.rennorix.sourcelib.custom.bean.TempFileBean
import com.rennorix.sourcelib.custom.bean.UpFileBean
import com.rennorix.sourcelib.custom.bean.VersionBean
import com.rennorix.sourcelib.custom.bean.VoteListBean
import com.rennorix.sourcelib.custom.bean.VotePostBean
import com.rennorix.sourcelib.custom.bean.addUserBean

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin compiles Map<String, Any> parameters to Map<String, ? extends
 * Object>, and Retrofit rejects parameter types that contain wildcards. Removing it would make
 * every method that takes a map throw an IllegalArgumentException when Retrofit first parses that
 * method.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * 获取登录验证码
     */
    @POST("api/v1/user/login/code")
    fun getLoginCode(@Body data: Map<String, Any>) : Deferred<BaseResponse<HKLoginBean>>

    /**
     * 用户登录
     */
    @POST("api/v1/user/login")
    fun loginAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<LoginResultBean>>

    /**
     * 用户注册
     */
    @POST("api/v1/user/register")
    fun registerAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<RegisterResultBean>>

    /**
     * 发送短信验证码
     */
    @GET("api/v1/user/code")
    fun sendPwdSMSAsync(@QueryMap data: Map<String, Any>): Deferred<BaseResponse<String>>

    /**
     * 忘记密码
     */
    @PUT("api/v1/password")
    fun forgetPwdAsync(@Query("id") id: String, @Body data: Map<String, Any>): Deferred<BaseResponse<String>>

    /**
     * 获取公司信息
     */
    @GET("api/v1/company/detail")
    fun getCompanyDetailAsync(): Deferred<BaseResponse<CompanyBean>>

    /**
     * 更新公司信息
     */
    @PUT("api/v1/company")
    fun updateCompanyAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 获取用户信息
     */
    @GET("api/v1/user/detail")
    fun getUserDetailAsync(@Query("id") id: String): Deferred<BaseResponse<DepartmentMemberBean>>

    /**
     * 修改用户信息
     */
    @PUT("api/v1/user")
    fun updateUserAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 退出账号
     */
    @PUT("api/v1/user")
    fun exitUserAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 获取部门列表
     */
    @GET("api/v1/branch")
    fun getDepartmentListAsync(): Deferred<BaseResponse<List<DepartmentBean>>>

    /**
     * 获取部门成员列表
     */
    @GET("api/v1/branch/users")
    fun getDepartmentMemberListAsync(@QueryMap data: Map<String, Any>): Deferred<BaseResponse<List<DepartmentMemberBean>>>

    /**
     * 搜索部门成员
     */
    @GET("api/v1/branch/users")
    fun getSearchDepartmentMemberListAsync(@QueryMap data: Map<String, Any>): Deferred<BaseResponse<List<DepartmentMemberBean>>>

    /**
     * 修改会议信息
     */
    @PUT("api/v1/meeting/{id}")
    fun updateMeetingAsync(@Path("id") id: String, @Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 发起会议
     */
    @POST("api/v1/meeting")
    fun meetingAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<CreateMeetingResultBean>>

    /**
     * 即时会议（录音）
     */
    @POST("api/v1/meeting/voice")
    fun createMeetingAudioMomentAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<CreateMeetingAudioNetResultBean>>

    /**
     * 即时会议
     */
    @POST("api/v1/meeting/immediate")
    fun createMeetingAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<CreateMeetingNetResultBean>>

    /**
     * 通过会议id查询会议
     */
    @GET("api/v1/meeting/check/{id}")
    fun joinMeetingCheckMeetingIdAsync(@Path("id") id: String): Deferred<BaseResponse<JoinMeetingCheckMeetingIdResulutBean>>

    /**
     * 加入已创建的即时会议
     */
    @GET("api/v1/meeting/check/{id}")
    fun joinMeetingCheckMeetingIdAsync(@Path("id") id: String,
                                       @Query("flag") flag: Int,
                                       @Query("deviceId") deviceId: String): Deferred<BaseResponse<JoinMeetingCheckMeetingIdResulutBean>>

    /**
     * 通过会议号查询会议
     */
    @POST("api/v1/meeting/code")
    fun joinMeetingCheckMeetingCodeAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<JoinMeetingCheckMeetingCodeResultBean>>

    /**
     * 创建RoomId
     */
    @POST("api/v1/owt/createRoom")
    fun createRoom(@Body data: Map<String, Any>) : Deferred<BaseResponse<CreateRoomBean>>

    /**
     * 创建Token
     */
    @POST("api/v1/owt/createToken")
    fun createToken(@Body data: Map<String, Any>) : Deferred<BaseResponse<Any>>

    /**
     * 获取会议详情
     */
    @GET("api/v1/meeting/detail/{id}")
    fun meetingDetailAsync(@Path("id") id: String): Deferred<BaseResponse<MeetingDetailBean>>

    /**
     * 消息列表
     */
    @GET("api/v1/notify")
    fun getMessListAsync(@QueryMap data: Map<String, Any>): Deferred<BaseResponse<MessAllListBean>>

    /**
     * 修改消息已读状态
     */
    @PUT("api/v1/notify/{id}")
    fun updateMessDetailAsync(@Path("id") id: String): Deferred<BaseResponse<Any>>

    /**
     * 查看通知详情
     */
    @GET("api/v1/notify")
    fun getMessDetailAsync(@Query("flag") flag: Int,
                           @Query("id") id: String): Deferred<BaseResponse<MessAllDetailBean>>

    /**
     * 获取会议列表
     */
    @GET("api/v1/meeting/status")
    fun getMeetingListAsync(@QueryMap data: Map<String, Any>): Deferred<BaseResponse<MeetingListBean>>

    /**
     * 获取视频连线列表
     */
    @GET("api/v1/meeting/connect/user")
    fun inlineMikeListAsync(@Query("meetingId") meetingId: String): Deferred<BaseResponse<InLineMikeListBean>>

    /**
     * 获取会议在线人员列表
     */
    @GET("api/v1/meeting/user")
    fun inlineList(@Query("meetingId") meetingId: String): Deferred<BaseResponse<InLineMemberListBean>>

    /**
     * 获取用户列表
     */
    @GET("api/v1/branch/user/list")
    fun callList() : Deferred<BaseResponse<BookApartBean>>

    /**
     * 检测版本
     */
    @GET("api/v1/user/version")
    fun getVersion() : Deferred<BaseResponse<VersionBean>>

    /**
     * 邀请开启直播
     */
    @POST("api/v1/meeting/video/connect")
    fun operateMikeAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 发起签到
     */
    @POST("api/v1/checkIn")
    fun addSign(@Body data: Map<String, Any>) : Deferred<BaseResponse<AddSignBean>>

    /**
     * 修改主持人状态
     */
    @PUT("api/v1/meeting/host/{id}")
    fun operateZC(@Path("id") id: String, @Body data: Map<String, Any>): Deferred<BaseResponse<Any>>
    /**
     * 申请签到
     */
    @PUT("api/v1/meeting/host/{id}")
    fun sendSign(@Path("id") id: String, @Body data: Map<String, Any>) : Deferred<BaseResponse<Any>>

    /**
     * 统计签到信息
     */
    @GET("api/v1/checkIn")
    fun getSignList(@Query("meetingId") meetingId: String) : Deferred<BaseResponse<MeetInSignBean>>

    /**
     * 签到邀请用户
     */
    @POST("api/v1/user/simple")
    fun joinNowUser(@Body data: Map<String, Any>) : Deferred<BaseResponse<addUserBean>>

    /**
     * 退出会议
     */
    @PUT("api/v1/meeting/host/{id}")
    fun operateMeet(@Path("id") id: String, @Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 踢人
     */
    @POST("api/v1/user/control/out")
    fun disMeetControl(@Body data: Map<String, Any>) : Deferred<BaseResponse<Any>>

    /**
     * 踢人
     */
    @DELETE("api/v1/meeting/user/out")
    fun outMeet(@Query("meetingId") meetingId: String, @Query("userId") userId: String) : Deferred<BaseResponse<Any>>

    /**
     * 禁麦/解禁 所有人
     */
    @PUT("api/v1/meeting/mute/user")
    fun changeMkSay(@Body data: Map<String, Any>) : Deferred<BaseResponse<Any>>

    /**
     * 禁麦/解禁 一个人
     */
    @PUT("api/v1/meeting/mute/user")
    fun changeSayStatus(@Body data: Map<String, Any>) : Deferred<BaseResponse<Any>>

    /**
     * 取消投票
     */
    @POST("api/v1/vote/user/giveup")
    fun voteGiveUpAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 发起投票
     */
    @POST("api/v1/vote")
    fun postVoteAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<VotePostBean>>

    /**
     * 获取投票列表
     */
    @GET("api/v1/vote")
    fun voteListAsync(@Query("status") status: Int,  @Query("meetingId") meetingId: String): Deferred<BaseResponse<VoteListBean>>

    /**
     * 参与投票
     */
    @POST("api/v1/vote/user")
    fun voteAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 退出或删除会议
     */
    @DELETE("api/v1/meeting/{id}")
    fun deleteMeetingAsync(@Path("id") id: String, @Query("flag") flag: Int): Deferred<BaseResponse<Any>>

    /**
     * 发起点名 人
     */
    @POST("api/v1/rollcall")
    fun postRollAsync(@Body data: Map<String, Any>): Deferred<BaseResponse<RollBean>>

    /**
     * 点名 人员信息
     */
    @GET("api/v1/rollcall/user")
    fun addRollAsync(@Query("id") meetingId: String): Deferred<BaseResponse<Any>>

    /**
     * 点名列表
     */
    @GET("api/v1/rollcall")
    fun rollListAsync(@Query("meetingId") meetingId: String): Deferred<BaseResponse<RollListBean>>

    /**
     * 资料上传
     */
    @Multipart
    @POST("api/v1/upload")
    fun uploadFileAsync(@Query("flag") flag: Int, @Query("pid") pid: String, @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>): Deferred<BaseResponse<Any>>

    /**
     * 资料上传
     */
    @Multipart
    @POST("api/v1/upload")
    fun uploadFile(@Query("originName") originName: String, @Query("meetingId") meetingId: String, @Query("flag") flag: Int, @Query("pid") pid: String, @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>): Deferred<BaseResponse<UpFileBean>>

    /**
     * 删除资料
     */
    @DELETE("api/v1/meetingItem")
    fun deleteFileAsync(@Query("meetingId") meetingId: String, @Query("id") id: String): Deferred<BaseResponse<Any>>

    /**
     * 查看会议资料
     */
    @GET("api/v1/meetingItem")
    fun getTempFile(@Query("meetingId") meetingId: String) : Deferred<BaseResponse<TempFileBean>>

    /**
     * 图片下载
     */
    @GET("api/v1/image/{id}")
    fun getImageFileAsync(@Path("id") id: String): Deferred<BaseResponse<Any>>

    /**
     * 下载文件
     */
    @GET("api/v1/download/{id}")
    fun downLoadFile(@Path("id") id: String): Deferred<BaseResponse<Any>>

    /**
     * 邀请用户
     */
    @POST("api/v1/user/invite")
    fun inviteUser(@Body data: Map<String, Any>): Deferred<BaseResponse<Any>>

    /**
     * 获取会议详情
     */
    @GET("api/v1/meeting/detail/{id}")
    fun getMeetDetail(@Path("id") id: String): Deferred<BaseResponse<MeetingDetailBean>>

}
