package com.renratra.intersection.net;

import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.entity.RegisterBean;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.ui.account.entity.LabelListBean;
import com.rent.zona.baselib.network.httpbean.TResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 类描述: 公共服务接口
 */
public interface CommonService {
    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<TResponse<RegisterBean>> Register(@Field("phone") String phone, @Field("password") String password,
                                                 @Field("code") String code, @Field("longitude") String longitude,
                                                 @Field("type") int type);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<TResponse<Object>> ForgetPwd(@Field("phone") String phone, @Field("password") String password,
                                            @Field("code") String code, @Field("longitude") String longitude,
                                            @Field("type") int type);
    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<TResponse<UserEntity>> UserPwdLogin(@Field("phone") String phone, @Field("password") String password,
                                                   @Field("type") int type);
    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("/api/user/verificationCodeLogin")
    Observable<TResponse<UserEntity>> UserLoginByCode(@Field("phone") String phone, @Field("code") String code,
                                                      @Field("type") int type);

    /**
     * socket,更新信息
     */
    @FormUrlEncoded
    @POST("/api/websocket/int")
    Observable<TResponse<Object>> socket(@Field("user_id") String user_id, @Field("type") String type, @Field("client_id") String client_id, @Field("lnt") String lnt, @Field("lat") String lat, @Field("sex") String sex, @Field("age_min") String age_min, @Field("age_max") String age_max, @Field("sort") String sort, @Field("distance") String distance, @Field("nickname") String nickname);

    /**
     * 注册获取验证码
     */
    @FormUrlEncoded
    @POST("/api/sendCode")
    Observable<TResponse<Object>> getCode(@Field("phone") String phone);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/api/codeVerification")
    Observable<TResponse<Object>> vrrifySmsCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * 修改手机号接口
     */
    @FormUrlEncoded
    @POST("/api/user/message/upPhone")
    Observable<TResponse<Object>> upPhone(@Field("user_id") String user_id, @Field("phone") String phone, @Field("code") String code);

    /**
     * 图片/视频上传接口
     */
    @POST("/libs/upload")
    Observable<TResponse<ImageInfo>> imgUpload(@Body MultipartBody image);

    /**
     * 完善资料
     */
    @FormUrlEncoded
    @POST("/api/user/message/update")
    Observable<TResponse<Object>> update(@Field("user_id") String user_id, @Field("avatar") String avatar,
                                         @Field("sex") String sex, @Field("phone") String phone,
                                         @Field("personalizedSignature") String personalizedSignature,
                                         @Field("nickname") String nickname, @Field("birthday") String birthday,
                                         @Field("label") String label, @Field("lat") String lat,
                                         @Field("lnt") String lnt, @Field("height") String height);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("/api/user/message/getUser")
    Observable<TResponse<Object>> getUser(@Field("user_id") String user_id, @Field("visitor_user_id") String visitor_user_id);
    /**
     * Sends exactly the same request as getUser: same path, same two fields in the same order. The
     * only difference is the declared payload type: here the data is decoded into UserEntity,
     * while getUser leaves it as Object. To change what the server receives, both methods must be
     * changed together, or the two will start producing different requests.
     */
    @FormUrlEncoded
    @POST("/api/user/message/getUser")
    Observable<TResponse<UserEntity>> getUserOld(@Field("user_id") String user_id, @Field("visitor_user_id") String visitor_user_id);

    /**
     * 查看我的分配列表
     */
    @FormUrlEncoded
    @POST("api/officialUser/myDistribution")
    Observable<TResponse<Object>> getDistribution(@Field("user_id") String user_id, @Field("type") int type, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 用户修改密码 --登陆之后
     */
    @FormUrlEncoded
    @POST("/api/user/message/upPassword")
    Observable<TResponse<Object>> upPassword(@Field("user_id") String user_id, @Field("oldPassword") String oldPassword, @Field("password") String password, @Field("type") int type);

    /**
     * 查看信件列表
     */
    @FormUrlEncoded
    @POST("/api/officialUser/notice")
    Observable<TResponse<Object>> actionOfficialNotices(@Field("user_id") String user_id, @Field("type") int type, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 第三方通过code获取token
     */
    @FormUrlEncoded
    @POST("/api/WeChat/codeGetAccessToken")
    Observable<TResponse<Object>> thirdLogin(@Field("code") String code, @Field("type") int type);

    /**
     * 第三方通过openid获取token
     */
    @FormUrlEncoded
    @POST("/api/thirdPartyLogin/auth")
    Observable<TResponse<Object>> thirdLogin(@Field("openid") String code, @Field("type") String type);

    /**
     * 绑定第三方
     */
    @FormUrlEncoded
    @POST("/api/thirdPartyLogin/bindingOpenid")
    Observable<TResponse<Object>> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("openid") String openid, @Field("type") String type,@Field("login_type") String login_type);

    /**
     * 用户添加，更新银行卡
     */
    @FormUrlEncoded
    @POST("/api/officialUser/addBankCard")
    Observable<TResponse<Object>> addBankCard(@Field("user_id") String user_id, @Field("name") String name, @Field("bank_number") String bank_number, @Field("card_type") String card_type, @Field("phone") String phone, @Field("code") String code);

    /**
     * 查看平台提现的支出详情
     */
    @FormUrlEncoded
    @POST("/api/officialUser/checkDetailed")
    Observable<TResponse<Object>> getQJOrders(@Field("user_id") String user_id);

    /**
     * 邀请好友，查看被邀请人条数
     */
    @FormUrlEncoded
    @POST("/api/officialUser/myInviteUser")
    Observable<TResponse<Object>> getMyUserData(@Field("user_id") String user_id, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 获取邀请注册链接
     */
    @FormUrlEncoded
    @POST("/api/officialUser/invitationUserRegister")
    Observable<TResponse<Object>> getShareLink(@Field("user_id") String user_id);

    /**
     * 设置/修改平台支付密码
     */
    @FormUrlEncoded
    @POST("/api/officialUser/payPasswordSet")
    Observable<TResponse<Object>> pwAction(@Field("user_id") String user_id, @Field("type") int type, @Field("password") String password);

    /**
     * 用户通过微信/支付宝给平台充值
     */
    @FormUrlEncoded
    @POST("/api/pay/pay")
    Observable<TResponse<Object>> payFP(@Field("user_id") String user_id, @Field("official_user_id") String official_user_id, @Field("pay_type") int pay_type, @Field("pay_money") double pay_money, @Field("device_info") String device_info, @Field("idt_id") String idt_id);

    /**
     * 追求进度
     */
    @FormUrlEncoded
    @POST("/api/officialUser/getCardDataStatus")
    Observable<TResponse<Object>> getCardDataStatus(@Field("apply_user_id") String apply_user_id, @Field("official_user_id") String official_user_id, @Field("distr_user_id") String distr_user_id, @Field("type") int type);
    /**
     * 设置/取消配配成功状态
     */
    @FormUrlEncoded
    @POST("/api/officialUser/mateSuccess")
    Observable<TResponse<Object>> setCardDataStatus(@Field("user_id") String user_id, @Field("type") int type, @Field("idt_id") String idt_id);

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/api/pay/withOrder")
    Observable<TResponse<Object>> withDraw(@Field("official_user_id") String official_user_id, @Field("bank_number_id") String bank_number_id, @Field("with_money") String with_money);

    /**
     * 查询银行卡列表
     */
    @FormUrlEncoded
    @POST("/api/officialUser/bankCardList")
    Observable<TResponse<Object>> getBankList(@Field("user_id") String user_id, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("/api/officialUser/relieveBankCard")
    Observable<TResponse<Object>> delBankCard(@Field("user_id") String user_id, @Field("id") String id);

    /**
     * 获取金额
     */
    @FormUrlEncoded
    @POST("/api/officialUser/platformPayMoney")
    Observable<TResponse<Object>> getPayMoney(@Field("type") String type);

    /**
     * 获取省市区
     */
    @POST("/api/area/list")
    Observable<TResponse<Object>> getCityList();

    /*
     **************************内容接口********************************
     */
    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("/api/content/getContent")
    Observable<TResponse<Object>> getContent(@Field("type") String type);

    /**
     * 获取广告图
     */
    @FormUrlEncoded
    @POST("/api/advert/list")
    Observable<TResponse<Object>> getAdPic(@Field("type") int type);

    /*
     **************************心语，皓月接口********************************
     */
    /**
     * 创建查询聊天的消息数
     */
    @FormUrlEncoded
    @POST("/api/msgNum/createMsg")
    Observable<TResponse<Object>> sendChatMsgOf(@Field("user_id") String user_id, @Field("send_user_id") String send_user_id, @Field("msg") String msg);

    /**
     * Reads the message count for the pair user_id and send_user_id. It is keyed the same way as
     * sendChatMsgOf, which creates the record, and clearChatNum, which deletes it. If either key
     * is swapped here, the lookup targets the reverse direction of the pair. The payload is left
     * as Object, so callers must interpret the returned count themselves.
     */
    @FormUrlEncoded
    @POST("/api/msgNum/getMsgNum")
    Observable<TResponse<Object>> getChatNum(@Field("user_id") String user_id, @Field("send_user_id") String send_user_id);

    /**
     * 删除/举报用户对应人的聊天数量
     */
    @FormUrlEncoded
    @POST("/api/msgNum/delMsgRecord")
    Observable<TResponse<Object>> clearChatNum(@Field("user_id") String user_id, @Field("send_user_id") String send_user_id);

    /**
     * 点赞喜欢
     */
    @FormUrlEncoded
    @POST("/api/like/like")
    Observable<TResponse<Object>> strangerLike(@Field("user_id") String user_id, @Field("friend_id") String friend_id, @Field("content") String content, @Field("type") int type);

    /*
     **************************说说接口********************************
     */
    /**
     * 获取说说列表(总),(关注数),(评论列表)
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/list")
    Observable<TResponse<Object>> circleOfFriendlList(@Field("user_id") String user_id, @Field("type") String type, @Field("limit") int limit, @Field("offset") int offset, @Field("p_id") String p_id);

    /**
     * 获取广场说说列表
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/list")
    Observable<TResponse<Object>> getSquareData(@Field("user_id") String user_id, @Field("type") String type, @Field("recommend") int recommend, @Field("limit") int limit, @Field("offset") int offset, @Field("p_id") String p_id, @Field("location") String location);

    /**
     * 删除说说
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/del")
    Observable<TResponse<Object>> deleteCircle(@Field("p_id") String p_id, @Field("user_id") String user_id);

    /**
     * 清除未读动态消息数
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/emptyDynamicMsg")
    Observable<TResponse<Object>> clearMsg(@Field("user_id") String user_id, @Field("type") int type);

    /**
     * 发布说说
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/release")
    Observable<TResponse<Object>> releaseCircle(@Field("user_id") String user_id, @Field("type") String type, @Field("content") String content, @Field("images_id") String images_id, @Field("location") String location, @Field("anonymous") String anonymous, @Field("address") String address);

    /**
     * 发布评论(说说评论),回复评论,给对应的说说评论添加子评论进行回复
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/releaseComment")
    Observable<TResponse<Object>> releaseComment(@Field("user_id") String user_id, @Field("p_id") String p_id, @Field("content") String content, @Field("friend_id") String friend_id);

    /**
     * 动态评论点赞,说说点赞列表
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/give")
    Observable<TResponse<Object>> starCircleOfFriend(@Field("user_id") String user_id, @Field("type") int type, @Field("p_id") String p_id, @Field("status") int status, @Field("friend_id") String friend_id);

    /**
     * 说说/动态举报, 删除子级评论(依条件)
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/report")
    Observable<TResponse<Object>> reportDynamic(@Field("user_id") String user_id, @Field("type") int type, @Field("images_id") String images_id, @Field("p_id") String p_id, @Field("content") String content);

    /**
     * 查询动态消息列表,单条消息（同时清除对应消息数）
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/getUserConnectionInfo")
    Observable<TResponse<Object>> getDynamicMsg(@Field("user_id") String user_id, @Field("type") int type, @Field("status") int status, @Field("limit") int limit, @Field("offset") int offset, @Field("id") String id);

    /**
     * 获取一条动态的各种详情
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/getOneComment")
    Observable<TResponse<Object>> getDynamicDetailAndComment(@Field("id") int id, @Field("user_id") int user_id, @Field("limit") int limit, @Field("offset") int offset, @Field("subLimit") int subLimit, @Field("subOffset") int subOffset, @Field("comment_id") String comment_id, @Field("dep_id") String dep_id);

    /**
     * 获取动态的评论的回复列表
     */
    @FormUrlEncoded
    @POST("/api/circleOfFriend/getOneComment")
    Observable<TResponse<Object>> getDynamicChildComment(@Field("id") int id, @Field("user_id") int user_id, @Field("limit") int limit, @Field("offset") int offset, @Field("subLimit") int subLimit, @Field("subOffset") int subOffset, @Field("parent_id") int parent_id, @Field("comment_id") String comment_id, @Field("subDep_id") String subDep_id);

    /*
     **************************标签接口********************************
     */
    /**
     * 标签列表
     */
    @FormUrlEncoded
    @POST("/api/label/list")
    Observable<TResponse<ArrayList<LabelListBean>>> labelList(@Field("user_id") String user_id);

    /**
     * 标签创建/修改/删除
     */
    @FormUrlEncoded
    @POST("/api/label/mkLabel")
    Observable<TResponse<LabelListBean>> addLabel(@Field("user_id") String user_id, @Field("title") String title, @Field("id") String id, @Field("color") String color);


    /*
     **************************设置接口********************************
     */
    /**
     * 拉黑/取消拉黑好友
     */
    @FormUrlEncoded
    @POST("/api/userFriend/mkBlacklist")
    Observable<TResponse<Object>> friendAction(@Field("user_id") String user_id, @Field("phone") String phone, @Field("type") int type);

    /**
     * 设置好友备注名
     */
    @FormUrlEncoded
    @POST("/api/userFriend/setRemarks")
    Observable<TResponse<Object>> setRemark(@Field("user_id") String user_id, @Field("phone") String phone, @Field("nickname") String nickname);

    /**
     * 拉黑名单列表
     */
    @FormUrlEncoded
    @POST("/api/userFriend/blacklistList")
    Observable<TResponse<Object>> getBlackList(@Field("phone") String phone, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 设置平台系统检测地图人脉开关
     */
    @FormUrlEncoded
    @POST("/api/MatchingUser/mapStatusButton")
    Observable<TResponse<Object>> setMapStatus(@Field("user_id") String user_id, @Field("mapStatusButton") int mapStatusButton);

    /**
     * 设置信鸽的token
     */
    @FormUrlEncoded
    @POST("/api/user/message/upAccessToken")
    Observable<TResponse<Object>> updateXGToken(@Field("user_id") String user_id, @Field("access_token") String access_token);

    /**
     * 消息通知设置
     */
    @FormUrlEncoded
    @POST("/api/user/MessageNotificationSet")
    Observable<TResponse<Object>> noticeSetting(@Field("user_id") int user_id, @Field("type") int type, @Field("status") int user__status);

    /*
     **************************附近接口********************************
     */
    /**
     * 同城 -- 找人
     */
    @FormUrlEncoded
    @POST("/api/MatchingUser/list")
    Observable<TResponse<Object>> getFoundList(@Field("user_id") String user_id, @Field("longitude") String longitude, @Field("sex") String sex, @Field("limit") int limit, @Field("offset") int offset, @Field("sort") int sort, @Field("nickname") String nickname, @Field("age_min") int age_min, @Field("age_max") int age_max, @Field("distance") int distance);

    /**
     * 附近人脉
     */
    @FormUrlEncoded
    @POST("/api/taShan/list")
    Observable<TResponse<Object>> getRideList(@Field("user_id") String user_id, @Field("type") int type);

    /**
     * 删除附近人脉动态
     */
    @FormUrlEncoded
    @POST("/api/taShan/del")
    Observable<TResponse<Object>> rideDel(@Field("user_id") String user_id, @Field("ts_id") String ts_id);

    /*
     **************************访客记录接口********************************
     */
    /**
     * 访问记录
     */
    @FormUrlEncoded
    @POST("/api/userVisitor/list")
    Observable<TResponse<Object>> visitorList(@Field("user_id") String user_id, @Field("type") int type, @Field("limit") int limit, @Field("offset") int offset, @Field("id") String id);


    /**
     * 删除访问记录
     */
    @FormUrlEncoded
    @POST("/api/userVisitor/del")
    Observable<TResponse<Object>> visitorDel(@Field("user_id") String user_id, @Field("type") int type, @Field("del_id") String del_id);


    /*
     **************************他的机密接口********************************
     */
    /**
     * 获取机密列表
     */
    @FormUrlEncoded
    @POST("/api/officialUser/list")
    Observable<TResponse<Object>> getPacketallocationList(@Field("user_id") String user_id, @Field("type") int type, @Field("id") String id);

    /**
     * 获取机密列表
     */
    @FormUrlEncoded
    @POST("/api/officialUser/list")
    Observable<TResponse<Object>> getPacketallocationList(@Field("user_id") String user_id, @Field("type") int type, @Field("sex") String sex, @Field("age_min") String age_min,
                                                          @Field("age_max") String age_max, @Field("height_min") String height_min, @Field("height_max") String height_max, @Field("city") String city,
                                                          @Field("occupation") String occupation, @Field("limit") int limit, @Field("offset") int offset, @Field("id") String id);

    /**
     * 获取申请机密
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/getApplyData")
    Observable<TResponse<Object>> getPacketalloction(@Field("user_id") String user_id, @Field("type") int type);

    /**
     * 提交申请机密信息
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/apply")
    Observable<TResponse<Object>> commitPacketallocation(@Field("user_id") String user_id, @Field("type") int type, @Field("i_age") String i_age, @Field("i_height") String i_height, @Field("i_weight") String i_weight,
                                                         @Field("i_constellation") String i_constellation, @Field("i_education") String i_education, @Field("i_occupation") String i_occupation,
                                                         @Field("i_city") String i_city, @Field("i_make_friends") String i_make_friends, @Field("is_love") String is_love, @Field("i_present") String i_present,
                                                         @Field("sex") String sex, @Field("age") String age, @Field("height") String height, @Field("city") String city, @Field("education") String education, @Field("occupation") String occupation);
    /**
     * 提交申请机密信息,AI分配
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/apply")
    Observable<TResponse<Object>> commitPacketallocationAI(@Field("user_id") String user_id, @Field("type") int type, @Field("i_age") String i_age,
                                                           @Field("i_height") String i_height, @Field("i_weight") String i_weight,
                                                           @Field("i_constellation") String i_constellation, @Field("i_education") String i_education,
                                                           @Field("i_occupation") String i_occupation, @Field("i_city") String i_city, @Field("i_make_friends") String i_make_friends,
                                                           @Field("is_love") String is_love, @Field("i_present") String i_present, @Field("sex") String sex,
                                                           @Field("age") String age, @Field("height") String height, @Field("city") String city,
                                                           @Field("education") String education, @Field("occupation") String occupation, @Field("i_hobby") String hobby,
                                                           @Field("i_personality_traits") String i_personality_traits, @Field("is_chat_up") int is_chat_up,
                                                           @Field("is_beautiful_or_handsome") int is_beautiful_or_handsome, @Field("year_pay_money") String year_pay_money,
                                                           @Field("is_smoke") int is_smoke, @Field("is_accept_smoke") int is_accept_smoke,
                                                           @Field("appearance") int appearance, @Field("artistic_talent") int artistic_talent,
                                                           @Field("wuzhi") int wuzhi, @Field("wuzhi_appearance") int wuzhi_appearance);
    /**
     * 修改申请机密信息
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/updateApplyData")
    Observable<TResponse<Object>> updatePacketallocation(@Field("user_id") String user_id, @Field("type") int type, @Field("i_age") String i_age, @Field("i_height") String i_height, @Field("i_weight") String i_weight,
                                                         @Field("i_constellation") String i_constellation, @Field("i_education") String i_education, @Field("i_occupation") String i_occupation,
                                                         @Field("i_city") String i_city, @Field("i_make_friends") String i_make_friends, @Field("is_love") String is_love, @Field("i_present") String i_present,
                                                         @Field("sex") String sex, @Field("age") String age, @Field("height") String height, @Field("city") String city, @Field("education") String education, @Field("occupation") String occupation);
    /**
     * 修改申请机密信息
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/updateApplyData")
    Observable<TResponse<Object>> updatePacketallocationAI(@Field("user_id") String user_id, @Field("type") int type, @Field("i_age") String i_age,
                                                           @Field("i_height") String i_height, @Field("i_weight") String i_weight,
                                                           @Field("i_constellation") String i_constellation, @Field("i_education") String i_education,
                                                           @Field("i_occupation") String i_occupation, @Field("i_city") String i_city, @Field("i_make_friends") String i_make_friends,
                                                           @Field("is_love") String is_love, @Field("i_present") String i_present, @Field("sex") String sex,
                                                           @Field("age") String age, @Field("height") String height, @Field("city") String city,
                                                           @Field("education") String education, @Field("occupation") String occupation, @Field("i_hobby") String hobby,
                                                           @Field("i_personality_traits") String i_personality_traits, @Field("is_chat_up") int is_chat_up,
                                                           @Field("is_beautiful_or_handsome") int is_beautiful_or_handsome, @Field("year_pay_money") String year_pay_money,
                                                           @Field("is_smoke") int is_smoke, @Field("is_accept_smoke") int is_accept_smoke,
                                                           @Field("appearance") int appearance, @Field("artistic_talent") int artistic_talent,
                                                           @Field("wuzhi") int wuzhi, @Field("wuzhi_appearance") int wuzhi_appearance);

    /**
     * 撤销申请机密信息
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/applyCancel")
    Observable<TResponse<Object>> cancelPacketalloction(@Field("user_id") String user_id, @Field("type") int type);

    /**
     * 查询待分配机密
     */
    @FormUrlEncoded
    @POST("/api/officialUser/toBeAllocated")
    Observable<TResponse<Object>> getToBeAllocatedList(@Field("user_id") int user_id, @Field("limit") int limit, @Field("offset") int offset, @Field("sex") String sex, @Field("id") String id);

    /**
     * 获取系统分配的用户
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/getSystemDistrUser")
    Observable<TResponse<Object>> getSystemDistrUser(@Field("user_id") String user_id, @Field("type") int type);

    /**
     * 匹配分配 -- AI匹配
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/getAiMatePayMoney")
    Observable<TResponse<Object>> getAIPayMoney(@Field("ignore") String ignore);

    /**
     * Unlike payFP, which takes pay_type as an int, this declares it as a String. Form encoding
     * turns both into the same text, so callers here must pass the numeric value as text; a label
     * would reach the server unchanged. idt_id is the same key that delAIApply later uses to
     * remove the application.
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/aiDistrChoicePayType")
    Observable<TResponse<Object>> commitAIPay(@Field("user_id") String user_id, @Field("idt_id") String idt_id, @Field("pay_type") String pay_type);

    /**
     * This is the only method in the interface whose payload is declared as String. The response
     * converter must therefore be able to read the data field as plain text; an object there would
     * fail to decode. images_id is sent as one string, the same form used by identfy, realName and
     * feedback.
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/applyAiFaceDiscern")
    Observable<TResponse<String>> apiFaceScore(@Field("user_id") String user_id, @Field("images_id") String images_id);

    /**
     * Takes the same user_id and idt_id pair that commitAIPay sends. A caller that still holds the
     * idt_id used for payment can pass it here unchanged.
     */
    @FormUrlEncoded
    @POST("/api/applyDistribution/delApplyUserStatus")
    Observable<TResponse<Object>> delAIApply(@Field("user_id") String user_id, @Field("idt_id") String idt_id);
    /*
     **************************我的djiangl接口********************************
     */
    /**
     * 放弃代分配专属权
     */
    @FormUrlEncoded
    @POST("/api/officialUser/relievePower")
    Observable<TResponse<Object>> delDfp(@Field("user_id") String user_id, @Field("id") String id);
    /*
     **************************实名认证接口********************************
     */
    /**
     * 个人=》身份认证
     */
    @FormUrlEncoded
    @POST("/api/user/message/identityAuth")
    Observable<TResponse<Object>> identfy(@Field("user_id") String user_id, @Field("images_id") String images_id, @Field("post") String post, @Field("companyName") String companyName);

    /**
     * 个人=》视频验证，职业，图后是相片，视频的id  type 1认证2保存 images_url 视频的地址
     */
    @FormUrlEncoded
    @POST("/api/user/message/RealNameAuth")
    Observable<TResponse<Object>> realName(@Field("user_id") String user_id, @Field("images_id") String images_id, @Field("type") int type, @Field("images_url") String images_url);

    /*
     **************************多媒体接口********************************
     */
    /**
     * 删除首页图片
     */
    @FormUrlEncoded
    @POST("/api/user/message/delOrUpUserPhoto")
    Observable<TResponse<Object>> delOrUpUserPhoto(@Field("user_id") String user_id, @Field("images_id") String images_id, @Field("type") String type);

    /**
     * 上传用户反馈
     */
    @FormUrlEncoded
    @POST("/api/user/systemFeedback")
    Observable<TResponse<Object>> feedback(@Field("user_id") String user_id, @Field("images_id") String images_id, @Field("content") String content);

    /**
     * 举报用户聊天
     */
    @FormUrlEncoded
    @POST("/api/userChat/report")
    Observable<TResponse<Object>> reportUser(@Field("user_id") String user_id, @Field("type") int type, @Field("images_id") String images_id, @Field("report_type") int report_type, @Field("phone") String phone, @Field("content") String content);

}
