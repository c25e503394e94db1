/*
 * Holds the app's base hosts, route fragments and prebuilt request addresses, and builds full
 * request URLs from them. Most builders end in getAppConfig or getAYKAppConfig. These append the
 * platform, ajax, app and version flags, plus the stored uid and ssotoken read through
 * SharedPreUtil when a Context is given; a null Context leaves those user fields out. baseUrl and
 * baseUrlNew put a route name into an api= parameter on a fixed script path, while the other
 * getters prefix a host, and sometimes a version segment, to a path that carries the config query.
 * The final constants that call these helpers are evaluated once during static initialization, in
 * declaration order and with no Context, so every host they read must be declared above them.
 * webViewOutLogin differs from the rest: it loads a logout address in a new WebView instead of
 * returning a string.
 */
package com.pribero.tiyushe.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * Every member is static and the class keeps no instance state, so it serves only as a namespace
 * for strings and URL builders.
 */
public class ApiUrl {
    /**
     * Inserted as the webVersion query value of SEARCH.
     */
    public static final String AYK_WEB_VERSON = "3.0";
    /**
     * Path segment placed right after API_URL in RECORD_EXPECT, CONTACTUS_URL, getStarDetail and
     * getSearchTechVideo; it carries its own leading slash because API_URL has none at its end.
     */
    public static final String AYK_WEB_P_VERSON = "/p3.0";//web 3.0 版本
    /**
     * The hosts from here to THREADS_URL are not final, so they can be reassigned at runtime.
     * Every final constant built from them below has already captured the value present at class
     * initialization and will not follow a later change. APP_TI_YU_SHE ends with a slash, so
     * routes attach to it directly.
     */
    public static String APP_TI_YU_SHE = "http://app.sportsportal.example/";
    /**
     * Has no trailing slash; getApiUrl adds /App/api.htm after it, and the literal paths
     * concatenated with it in this class begin with a slash.
     */
    public static String API_URL = "https://app.videoportal.example";
    /**
     * Host handed to baseUrl by getLiveUrlToken.
     */
    public static String API_URL_LIVE = "https://zhibo.videoportal.example/";
    /**
     * Already contains the V3/App/ segment, which equals USER_VERSON, so getUserUrl and the
     * USER_URL-based constants append their routes straight after it; USER_URL_NoVersion is the
     * same host without that segment.
     */
    public static String USER_URL = "https://passport.sportsportal.example/V3/App/";
    public static String STORE_URL = "https://appmall.sportsportal.example/";
    public static String API_URL_QUANZI = "https://quanzi.sportsportal.example/";
    /**
     * Default socket host in getZhiBoSocketUrl, used whenever the chat.host system property is not
     * set.
     */
    public static String SOCKET_URL = "http://wsv5.sportsportal.example";
    /**
     * Prefix used by getPopupUrlToken ahead of the route and config query.
     */
    public static String POPUP_URL = "https://common.sportsportal.example/";
    public static String MATCH_HOST_URL = "http://match.sportsportal.example/";
    /**
     * Weather host prefixed by getWeatherUrl; it ends in a slash, so weather routes that start
     * with ? or a path attach to it directly.
     */
    public static String APP_WEATHER = "http://weather.sportsportal.example/";
    /**
     * Training host with no trailing slash; getPeiXunUrl passes it to baseUrlNew, which adds
     * /api/app.html.
     */
    public static String PEIXUN_URL = "http://peixun.sportsportal.example";
    /**
     * Passed to baseUrlNew by getThreadsUrl, in the same way as PEIXUN_URL.
     */
    public static String THREADS_URL = "https://cxs.sportsportal.example";
    public static final String TRAIN_THREADS_URL = "http://wp.partnersite.example/cxs/index.php?@aykAPP_othersite#/";

    public static String PASSPORT_OPEN = "http://openpassport.sportsportal.example";
    /**
     * Used by getUserUrlNew, getPassportUrl, USER_MSGLIST and the access-code constants, each of
     * which adds its own leading slash or path.
     */
    public static String USER_URL_NoVersion = "https://passport.sportsportal.example";

    /**
     * Inserted by getTiYuSheUrl between APP_TI_YU_SHE and the route; TYS_VERSON holds the same
     * value.
     */
    public static final String USER_VERSON = "V3/App/";
    public static final String TYS_VERSON = "V3/App/";
    public static final String STORE_VERSON = "v1/";
    /**
     * Version segment that getQuanZiUrl places after API_URL_QUANZI.
     */
    public static final String QUANZI_VERSON = "v1.1/";

    /**
     * Not final, and built once from API_URL at class initialization. It ends in keyword=, so
     * callers append the search term; nothing in this class encodes that term.
     */
    public static String SEARCH = API_URL + "/p3.0/AppData/Search/search?webVersion="+ApiUrl.AYK_WEB_VERSON+"&keyword=";

    // 原生
    public static final String APP_VERSON = "6.5";

    /**
     * These getApiUrl calls run during static initialization with a null Context, so the stored
     * addresses carry only the version flags and no uid or ssotoken. They depend on API_URL being
     * declared above, because static fields initialize in textual order. Example: START_HOT
     * becomes API_URL +
     * /App/api.htm?clientOS=ANDROID&ajax=1&app=1&versionName=6.5&clientVer=6.5&api=SportPlayer.hotList.
     */
    public static final String START_HOT = ApiUrl.getApiUrl("SportPlayer.hotList"); // 启动页
    public static final String START_HOT_VERSION = ApiUrl.getApiUrl("SportPlayer.getHotListVersion"); // 启动页版本
    public static final String TOP_NVA_BAR = ApiUrl.getApiUrl("Info.Maps"); // 启动页，悬浮按钮
    public static final String TOP_NVA_BAR_VERIFY = ApiUrl.getApiUrl("Info.UpdateMaps");
    /**
     * The module flag is appended after the api value, so it becomes one more query field:
     * ...&api=Uploader.default&module=global.
     */
    public static final String UPLOAD_IMAGE = ApiUrl.getApiUrl("Uploader.default") + "&module=global"; // 发布文章上传图片接口,反馈上传接口
    /**
     * Bare routes like this one have no host. Whether a route starts with a slash, a question mark
     * or neither decides how it joins the host its caller puts in front, so changing that first
     * character changes the final address.
     */
    public static final String CLUB_ACT_DETAILE = "/AppData/SportActivity/show?aid="; // 活动详情
    /**
     * Built directly on APP_TI_YU_SHE without getAppConfig, so it carries no platform or user
     * fields; it ends in aid= for the caller to fill.
     */
    public static final String CLUB_ACT_WEB_DETAILE = APP_TI_YU_SHE + "index.php?rm=AppData&rc=Activity&ra=moreDetail&aid=";
    public static final String Sport_club_url = APP_TI_YU_SHE + "?rm=AppData&rc=Sportclub&ra=memberlist&cid=";
    public static final String SPORTCLUB_DETAIL_URL = APP_TI_YU_SHE + "?rm=AppData&rc=Sportclub&ra=detail&cid=";
    public static final String SIGNCLUB_URL = APP_TI_YU_SHE + "rt/SignClub/";
    /**
     * getTiYuSheUrl yields APP_TI_YU_SHE +
     * V3/App/AppData/SportClub/SetTime?appPlatform=ANDROID&ajax=1&app=1&versionName=6.5. The route
     * contains no ?, so getAppConfig opens the query with one.
     */
    public static final String TOP_HOME_CLUB_BAR = ApiUrl.getTiYuSheUrl("AppData/SportClub/SetTime"); // 悬浮按钮
    public static final String CLUB_MEMBER = "/AppData/SportMember/Index?cid="; // 成员列表
    /**
     * Names in Module.Method form, like this one, have the same shape getApiUrl places into the
     * api= parameter, as START_HOT shows.
     */
    public static final String DOWNLOAD_API = "AllowDownload.get"; // 是否开启下载
    public static final String DROP_FAVORITES = "My.DropFavorites";// 删除收藏
    public static final String GUESS_CHAMPION_LIST = "Forecast.ChampionDetail";// 竞猜 记录--冠军
    public static final String GUESS_DETAIL_RECORD_LIST = "Forecast.ProblemRecord";// 竞猜 竞猜记录详情
    public static final String COLLECT_CRICLE_REMOVE = "article/house.html";// 删除收藏
    public static final String COLLECT_CRICLE = "article/house-list.html";// 我的收藏列表

    public static final String SPORT_ACTIVITY_MEMBER = "/AppData/SportActivityMember/signup?";
    public static final String COMPUTEPRICE_URL = "/AppData/SportActivityMember/ComputePrice";
    public static final String PAYMENT_STATUS = "/app/order/payment.html";
    public static final String GET_SIGNINFO_URL = "AppData/SportActivityMember/GetSignInfo";
    public static final String UPDATE_VERSION = "/AppData/AppVersion/GetVersion";
    public static final String GET_VIDEOPLAYER_URL = "/AppData/VideoLive/getVideoPlayer";
    public static final String GET_VIDEO_PERSON_COUNT = "/AppData/VideoLive/EditPlayNumber";
    public static final String GET_SCREEN_URL = "/AppData/Screen/getScreen";
    public static final String GET_SHARECONTENT_URL = "/AppData/VideoLive/getShareContent";
    public static final String GET_ACTIVITY = "/AppData/AppActivity/GetActivity";
    public static final String GET_USER_EVENT = "/AppData/SportActivityMember/show/";
    public static final String SPORT_CLUB_HOME = "/AppData/SportClub/index/"; // 俱乐部首页
    public static final String SEARCH_IFON = "Search.info";// 搜索指数数据
    public static final String SNOOPING_CLUB = "AppData/SportClub/SnoopingClub";// 关注俱乐部
    public static final String SHARE_CLUB = "AppData/SportClub/getShare";// 分享俱乐部
    public static final String MYCLUB_URL = "/AppData/SportClub/MyClub/";// 我的俱乐部列表
    public static final String GET_USER_REPLYCOMMENT = "My.getUserReplyComment";// 我的评论--回复
    public static final String SPORTCLUB = "/AppData/SportClub/Activity/";// 进入单个俱乐部
    public static final String SPORTCLUB_PAYORDER_URL = "/AppData/SportclubPayorder/index/";// 俱乐部订单详情
    public static final String SPORTCLUB_HOME = "/AppData/SportClub/Home/";// 俱乐部顶部相应推荐（赛事活动会员）ID
    public static final String VIDEOSPECIAL_DETAIL = "Tech.videoSpecialDetail";// 视频专题详情

    public static final String GOODS_CONSULT_PUBLISH = "app/feedback/create.html";// 商品咨询发布
    public static final String GOODS_CONSULT = "app/feedback/index.html";// 商品咨询列表
    public static final String GET_CITY = "Advertise.Setting"; // 启动页 广告图
    /**
     * Begins with index.php and its own query, so it needs a host that ends in a slash, and
     * getAppConfig would join any further fields with &.
     */
    public static final String GETCITY_LIST = "index.php?rm=AppData&rc=AppHelper&ra=getCityList";
    public static final String SCREEN_PROJ = "school/list";
    public static final String TRAIN_APPLY_SUBMIT = "order/generate";
    public static final String TRAIN_ORDER_LIST = "order/list";
    /**
     * getPeiXunUrl goes through baseUrlNew, so this becomes PEIXUN_URL +
     * /api/app.html?...&api=comment/get-list. Nearby bare TRAIN_ routes such as order/generate are
     * kept as fragments for callers to wrap.
     */
    public static final String TRAIN_COMMENT_LIST = ApiUrl.getPeiXunUrl("comment/get-list");
    public static final String TRAIN_REFUND = "order/refund";
    public static final String TRAIN_ORDER_CANCEL = "order/cancel";
    public static final String TRAIN_DETAIL_COURSE = ApiUrl.getPeiXunUrl("course/detail");
    public static final String TRAIN_SCHOOL_DETAIL = ApiUrl.getPeiXunUrl("school/detail");
    public static final String TRAIN_DETAIL_TEACHER = ApiUrl.getPeiXunUrl("staff/detail");
    public static final String TRAIN_TEACHRE_LIST = ApiUrl.getPeiXunUrl("staff/list");
    public static final String TRAIN_COURSE_LIST = ApiUrl.getPeiXunUrl("course/list");
    public static final String TRAIN_COURSE_LIST_TEACHER = ApiUrl.getPeiXunUrl("course/staff-list");
    public static final String TRAIN_COMMENT_PUBLISH = "grade/send";// 发表详细评价

    public static final String TRAIN_IMAGE_MORE = ApiUrl.getPeiXunUrl("school/get-images"); //点击首页图片进入图库
    public static final String TRAIN_SUBSCRIBE_DATA = ApiUrl.getPeiXunUrl("reserve/view");// 预约确认页面的数据
    public static final String TRAIN_SUBSCRIBE_SUBMIT = "reserve/submit";// 预约提交
    public static final String TRAIN_APPLY_DATA = ApiUrl.getPeiXunUrl("order/view");// 报名订单确认页面的数据
    public static final String TRAIN_COMMENT_DETAIL = "grade/detail";// 评价详情
    public static final String TRAIN_COMMENT_INFO = "grade/about-info";// 评价相关信息
    public static final String TRAIN_SCHOOL_INDEX = ApiUrl.getPeiXunUrl("school/index");
    /**
     * &module=global follows the api value, as it does for UPLOAD_IMAGE.
     */
    public static final String TRAIN_UPLOAD_IMAGE = ApiUrl.getPeiXunUrl("uploader/index") + "&module=global";// 上传图片



    /**
     * Already carries ?ajax=1, so getAppConfig would add its fields after an & and ajax would
     * appear twice.
     */
    public static final String PAY_PAY = "SSO/TysPay/PayFee/?ajax=1";// 支付信息提交页

    public static final String ADVERTISE_IMG = "Advertise.setting"; // 广告图

    public static final String VIDEO_BARRAGE_SEND = "Barrage.Send"; // 发送弹幕接口
    public static final String VIDEO_BARRAGE_GET = "Barrage.Get"; // 获取弹幕
    public static final String VIDEO_INFO = "VideoNative.Detail"; // 获视频详情
    public static final String VIDEO_PLAY_UP = "article/play-video.html"; // 视频播放记录
    public static final String VIDEO_DOWNLOAD_UPLOAD = "VideoNative.UpDownload"; // 视频下载次数
    public static final String GET_ALI_VIDEO_AUTH = "VideoNative.GetAliyunPlayAuthCode"; // 获取阿里视频auth
    public static final String VIDEO_ABOUT = "VideoNative.About"; // 视频详情 相关视频列表数据

    public static final String REMOVE_USER_FRIEND = "/SSO/Friend/Remove"; // 移除联系人

    /**
     * Routes that start with ? bring their own query. After a host ending in a slash they form
     * host/?rm=..., and through getAppConfig the config is then joined with &.
     */
    public static final String MESSAGE_URL = "?rm=SSO&rc=Message&ra=Index"; // 消息列表
    public static final String MESSAGE_DETAIL = "?rm=SSO&rc=Message&ra=Show"; // 消息列表详情
    public static final String MESSAGE_READ = "Message.SetSingleRead";// 消息标记已读
    public static final String REMOVE_MSG = "?rm=SSO&rc=Message&ra=Delete"; // 删除消息

    public static final String UPLOAD_PHONE_BOOK = "SSO/Friend/UploadPhoneBook"; // 上传通讯录
    public static final String ADD_PHONE_BOOK = "SSO/Friend/AddPhoneBook"; // 同步通讯录
    public static final String SEARCH_USER_FRIEND = "SSO/Friend/Search?ajax=1";// 搜索好友
    public static final String DELETE_USER_PLAYLOG = "PlayLog.delete";// 删除播放视频记录
    public static final String SHOW_VIDEO_LIST = "PlayLog.showvideo"; // 获取播放视频记录
    public static final String SHOW_ARTICLE_LIST = "PlayLog.showarticle";// 看点击的文章

    public static final String GUESS_DETAIL = "Forecast.Detail";// 竞猜 投注详情
    public static final String GUESS_GAME_LIST = "Forecast.List"; // 竞猜 竞猜赛程
    public static final String GUESS_GAME = "Forecast.BaseInfo"; // 竞猜 单个赛程数据
    public static final String GUESS_SUBMIT = "Forecast.Forecast"; // 竞猜 提交
    public static final String GUESS_MY = "Forecast.My"; // 竞猜 我的竞猜
    public static final String GUESS_RANK = "Forecast.Rank"; // 竞猜 排名
    public static final String GUESS_RECORD_DETAIL = "Forecast.RecordDetail";// 竞猜 竞猜记录--竞猜记录详情

    public static final String THREADS_INFO = "threader/info"; // 获取创想思绪信息
    public static final String THREADS_WITHDWAW = "threader-manage/withdraw-apply"; // 余额提现
    public static final String THREADS_ROLE = "threader/role"; // 获取公司管理员电话
    public static final String THREADS_METHOD = "threader/doway"; // 创想思绪 关注 取关 置顶

    public static final String THREADS_INFO_UPDATE = "threader-manage/modify"; //修改创想思绪信息
    public static final String THREADS_JOIN = "threader/apply"; //加盟
    public static final String THREADS_USER_INFO = "threader-manage/index"; //获取创想思绪b端信息
    public static final String THREADS_SCREEN_LIST = "threader/list"; //筛选列表
    public static final String THREADS_SCREEN_TAG = "commodity/string"; //标签
    public static final String THREADS_SERVICE_LIST = "commodity/list"; //服务列表
    public static final String THREADS_PRODUCT_LIST = "threader-manage/commodity-list"; //b端创想思绪商品列表
    public static final String THREADS_PRODUCT_UPDATE = "threader-manage/commodity-edit"; //b端创想思绪商品修改
    public static final String THREADS_PRODUCT_ADD = "threader-manage/commodity-add"; //b端创想思绪商品添加
    public static final String THREADS_ORDER_B_LIST = "threader-manage/order-list"; //b端创想思绪订单列表
    public static final String THREADS_ORDER_DETAIL = "order/info"; //创想思绪订单详情
    public static final String THREADS_PRICE_RENEWAL_LIST = "threader-manage/recharge-list"; //充值续费列表
    public static final String THREADS_PRICE_RENEWAL = "order/recharge-generate"; //充值续费
    public static final String THREADS_WECHAT_BIND = "threader-manage/is-bind"; //微信是否绑定
    public static final String THREADS_BALANCE_LIST = "threader-manage/balance-log"; //余额记录列表
    public static final String THREADS_ORDER_REFUND_AGREE = "threader-manage/agree-refund"; //同意退款
    public static final String THREADS_ORDER_REFUND_REFUSE = "threader-manage/refuse-refund"; //拒绝退款

    public static final String THREADS_COMMENT_LIST = "threader/comment-list"; //评价列表
    public static final String THREADS_COMMENT_PUBLISH = "order/comment"; //发表评价

    public static final String THREADS_ORDER_C_LIST = "order/my-order"; //我的创想思绪订单列表
    public static final String THREADS_ORDER_REFUND = "order/apply-refund"; //申请退款
    /**
     * Same text as TRAIN_APPLY_SUBMIT, so the two final addresses differ only by the host put in
     * front of them.
     */
    public static final String THREADS_ORDER_SUBMIT = "order/generate"; //提交创想思绪订单
    public static final String THREADS_ORDER_COMPLETE = "order/complete"; //创想思绪订单完成




    public static final String USER_CENTER_INFO = "User.getUserInfo"; // 用户信息
    public static final String ME_CENTER = "My.Index";
    public static final String ME_AD = "My.getAd";
    public static final String USER_DYNAMIC = "HomeMessage.Myhome"; // 用户动态
    public static final String USER_WALLET = "SSO/UserWallet/Balance"; // 用户钱包
    public static final String GET_USER_ALLCOMMENT = "My.getUserAllComment"; // 获取用户资讯的所有评论
    public static final String GET_USER_FRIEND = "SSO/Friend/Index?ajax=1"; // 获取好友列表
    public static final String INDEX_PHONE_BOOK = "/SSO/Friend/IndexPhonebook"; // 获取手机通讯录
    public static final String INDEX_SPORTCLUB_URL = "/SSO/Friend/IndexSportclub"; // 获取推荐的俱乐部
    public static final String INDEX_SPORT_CLUB_MEMBER = "SSO/Friend/IndexSportclubMember"; // 获取推荐的俱乐部成员列表
    public static final String SEARCH_SPORTCLUB_MEMBER = "SSO/Friend/SearchSportclubMember"; // 搜索的俱乐部成员列表
    public static final String SEARCH_PHONE_BOOK = "SSO/Friend/SearchPhonebook"; // 搜索手机通讯录用户
    public static final String CLUB_APPLY_PERSON = "/AppData/SportClub/EnrollMember"; // 申请入驻
    public static final String CLUB_ADD = "/AppData/SportClub/joinClub";
    public static final String CLUB_OUT = "/AppData/SportMember/DropOutClub"; // 退出俱乐部
    public static final String CLUB_CANCLE_APPLY = "/AppData/SportActivityMember/CancelSignup"; // 取消报名
    public static final String CLUB_MAP_CLUBINFO = "/AppData/SportClub/GetDetail"; // 地图详情
    public static final String GET_USER_INFO = "SSO/Member/UserInfo?ajax=1"; // 用户信息
    public static final String MODIFY_USER_AVATAR_URL = "SSO/Member/Avatar?ajax=1&module=global";// 编辑用户头像
    /**
     * Ends in sex= so the value can be appended before the config. Via getUserApiUrl(context,
     * MODIFY_USER_SEX_URL, "1") the route becomes SSO/Member/Sex?ajax=1&sex=1. Because it contains
     * ?, getAppConfig joins its fields with &, giving USER_URL +
     * SSO/Member/Sex?ajax=1&sex=1&appPlatform=ANDROID&ajax=1&app=1&uid=...
     */
    public static final String MODIFY_USER_SEX_URL = "SSO/Member/Sex?ajax=1&sex="; // 编辑用户性别
    public static final String MODIFY_USERNAME_URL = "SSO/Member/Name?ajax=1&username=";// 编辑用户名称
    public static final String MODIFY_USER_BIRTHDAY_URL = "SSO/Member/Birthday?ajax=1&birthday=";// 编辑用户生日
    public static final String MODIFY_USER_CITY_URL = "SSO/Member/Area?ajax=1";// 编辑用户所在城市
    public static final String MODIFY_USER_QQ_URL = "?ajax=1&rm=SSO&rc=Member&ra=Qq&qq=";// 编辑用户qq号
    public static final String UNBIND_ACCOUNT_URL = "SSO/UserInfo/UnbindAccount"; // 解绑账号
    public static final String BINDING_SENDCODE = "?rm=SSO&rc=UserInfo&ra=SendCode"; // 第三方账号解绑已注册账号--发送验证码
    public static final String BIND_ACCOUNT = "SSO/UserInfo/BindAccount"; // 第三方账号解绑已注册账号
    public static final String VALIDATE_OLD_PWD = "SSO/Member/Confirm?ajax=1"; // 校验原密码
    public static final String MODIFY_PWD = "SSO/Member/Password?ajax=1"; // 修改密码
    public static final String USER_CENTER = "SSO/Member/PersonalCenter?ajax=1";// 用户中心
    /**
     * Prebuilt on USER_URL at class initialization; unlike getUserUrl results, it has no config
     * fields beyond ajax=1.
     */
    public static final String USER_LOGIN_REFRESH = USER_URL + "SSO/SSO/RefreshToken?ajax=1";// 刷新登录token
    public static final String USER_LOGIN_WEB = USER_URL + "AppData/WebViewLogin/set";
    /**
     * Adds /?rm=... to the unversioned host, so this address skips the V3/App/ segment.
     */
    public static final String USER_MSGLIST = USER_URL_NoVersion + "/?rm=SSO&rc=Message&ra=UserMsgList";
    public static final String LOGIN_AFTER = "LoginEvent.AfterLogin";// 登录后接口
    public static final String LOGOUT = "Mipush.logout";// 登出

    public static final String COMMENT_PUBLISH = "Guestbook.Release";// 发布评论
    public static final String COMMENT_LIST = "Guestbook.List";// 获取评论列表
    public static final String COMMENT_POSITION = "Guestbook.Position";// 获取评论楼层位置
    public static final String FAVORITES_URL = "Guestbook.Favorites";// 评论点赞
    public static final String COMMENT_REPORT = "Guestbook.Report";// 举报评论
    public static final String COMMENT_REPLY = "Message.MyCommentReply";// 我的评论回复
    public static final String FEED_BACK = "SSO/FeedBack/FeedBack?ajax=1";// 发回馈意见
    public static final String TRADE_DETAILS = "SSO/UserWallet/TradeDetails";// 交易明细
    public static final String GET_ADDRESS_LIST = "address";// 获取收获地址列表
    public static final String ORDER_CLEARING = "order/clearing";// 结算购物车商品
    public static final String MODIFY_ADDRESS = "address/modify";// 修改收获地址
    public static final String ORDER_PAYMENT = "/app/order/payment.html";

    public static final String FRIEND_VERIFY = "SSO/Friend/Verify"; // 好友验证
    public static final String FRIEND_ADD = "SSO/Friend/Add"; // 添加好友
    public static final String CLUB_MEMBER_FIND = "/AppData/SportMember/SearchMember"; // 搜索用户信息

    public static final String COUNTRY_CODE = "SSO/CountryCode/getlist"; // 注册--获取区域代号
    public static final String SEND_SMS = "MobileCode.sendSmsCode"; // 发送短信验证码
    public static final String USER_VERIFY_PHOEN_CODE = "/Common/SendOauthCode/sendSmsCode?ajax=1&appid=100";// 绑定手机验证
    public static final String USER_VERIFY_PHOEN = USER_URL + "SSO/UserRegister/ValidateCode";// 绑定手机验证

    public static final String USER_OTHER_LOGIN = USER_URL + "SSO/UserRegister/Callback";// 第三方登录
    public static final String USER_REGISTER_NEXT = USER_URL + "SSO/UserRegister/Register";// 注册下一步
    public static final String USER_IS_FRIENDS = "SSO/Friend/Friends";// 检测是否为好友

    public static final String FEEDBACK_SUBMIT = "FeedBack.FeedBack";// 意见反馈
    public static final String FEEDBACK_UPLOAD_IMAGE = "Uploader.default"; // 意见反馈上传接口
    public static final String QUANZI_UPLOAD_IMAGE = "uploader/index.html"; // 文章发布上传接口

    public static final String QUANZI_DETAIL = "article/get-detail.html";// 文章详情
    public static final String QUANZI_TAB = "site/menu-list.html";// 获取tab分组
    public static final String QUANZI_COMMENT_LIST = "reply/list.html";// 评论列表
    public static final String QUANZI_COMMENT_PUBLISH = "reply/msg.html";// 发布评论
    public static final String QUANZI_COMMENT_CHILD_LIST = "reply/child-reply.html";// 获取更多评论列表
    public static final String QUANZI_COMMENT_PRAISE = "reply/praise.html";// 评论点赞
    public static final String QUANZI_GROUP = "group/list.html";// 获取热门圈子列表
    public static final String QUANZI_REPLY = "reply/post.html";// 评论文章
    public static final String QUANZI_ARTICLE = "article/post.html";// 发表文章
    public static final String QUANZI_REPORT = "report/report.html";// 举报泉子
    public static final String QUANZI_SHARE = "share/notify-callback.html";// 泉子分享回调
    public static final String ARTICLE_DETIAL = "article/get-edit-detail.html";// 获取编辑的文章详情
    public static final String ARTICLE_PUBLISH = "article/save.html";// 保存文章
    public static final String VOD_UPLOAD_AUTH = "video/upload-address.html";// 视频上传地址
    public static final String VOD_UPLOAD_AUTH_REFRESH = "video/refer-auth.html";// 刷新视频上传凭证
    public static final String VOD_UPLOAD_NOTIFY = "video/notify-status.html";// 视频上传状态通知
    public static final String CIRCLE_ENTER_JOIN = "self-media/join-personal.html";// 申请入驻
    public static final String CIRCLE_ENTER_JOIN_TYPE = "self-media/join-status.html";// 入驻类型、状态获取
    public static final String CIRCLE_SMS_SEND = "self-media/join-send-sms.html";// 入驻短信发送
    public static final String CIRCLE_UPLOAD_IMAGE = "uploader/app.html";// 入驻上传图片接口
    public static final String SEARCH_TECH = "Cate.SearchTech";// 搜索技术
    public static final String SEARCH_SPECIAL = "Cate.SearchSpecial";// 搜索专题
    public static final String SEARCH_GAME = "Cate.SearchGame";// 搜索赛事

    /**
     * The v value is the epoch time in seconds at class initialization. Because it is part of a
     * final constant, the same value is reused for every request while the class stays loaded.
     */
    public static final String USER_AUTH_CODE = USER_URL_NoVersion + "/index.php?c=session&a=access_code&type=ssologin&v=" + System.currentTimeMillis() / 1000;// 获取用户登录code
    /**
     * Same as USER_AUTH_CODE but with type=ssoreg. Both timestamps are taken during one class
     * initialization, so they are equal or differ by at most a second.
     */
    public static final String USER_AUTH_CODE_REGISTER = USER_URL_NoVersion + "/index.php?c=session&a=access_code&type=ssoreg&v=" + System.currentTimeMillis() / 1000;// 获取用户注册code

    public static final String CLUB_VERIFY_QQ = "AppData/VerifyQQ/checkQQ/"; // 验证会员qq
    public static final String USER_LOGIN = USER_URL + "SSO/SSO/login?ajax=1";// 用户登录
    public static final String CLUB_VERIFY_QQ_START = "/AppData/VerifyQQ/shouldSetQQ/"; // 验证会员第一次弹框

    public static final String CLUB_VERIFY_QQ_SUCCESS = "AppData/VerifyQQ/checkAuthStatus"; // 验证qq认证结果
    public static final String CLUB_VERIFY_NOQQ = "AppData/VerifyQQ/NoTencentNumber"; // 腾讯qq是否绑定
    public static final String CLUB_VERIFY_SEND_EMAIL = "AppData/VerifyQQ/sendEmailAuthCode"; // 验证邮箱获取验证码
    public static final String CLUB_VERIFY_EMAIL = "/AppData/VerifyQQ/checkEmailAuthCode"; // 验证邮箱回调
    public static final String CLUB_VERIFY_MERGE = "AppData/VerifyQQ/mergeMembers"; // 账号合并
    public static final String CLUB_SERARCH_MY = "/AppData/SportClub/myclubCenter"; // 俱乐部搜索我的
    public static final String CLUB_SERARCH_ALL = "/AppData/SportClub/list"; // 俱乐部搜索全部
    public static final String CLUB_RETRIEVE = "?ajax=1&rm=SSO&rc=Member&ra=HasFound"; // 找回密码--输入账号
    public static final String FORGET_VERIFY_GESTURE_PWD = "?ajax=1&rm=SSO&rc=Member&ra=Handler"; // 忘记手势动画密码
    public static final String SET_GESTURE_PWD = "?rm=SSO&rc=UserInfo&ra=SetGesturePwd"; // 设置手势密码
    public static final String VERIFY_GESTURE_PWD = "?rm=SSO&rc=UserInfo&ra=Verify"; // 验证手势密码
    public static final String CLUB_RECHARGE = "/AppData/SportCharge/ChargeFee"; // 充值
    /**
     * The email variant uses USER_URL_NoVersion, while the phone and verification variants below
     * use USER_URL, so they reach different paths on the passport host.
     */
    public static final String USER_FORGET_CODE_EMAIL = USER_URL_NoVersion + "/index.php?rm=SSO&rc=ForgetPassword&ra=sendEmailCodeOnForgetPassword&ajax=1";// 找回密码--获取验证码--邮箱
    public static final String USER_FORGET_CODE_PHONE = USER_URL + "/index.php?rm=SSO&rc=ForgetPassword&ra=sendMobileCodeOnForgetPassword&ajax=1";// 找回密码--获取验证码--手机
    public static final String USER_FORGET_VERIFY_EMAIL = USER_URL + "SSO/ForgetPassword/checkAuthCodeByEmail?ajax=1";// 找回密码--验证码校验--邮箱
    public static final String USER_FORGET_VERIFY_PHONE = USER_URL + "SSO/ForgetPassword/checkAuthCodeByMobile?ajax=1";// 找回密码--验证码校验--手机
    public static final String USER_FORGET_UPDATE_EMAIL = USER_URL + "SSO/ForgetPassword/resetPasswordByEmail?ajax=1";// 重设密码--邮箱
    public static final String USER_FORGET_UPDATE_PHONE = USER_URL + "SSO/ForgetPassword/resetPasswordByMobile?ajax=1";// 重设密码--手机
    public static final String PAY_ORDER = "SSO/TysPay/CreateOrder/?ajax=1"; // 创建订单
    public static final String PAY_ORDER_STATUS = "order/order_status";// 获取订单支付状态
    public static final String PAY_STATUS = "app/order/pay-status.html"; // 支付完成
    public static final String PAY_STATUS_VERIFY = "?rm=SSO&rc=TysPay&ra=PayStatus"; // 支付完成验证
    public static final String PAY_SUCCESS = "order/pay_success"; // 支付成功
    public static final String PUSH_BOUND_ALI = "Init.INDEX";//阿里推送绑定
    public static final String NEWS_LOVE = "News.Like";//主页文章点赞
    public static final String NEWS_PICTURES = "Photos.getList";//图集列表
    /**
     * getZhiBoSocketUrl appends the infoid right after infoid=, so this field has to stay last.
     */
    public static final String INIT_ZHIBO_SOCKET_URL = "?module=video_live&infoid=";//初始化聊天室地址
    public static final String QR_CODE = "/SSO/QRCode/get?ajax=1";//二维码地址
    public static final String LIVE_DETAIL = "VideoLive.getDetail";//直播详情接口
    /**
     * Already holds appPlatform and ajax, so passing it through getAppConfig would repeat those
     * fields.
     */
    public static final String APP_START = "/index.php?rm=SSO&rc=InitApp&ra=init&appPlatform=ANDROID&ajax=1";


    public static final String NEWS_LIVE_REFRESH = "News.VideoLive";//首页直播刷新接口

    public static final String ARTICLES_HOT_OR_NEW = "site/articles.html";//首页热门或新文章列表
    public static final String ARTICLES_NEW = "site/new-articles.html";//首页最新更多列表
    public static final String ARTICLES_GROUP = "site/group.html";//首页围观更多列表
    public static final String ARTICLES_NEW_GROUP = "group/articles.html";//文章中“最新” 与 “围观”

    public static final String USER_CENTER_DATA = "members/detail.html";//个人主页头部信息用户基本信息、关注状态等
    public static final String USER_CENTER_ARTICLE_LIST = "members/article-list.html";//个人主页文章列表
    public static final String USER_CENTER_ATTENTION = "members/attention.html";//个人主页关注相关
    public static final String USER_CENTER_ATTENTION_LIST = "members/attention-list.html";//个人主页关注列表相关
    public static final String USER_CENTER_UPDATE_DESC = "members/set-profile.html";//保存修改的用户描述


    public static final String LIVE_DATA = "Live.Base"; //直播 数据分析主页数据
    public static final String LIVE_GUESS_TYPE = "Live.IsForecast"; //直播 竞猜类型
    public static final String LIVE_GUESS_DATA = "Live.TeamData"; //直播 直播预告预测数据
    public static final String LIVE_ADVANCE = "Live.PlanLog"; //直播 直播预告

    public static final String STORE_SHOPCAR_ADD = "app/cart/create.html"; //添加商品到购物车
    public static final String STORE_SHOPCAR_REMOVE = "cart/remove"; //从购物车移除商品
    /**
     * A query that starts with ?, in the same form MY_ORDER_URL and MY_SHOPCAR_URL embed inline.
     */
    public static final String STORE_APP_VERSON = "?appVerson=v1/&appPlatform=ANDROID";
    public static final String STORE_SHOPCAR_CART_NUMBER = "cart/number"; //加入购物车商品数量
    public static final String MY_ORDER_URL = "app/order/index.html?appVerson=v1/&appPlatform=ANDROID"; //我的订单
    public static final String MY_SHOPCAR_URL = "app/cart/index.html?appVerson=v1/&appPlatform=ANDROID"; //我的购物车
    public static final String GET_CATELIST = "Cate.getAllCateList"; //资讯搜索关键词
    /**
     * Sent as the aiyukeVersion field of the chat socket address.
     */
    public static final String AIYUKE_SOCKET_VERSION = "201606";


    public static final String GET_DAILYWEATHER = "?rc=Weather&ra=DailyWeather";
    public static final String WEATHER_WEATHERADS = "?rc=Weather&ra=WeatherAds";
    public static final String WEATHER_TODAY = "?rc=Weather&ra=NowWeather";
    public static final String WEATHER_GETDAYDETAIL = "AppData/Weather/GetDayDetail";

    public static final String ACTIVITY_COUPON= "activity/coupon_order";

    public static final String ALIYUN_ERR = "AliVideo.Error";

    public static final String GET_VERSION = "Cate.getVersion";

    public static final String APP_UPDATE = "rt/Popup/AppPopup/Update.html";
    public static final String APP_POPUP_URL = "rt/Popup/AppPopup/Index.html";
    public static final String ADD_APP_POPUP_URL = "rt/Popup/AppPopup/Add.html";

    public static final String GROUP_ATTENTION = "site/my-groups.html";//关注的群列表
    public static final String GROUP_ATTENTION_ADD = "group/join.html";//关注群
    public static final String GROUP_ATTENTION_CANCEL = "group/exit.html";//取消关注
    public static final String GROUP_Detail = "group/view.html"; //详情


    // 上传图片
    public static final String THREADS_UPLOAD_IMG = getThreadsUrl("uploader/index") + "&module=global";

    /**
     * Built on API_URL with the /p3.0 segment and no config query, so it carries no platform or
     * user fields.
     */
    public static final String RECORD_EXPECT = API_URL +AYK_WEB_P_VERSON + "/AppData/RewardWeb/List";
    // 联系我们
    public static final String CONTACTUS_URL = API_URL +AYK_WEB_P_VERSON + "/AppData/AboutWeb/Contact.htm";
    // 会员中心
    public static final String VIP_CENTER = getUserUrl("/SSO/Vip/Index");
    // 免责声明
    public static final String DISCLAIMER = ApiUrl.getTiYuSheUrl("AppData/SportActivity/ShowDeclare");
    // 收藏
    public static final String FAVORITES_LIST = "My.FavoritesList";
    // 选择国家/地区
    public static final String AREA_URL = USER_URL + "SSO/Area/Area?ajax=1&id=";
    // 竞猜规则页
    public static final String GUESS_AGREEMENT_URL = API_URL + "/content/Forecast/Protocol.htm?clientVer=6.5" + "&_=@aykAPP_native";
    // 商城首页
    public static final String STORE_MAIN_URL = STORE_URL+ "app/goods/index.html";
    // 商城优惠券
    public static final String STORE_COUPON = STORE_URL+ "app/coupon/home.html";
    // 圈子搜索
    public static final String QUANZI_SEARCH = ApiUrl.API_URL_QUANZI+"search/index.html?searchKey=";
    // 二手区
    public static final String SECOND_HAND = ApiUrl.API_URL_QUANZI +"site/er.html";

    /**
     * Appends the shared query tail to url, using & when url already contains ? and ? otherwise.
     * Example: getAppConfig(null, "a/b") gives
     * a/b?appPlatform=ANDROID&ajax=1&app=1&versionName=6.5, while "a/b?x=1" gives
     * a/b?x=1&appPlatform=...
     */
    public static final String getAppConfig(Context context, String url) {
        String config;
        // Without a Context no stored credentials can be read, so the tail holds only platform and
        // version fields.
        if (context == null) {
            config = "appPlatform=ANDROID&ajax=1&app=1&versionName=" + APP_VERSON;
        } else {
            // uid and token come from SharedPreUtil and are inserted as returned, without URL
            // encoding; uid precedes ssotoken, and versionName stays the last field.
            String sn = SharedPreUtil.getToken(context);
            config = "appPlatform=ANDROID&ajax=1&app=1&uid="
                    + SharedPreUtil.getUid(context) + "&ssotoken=" + sn + "&versionName=" + APP_VERSON;
        }
        // A null url fails the contains check and takes the ? branch, where string concatenation
        // writes it as the text null.
        if (url != null && url.contains("?")) {
            return url + "&" + config;
        } else {
            return url + "?" + config;
        }
    }

    /**
     * Unlike getAppConfig, returns only the query text, with no url and no leading ?; param
     * becomes the value of api=, and baseUrl and baseUrlNew supply the ? themselves.
     */
    public static final String getAYKAppConfig(Context context, String param)
    {
        // param is concatenated unencoded, so a route such as comment/get-list keeps its slash;
        // APP_VERSON fills both versionName and clientVer.
        String config = "clientOS=ANDROID&ajax=1&app=1&versionName=" + APP_VERSON + "&clientVer=" + APP_VERSON + "&api=" + param;
        // With a Context, uid and ssotoken follow api=, so in an authenticated URL the api value
        // is not the last field.
        if (context != null) {
            String sn = SharedPreUtil.getToken(context);
            config = config + "&uid=" + SharedPreUtil.getUid(context) + "&ssotoken=" + sn;
        }

        return config ;
    }
    /**
     * Shorthand for the null-Context form; its result never contains uid or ssotoken.
     */
    public static final String getAppConfig(String url) {
        return getAppConfig(null, url);
    }

    /**
     * Marks an address as opened from the app by adding from_app=ayk, choosing & or ? the same way
     * getAppConfig does; a null input returns an empty string instead of a URL.
     */
    public static final String getFromApp(String dataurl)
    {
        String data = "";
        if(null == dataurl)
            return "" ;
        else if(dataurl.contains("?"))
            data = dataurl + "&" + "from_app=ayk";
        else
            data = dataurl + "?" + "from_app=ayk";

        return data ;
    }

    /**
     * Example: baseUrl(null, API_URL, "Info.Maps") gives API_URL +
     * /App/api.htm?clientOS=ANDROID&ajax=1&app=1&versionName=6.5&clientVer=6.5&api=Info.Maps. url
     * is used as is, ahead of a path that begins with a slash.
     */
    public static final String baseUrl(Context context, String url, String param) {
        return url + "/App/api.htm?" + getAYKAppConfig(context, param);
    }

    /**
     * Same query as baseUrl but on the /api/app.html path; getPeiXunUrl and getThreadsUrl build
     * through it.
     */
    public static final String baseUrlNew(Context context, String url, String param) {
        return url + "/api/app.html?" + getAYKAppConfig(context, param);
    }

    /**
     * 获取直播聊天室 socket 地址
     *
     * @param infoid live|guess infoid
     * @return 拼接所需参数后的完整地址
     */
    public static String getZhiBoSocketUrl(Context context,String infoid) {
        // The setting chat.host (e.g. http://127.0.0.1:8124) points the chat at another server.
        return System.getProperty("chat.host", SOCKET_URL) +  getAppConfig(context,INIT_ZHIBO_SOCKET_URL + infoid)+"&aiyukeVersion="+AIYUKE_SOCKET_VERSION+"&clientVer="+APP_VERSON ;
    }

    /**
     * webview 退出登录
     * @param context
     */
    public static void webViewOutLogin(Context context){
        // The clear action is selected by query fields after USER_URL, so the request goes to the
        // versioned passport path.
        String param = "index.php?rm=AppData&rc=WebViewLogin&ra=clear";
        String url = ApiUrl.USER_URL + param ;
        // A new WebView is created on the given Context for this single request; Android requires
        // WebView methods to run on the UI thread, so callers need to be on it.
        WebView webView = new WebView(context);
        // loadUrl returns at once. The page, and any cookie change it sends into the app's shared
        // WebView cookie store, arrives asynchronously, and nothing here reports when it finishes.
        webView.loadUrl(url);
        Log.d("", "==outlogin==" + url);
    }


    /**
     * 获取完整api地址（自动拼接当前版本号，token等参数）
     *
     * @param param * 必传
     * @return 完整链接
     */
    public static String getApiUrl(Context context, String param) {
        // Uses baseUrl on API_URL, so the route goes into api= on /App/api.htm; with a Context,
        // uid and ssotoken are appended after it.
        return baseUrl(context, API_URL, param);
    }

    /**
     * The null-Context form called by START_HOT and the other constants during class
     * initialization.
     */
    public static String getApiUrl(String param) {
        return getApiUrl(null, param);
    }

    /**
     * Same shape as getApiUrl but on the live host; it has only this Context-taking form.
     */
    public static String getLiveUrlToken(Context context, String param) {
        return baseUrl(context, API_URL_LIVE, param);
    }

    /**
     * Wraps the route into api= on the unversioned passport host, unlike getUserUrl, which appends
     * a path to USER_URL.
     */
    public static String getUserUrlNew(Context context, String param) {
        return baseUrl(context, USER_URL_NoVersion, param);
    }

    public static String getUserUrlNew(String param) {
        return getUserUrlNew(null, param);
    }

    /**
     * Routes through baseUrlNew, so the route sits in api= on /api/app.html; the TRAIN_ constants
     * above call the null-Context overload at class initialization.
     */
    public static String getPeiXunUrl(Context context, String param) {
        return baseUrlNew(context, PEIXUN_URL, param);
    }

    public static String getPeiXunUrl(String param) {
        return getPeiXunUrl(null, param);
    }

    /**
     * The version segment goes between host and route, and getAppConfig chooses ? or & by looking
     * only at param.
     */
    public static String getTiYuSheUrl(Context context, String param) {
        return APP_TI_YU_SHE + USER_VERSON + getAppConfig(context, param);
    }

    public static String getTiYuSheUrl(String param) {
        return getTiYuSheUrl(null, param);
    }

    /**
     * sso
     */
    public static String getUserUrl(Context context, String param) {
        // Concatenates USER_URL, which already ends in V3/App/, with the route and its config
        // query.
        return USER_URL + getAppConfig(context, param);
    }

    /**
     * Equivalent to the overload above with a null Context, reached through getAppConfig(String).
     */
    public static String getUserUrl(String param) {
        return USER_URL + getAppConfig(param);
    }

    /**
     * Always passes a null Context, so the address never includes uid or ssotoken.
     */
    public static String getPassportUrl(String param) {
        return baseUrl(null, USER_URL_NoVersion, param);
    }

    /**
     * 生成完整api链接，基于ApiUrl.getUserUrl()且可带参数扩展
     *
     * @param context
     * @param userapi
     * @param param         * 可空
     * @return 完整地址
     */
    public static String getUserApiUrl(Context context, String userapi, String param) {
        // param is joined onto userapi before any config, so it becomes part of the string
        // getAppConfig inspects for ?; when AppUtil.isEmpty reports param empty, userapi is left
        // unchanged.
        userapi += (AppUtil.isEmpty(param) ? "" : param);
        return ApiUrl.getUserUrl(context, userapi);
    }

    /**
     * 生成完整API链接，基于ApiUrl.getApiUrl()且可带分页
     *
     * @param param 将page参数后拼接
     * @param page  分页，*默认基于page=？
     * @return 完整地址
     */
    public static String getListApiUrl(String param, String page) {
        // The page value follows the api field, e.g. ...&api=Forecast.List&page=2; no Context is
        // used, so list URLs built here carry no user fields.
        return ApiUrl.getApiUrl(param) + "&page=" + page;
    }


    public static String getPopupUrlToken(Context context, String param, String absParam) {
        // When AppUtil.isEmpty reports absParam empty, it is replaced by an empty string before
        // concatenation.
        absParam = AppUtil.isEmpty(absParam) ? "" : absParam;
        // absParam is appended to param before getAppConfig runs, so a ? in either one switches
        // the config separator to &.
        return POPUP_URL + getAppConfig(context, param + absParam);
    }


    /**
     * 生成完整API链接，基于ApiUrl.getApiUrl()且可带分页
     *
     * @param param 将page参数后拼接
     * @param page  分页，*默认基于page=？
     * @return 完整地址
     */
    public static String getListApiUrlToken(Context context, String param, String page, String absParam) {
        absParam = AppUtil.isEmpty(absParam) ? "" : absParam;
        // An & is always inserted before absParam, so absParam is passed without a leading
        // separator. page comes after it, e.g. ...&api=X&uid=..&ssotoken=..&cid=5&page=1.
        return ApiUrl.getApiUrl(context, param) + "&" + absParam + "&page=" + page;
    }


    /**
     * 生成完整 api链接，基于ApiUrl.getTiYuSheUrl()且可带参数扩展
     *
     * @param param         * src=android&page=
     * @param absoluteParam ** 参数前“：”和“&”，代表实际参数值
     * @return 完整地址
     */
    public static String getTiYuSheApiUrl(Context context, String param, String absoluteParam) {
        // absoluteParam is appended untouched after the whole config query, so it has to start
        // with & to form a separate field; for example, "&cid=7" gives ...&versionName=6.5&cid=7.
        return getTiYuSheUrl(context, param) + (AppUtil.isEmpty(absoluteParam) ? "" : absoluteParam);
    }

    /**
     * 生成完整 API链接，基于ApiUrl.getTiYuSheUrl()且可带分页
     *
     * @param param         将page参数后拼接
     * @param page          分页，*默认基于page=？
     * @param absoluteParam ** 参数前“：”和“&”，代表实际参数值
     * @return 完整地址
     */
    public static String getListTiYuSheApiUrl(Context context, String param, String page, String absoluteParam) {
        // Same as getTiYuSheApiUrl with &page= added last, so the page follows any extra fields.
        return getTiYuSheUrl(context, param) + (AppUtil.isEmpty(absoluteParam) ? "" : absoluteParam) + "&page=" + page;
    }


    /**
     * 生成完整天气接口链接，基于ApiUrl.getWeatherUrl()且可带参数扩展
     *
     * @param context
     * @param param   * 必传
     * @return 完整地址
     */
    public static String getWeatherApiUrl(Context context, String param, String absoluteParam) {
        // Like getTiYuSheApiUrl but on the weather host, with absoluteParam appended raw after the
        // config.
        return getWeatherUrl(context, param) + (AppUtil.isEmpty(absoluteParam) ? "" : absoluteParam);
    }


    public static String getQuanZiUrl(Context context, String param) {
        // API_URL_QUANZI ends with a slash, followed by v1.1/, the route and then the config
        // query.
        return API_URL_QUANZI + QUANZI_VERSON + getAppConfig(context, param);
    }


    public static String getWeatherUrl(Context context, String param) {
        // No version segment is inserted, so weather routes beginning with ? attach straight after
        // the host's slash.
        return APP_WEATHER + getAppConfig(context, param);
    }

    public static String getWeatherUrl(String param) {
        return APP_WEATHER + getAppConfig(param);
    }


    /**
     * Mirrors getPeiXunUrl on THREADS_URL. THREADS_UPLOAD_IMG calls the null-Context overload
     * during class initialization, which works because THREADS_URL is declared earlier in the
     * class.
     */
    public static String getThreadsUrl(Context context, String param) {
        return baseUrlNew(context, THREADS_URL, param);
    }

    public static String getThreadsUrl(String param) {
        return getThreadsUrl(null, param);
    }


    /**
     * 获取明星详情地址
     *
     * @param letter
     * @return
     */
    public static String getStarDetail(String letter) {
        // Uri.encode escapes the letter, so characters such as & or a space cannot break the
        // query.
        return API_URL  + AYK_WEB_P_VERSON +"/AppData/PlayerWeb/List.html?letter=" + Uri.encode(letter);
    }


    public static String getSearchStar(String param) {
        // param is appended after a trailing &, so it should be name=value pairs with no leading
        // separator.
        param = AppUtil.isEmpty(param) ? "" : param;
        return API_URL  + "/index.php?rm=AppData&rc=SportPlayer&ra=List&" + param;
    }

    public static String getSearchTechVideo(String id) {
        id = AppUtil.isEmpty(id) ? "" : id;
        // When AppUtil.isEmpty reports id empty, the address ends in id= with no value.
        return API_URL  + AYK_WEB_P_VERSON  + "/AppData/TechWeb/Cate?id=" + id;
    }

    /**
     * 推送和用户绑定接口
     * @param regid
     * @param uid
     * @return
     */
    public static String getPushBound(String regid, String uid){
        // Only regid is encoded; uid is inserted exactly as given.
        regid = Uri.encode(regid) ;
        // os and appname are fixed literals, and this address does not go through getAppConfig, so
        // it carries no version or platform fields.
        String url = USER_URL + "Common/Mipush/binduser?ajax=1&regid=" + regid + "&uid=" + uid + "&os=0&appname=AYKAPP_Android_2.1" ;
        return url ;
    }

    /**
     * STORE_URL ends with a slash, so routes such as cart/number attach directly, followed by the
     * config query.
     */
    public static String getStoreUrl(Context context, String param) {
        return STORE_URL + getAppConfig(context, param);
    }

    public static String getStoreUrlGet(Context context, String param, String absoluteParam) {
        // absoluteParam is appended straight after the config query, without the emptiness check
        // used by getTiYuSheApiUrl, so it should begin with &.
        return getStoreUrl(context, param) + absoluteParam;
    }

}
