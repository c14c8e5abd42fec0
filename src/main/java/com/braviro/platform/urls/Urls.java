/*
 * Holds the app's server endpoint addresses as public static strings, each built by joining a host
 * base, an action name and the ".action" suffix. Every value is computed once when the class
 * initializes, in declaration order, so each derived URL captures what its base fields held at
 * that moment. None of the fields is final, so any code can reassign them, and readers get the
 * current field value rather than a constant copied into their own class. Reassigning a base such
 * as HTTP_WWW later does not rebuild the URLs already derived from it. Callers only read the URL
 * fields; there are no methods or call order to follow.
 */
package com.braviro.platform.urls;

/**
 * Every member is static, so the class is used only by name and no instance is ever needed.
 */
public class Urls {

	public static String version = "201507010";
	/** 电影卡的URL */
	public static String HTTP_MOVIECARD = "http://www.cinemaclub.example/WebService/";

	/** 电影数据库 */
	public static String HTTP_MOVIE = "http://movie.cinemaclub.example/WebService/";

	/** 商城 */
	public static String HTTP_MALL = "http://mall.cinemaclub.example/WebService/";
	/** 兑换 */
	public static String HTTP_DUI = "http://dui.cinemaclub.example/WebService/";

	/** 好运连连看主程序 */
	public static String HTTP_FULI = "http://fuli.cinemaclub.example/WebService/";
	/** 列表与订单 */
	public static String HTTP_CH = "http://ch.cinemaclub.example/WebService/";

	/** 总路径 */
	public static String HTTP_WWW = "http://www.cinemaclub.example/WebService/";

	public static String HTTP_MOVIE_IMAGE = "http://www.cinemaclub.example/images/";

	public static String HTTP_MALL_IMAGE = "http://mall.cinemaclub.example/images/";

	public static String HTTP_DUI_IMAGE = "http://dui.cinemaclub.example/images/";

	/**
	 * Several image bases, including this one and HTTP_CH_IMAGE, point at the www host rather than
	 * at the host of the matching service base, so image links and service calls for one area may
	 * go to different hosts.
	 */
	public static String HTTP_FULI_IMAGE = "http://www.cinemaclub.example/images/";

	public static String HTTP_CH_IMAGE = "http://www.cinemaclub.example/images/";

	public static String HTTP_WWW_IMAGE = "http://www.cinemaclub.example/images/";

	/**
	 * HTTP, SERVICE and SERVICE_END are the pieces that HTTP_SERVICE and JPG_URL are assembled
	 * from, and they must stay declared above those fields because Java rejects a static
	 * initializer that reads a field by simple name before its declaration.
	 */
	public static String HTTP = "http://";
	public static String SERVICE = "www.cinemaclub.example";
	public static String SERVICE_END = "/WebService/";
	public static String MOVIE = "/movie/";
	// 欢迎图
	public static String WELCOME_IMAGE = "appIndex_welcome_img.action";
	public static String WELCOME_IMAGE_URL = HTTP_WWW + WELCOME_IMAGE;
	// 平台类型
	public static String PLATFORM_TYPE = "android";

	// 梦想一代
	public static String GAME = "http://game.cinemaclub.example/WebService/";
	/**
	 * Suffix appended to nearly every action name below; WELCOME_IMAGE and FINDPROD already end in
	 * it, so adding ACTION to them would double it.
	 */
	public static String ACTION = ".action";

	public static String DUI_PHOTO = "http://dui.cinemaclub.example/images/";

	public static String YOUHUI = "http://www.cinemaclub.example/images/";

	public static String MALL = "http://www.cinemaclub.example/mall/WebService/";

	public static String MALL_PHOTO = "http://www.cinemaclub.example/mall/images/";

	public static String LISTV2 = "listv2";

	public static String LISTV2_URL = HTTP_MALL + LISTV2 + ACTION;

	public static String GETPRODV2 = "getProdv2";

	public static String GETPRODV2_URL = HTTP_MALL + GETPRODV2 + ACTION;

	public static String HTTP_SERVICE = HTTP + SERVICE + SERVICE_END;

	public static String SECURECODE = "YOUR_SECURE_CODE";

	public static String GETSYSNEWSLIST = "getSysNewsList";

	public static String GETSYSNEWSLIST_URL = HTTP_SERVICE + GETSYSNEWSLIST + ACTION;

	public static String FINDHEADPHOTO = "findHeadPhoto";

	public static String FINDHEADPHOTO_URL = HTTP_SERVICE + FINDHEADPHOTO + ACTION;

	public static String FINDLABLEPHOTO = "findLablePhoto";

	public static String FINDLABLEPHOTO_URL = HTTP_SERVICE + FINDLABLEPHOTO + ACTION;

	public static String QUERYADDPRO = "queryAddPro";

	public static String QUERYADDPRO_URL = HTTP_SERVICE + QUERYADDPRO + ACTION;

	public static String QUERYADDPROADDCITY = "queryAddprocity";

	public static String QUERYADDPROADDCITY_URL = HTTP_SERVICE + QUERYADDPROADDCITY + ACTION;

	public static String FINDMYFILM = "findMyFilm";
	public static String FINDMYFILM_URL = HTTP_SERVICE + FINDMYFILM + ACTION;

	public static String FINDMYEXCHANGE = "findMyExchange";
	public static String FINDMYEXCHANGE_URL = HTTP_SERVICE + FINDMYEXCHANGE + ACTION;

	public static String FINDMYAWARD = "findMyAward";
	public static String FINDMYAWARD_URL = HTTP_SERVICE + FINDMYAWARD + ACTION;

	public static String FINDTRADEORDER = "findTradeOrder";
	/**
	 * Order lookups are split across two bases: this field and APPLYRETURNGOOD_URL use HTTP_WWW,
	 * while the neighbouring FIND entries use HTTP_SERVICE; both give the same text now but
	 * diverge if either base is edited.
	 */
	public static String FINDTRADEORDER_URL = HTTP_WWW + FINDTRADEORDER + ACTION;

	public static String FINDSHOPORDER = "findShopOrder";
	public static String FINDSHOPORDER_URL = HTTP_SERVICE + FINDSHOPORDER + ACTION;

	public static String FINDLOTTERYORDER = "findLotteryOrder";
	public static String FINDLOTTERYORDER_URL = HTTP_SERVICE + FINDLOTTERYORDER + ACTION;

	public static String APPLYRETURNGOOD = "applyReturnGood";
	public static String APPLYRETURNGOOD_URL = HTTP_WWW + APPLYRETURNGOOD + ACTION;

	// 修改密码
	public static String updatePassword = "updatePassword";
	/**
	 * Resolves under HTTP_SERVICE to ".../WebService/updatePassword.action", following the same
	 * name-plus-suffix pattern despite its mixed-case field names.
	 */
	public static String updatePassword_Url = HTTP_SERVICE + updatePassword + ACTION;

	// 照相与图片选择的路径

	public static String MALL_JPG_URL = "http://mall.cinemaclub.example/images/";

	public static String JPG_URL = HTTP + SERVICE + "/images/";

	public static String VIDEO_URL = "http://video.cinemaclub.example";

	/**
	 * 订单生成与查询
	 */
	public static String GETORDERLIST = "getOrderlist";
	public static String GETORDERLIST_URL = HTTP_SERVICE + GETORDERLIST + ACTION;

	public static String GETUSERADDRESSINFO = "getUserAddressInfo";
	public static String GETUSERADDRESSINFO_URL = HTTP_SERVICE + GETUSERADDRESSINFO + ACTION;

	public static String CREATEORUPDATEUSERADDRESS = "createOrUpdateUserAddress";
	public static String CREATEORUPDATEUSERADDRESS_URL = HTTP_SERVICE + CREATEORUPDATEUSERADDRESS + ACTION;

	public static String GETORDERCONFIRMORDER = "getOrderconfirmOrder";
	public static String GETORDERCONFIRMORDER_URL = HTTP_SERVICE + GETORDERCONFIRMORDER + ACTION;

	public static String GETORDERPLACEORDER = "getOrderplaceOrder";
	public static String GETORDERPLACEORDER_URL = HTTP_SERVICE + GETORDERPLACEORDER + ACTION;

	public static String INFBINDUSERAPP_SAVEBINDUSERAPP = "infBindUserApp_saveBindUserApp";
	/**
	 * Built on its own host literal rather than on any base field, so no edit to HTTP_WWW,
	 * HTTP_SERVICE or SERVICE affects this endpoint.
	 */
	public static String INFBINDUSERAPP_SAVEBINDUSERAPP_URL = "http://www.filmhub.example/WebService/"
			+ INFBINDUSERAPP_SAVEBINDUSERAPP + ACTION;

	public static String GETORDERSENDREMINDER = "getOrdersendReminder";
	/**
	 * Repeats the www service base as a literal instead of reading HTTP_WWW, as CANCELORDER_URL
	 * and GETORDEREXPRESSSTATUS_URL also do, so these three must be edited by hand if that host
	 * changes.
	 */
	public static String GETORDERSENDREMINDER_URL = "http://www.cinemaclub.example/WebService/" + GETORDERSENDREMINDER
			+ ACTION;

	public static String GETORDERPLACELOTTERYORDER = "getOrderplaceLotteryOrder";
	/**
	 * The only getOrder action placed on HTTP_FULI; the other order actions use HTTP_SERVICE,
	 * HTTP_DUI or HTTP_WWW.
	 */
	public static String GETORDERPLACELOTTERYORDER_URL = HTTP_FULI + GETORDERPLACELOTTERYORDER + ACTION;

	public static String APPINDEX = "appIndex_getPosterPhoto";
	public static String APPINDEX_URL = HTTP_WWW + APPINDEX + ACTION;

	/**
	 * 电影列表Urls
	 */

	public static String FINDFILM = "infFilm_getAllFilmMove";
	public static String FINDFILM_URL = HTTP_MOVIE + FINDFILM + ACTION;

	public static String GETANSWER = "getAnswer";
	public static String GETANSWER_URL = HTTP_WWW + GETANSWER + ACTION;

	public static String GETFILMROOT = "getFilmRoot";
	public static String GETFILMROOT_URL = HTTP_WWW + GETFILMROOT + ACTION;

	/**
	 * 各项列表
	 */

	public static String LIST = "list";
	public static String LIST_URL = HTTP_DUI + LIST + ACTION;

	public static String GETORDERCONFIRMEXCHANGEORDER = "getOrderconfirmExchangeOrder";
	/**
	 * The exchange order flow spans two bases: confirmation goes to HTTP_DUI while placement, on
	 * the next entry, goes to HTTP_WWW, so the two requests of one exchange reach different hosts.
	 */
	public static String GETORDERCONFIRMEXCHANGEORDER_URL = HTTP_DUI + GETORDERCONFIRMEXCHANGEORDER + ACTION;

	public static String GETORDERPLACEEXCHANGEORDER = "getOrderplaceExchangeOrder";
	public static String GETORDERPLACEEXCHANGEORDER_URL = HTTP_WWW + GETORDERPLACEEXCHANGEORDER + ACTION;

	public static String INDEX = "index";
	/**
	 * INDEX_URL and GET_URL attach very short action names to HTTP_DUI, giving ".../index.action"
	 * and ".../get.action" on that host; the same names under another base would be distinct
	 * endpoints.
	 */
	public static String INDEX_URL = HTTP_DUI + INDEX + ACTION;

	public static String GET = "get";
	public static String GET_URL = HTTP_DUI + GET + ACTION;

	public static String GETCITY = "inf_getCity";
	/**
	 * The URL field carries an INF_ prefix that the name field GETCITY lacks; both refer to
	 * inf_getCity.action on HTTP_CH.
	 */
	public static String INF_GETCITY_URL = HTTP_CH + GETCITY + ACTION;

	public static String INF_GETACTIVITYBYCITYID = "inf_getActivityByCityId";

	public static String INF_GETACTIVITYBYCITYID_URL = HTTP_CH + INF_GETACTIVITYBYCITYID + ACTION;

	public static String GETCITYBYU = "inf_getCityByU";
	public static String INF_GETCITYBYU_URL = HTTP_CH + GETCITYBYU + ACTION;

	public static String UINF_APPLY = "uInf_apply";
	public static String UINF_APPLY_URL = HTTP_CH + UINF_APPLY + ACTION;

	public static String CANCELORDER = "cancelOrder";
	public static String CANCELORDER_URL = "http://www.cinemaclub.example/WebService/" + CANCELORDER + ACTION;

	public static String GETORDEREXPRESSSTATUS = "getOrderExpressStatus";
	public static String GETORDEREXPRESSSTATUS_URL = "http://www.cinemaclub.example/WebService/" + GETORDEREXPRESSSTATUS
			+ ACTION;

	public static String UINF_GETACTIVITYBYUSERID = "uInf_getActivityByUserId";
	public static String UINF_GETACTIVITYBYUSERID_URL = HTTP_CH + UINF_GETACTIVITYBYUSERID + ACTION;

	public static String GETSCHOOL = "inf_getSchool";

	public static String INF_GETSCHOOL_URL = HTTP_CH + GETSCHOOL + ACTION;

	public static String INF_GETACTIVITYBYSCHOOLID = "inf_getActivityById";
	/**
	 * The action string sent is "inf_getActivityById" even though the field names mention a school
	 * id; the request goes to whatever that action resolves to on HTTP_CH.
	 */
	public static String INF_GETACTIVITYBYSCHOOLID_URL = HTTP_CH + INF_GETACTIVITYBYSCHOOLID + ACTION;

	public static String INF_GETALLACTIVITY = "inf_getAllActivity";
	public static String INF_GETALLACTIVITY_URL = HTTP_CH + INF_GETALLACTIVITY + ACTION;

	/**
	 * 点赞 ,订单评价
	 */
	public static String SENDPRAISE = "sendPraise";
	public static String SENDPRAISE_URL = HTTP_WWW + SENDPRAISE + ACTION;

	public static String INFFILM_GETFILMBYID = "infFilm_getFilmById";
	/**
	 * Film lookups go to HTTP_MOVIE, unlike FINDMYFILM_URL above, which is built on HTTP_SERVICE.
	 */
	public static String INFFILM_GETFILMBYID_URL = HTTP_MOVIE + INFFILM_GETFILMBYID + ACTION;

	/**
	 * 好运连连看连接
	 */

	public static String GETCOUNTLOTTERY = "getcountlottery";
	public static String GETCOUNTLOTTERY_URL = HTTP_FULI + GETCOUNTLOTTERY + ACTION;

	/**
	 * 免费领(兑易吧)页面连接
	 */

	public static String COUPON_QUERYALLSELLER = "coupon_queryALlSeller";
	public static String COUPON_QUERYALLSELLER_URL = HTTP_WWW + COUPON_QUERYALLSELLER + ACTION;

	public static String COUPON_SELLER = "coupon_queryCouponBySellerId";
	public static String COUPON_SELLER_URL = HTTP_WWW + COUPON_SELLER + ACTION;

	public static String COUPON_QUERYCOUPON = "coupon_queryCouponByCouponId";
	public static String COUPON_QUERYCOUPON_URL = HTTP_WWW + COUPON_QUERYCOUPON + ACTION;

	/**
	 * 好运连连看连接
	 */

	public static String GETAPPBFLLOTTERY = "getappbfllottery";
	public static String GETAPPBFLLOTTERY_URL = HTTP_FULI + GETAPPBFLLOTTERY + ACTION;

	public static String GETLOTTERY20 = "getlottery20";
	public static String GETLOTTERY20_URL = HTTP_FULI + GETLOTTERY20 + ACTION;

	public static String GETAPPBFLDAPPHOTOURL = "getappbfldzpphotourl";
	public static String GETAPPBFLDAPPHOTOURL_URL = HTTP_FULI + GETAPPBFLDAPPHOTOURL + ACTION;

	public static String GETAPPBFLGGLPHOTOURL = "getappbflgglphotourl";
	public static String GETAPPBFLGGLPHOTOURL_URL = HTTP_FULI + GETAPPBFLGGLPHOTOURL + ACTION;

	public static String GETAPPUSEDUMMY = "getappusedummy";
	public static String GETAPPUSEDUMMY_URL = HTTP_FULI + GETAPPUSEDUMMY + ACTION;

	/**
	 * 电影主题Urls
	 */
	public static String INFFILM_GETFILMPRODMSGBYID = "infFilm_getFilmProdMsgById";
	public static String INFFILM_GETFILMPRODMSGBYID_URL = HTTP_MOVIE + INFFILM_GETFILMPRODMSGBYID + ACTION;

	public static String GETFILM = "getFilm";
	public static String GETFILM_URL = HTTP_MOVIE + GETFILM + ACTION;

	public static String FINDPROD = "list.action";
	public static String FINDPROD_URL = HTTP_MALL + FINDPROD;

	public static String GETPROD = "getProd";
	public static String GETPROD_URL = HTTP_MALL + GETPROD + ACTION;

	public static String GETSKUINFOBYPRODID = "getSkuInfoByProdId";
	/**
	 * SKU lookups go to HTTP_SERVICE while GETPROD_URL and GETPRODV2_URL go to HTTP_MALL, so
	 * product details and SKU details are fetched from different hosts.
	 */
	public static String GETSKUINFOBYPRODID_URL = HTTP_SERVICE + GETSKUINFOBYPRODID + ACTION;

	public static String GETSKUSIZEINFOBYSKUID = "getSkuSizeINfoBySkuId";
	public static String GETSKUSIZEINFOBYSKUID_URL = HTTP_SERVICE + GETSKUSIZEINFOBYSKUID + ACTION;
	/**
	 * 电影搜索与城市电影院
	 */
	public static String GETALLFILMLIST = "infFilm_getAllFilmList";
	public static String GETALLFILMLIST_URL = HTTP_MOVIE + GETALLFILMLIST + ACTION;

	public static String GETLOTTERY = "getLottery";
	/**
	 * Placed under HTTP_MOVIE, apart from the lottery actions such as GETLOTTERY20_URL and
	 * GETLOTTERYINFO_URL that are built on HTTP_FULI.
	 */
	public static String GETLOTTERY_URL = HTTP_MOVIE + GETLOTTERY + ACTION;

	public static String FINDALLCINAME = "findAllCiname";
	public static String FINDALLCINAME_URL = HTTP_MOVIE + FINDALLCINAME + ACTION;
	/**
	 * 好运连连看,领取票
	 */

	public static String GETCHECKGH = "getCheckGH";
	public static String GETCHECKGH_URL = HTTP_FULI + GETCHECKGH + ACTION;

	public static String GETLOTTERYINFO = "getLotteryInfo";
	public static String GETLOTTERYINFO_URL = HTTP_FULI + GETLOTTERYINFO + ACTION;

	public static String GETWINNERSINFO = "getWinnersInfo";
	public static String GETWINNERSINFO_URL = HTTP_FULI + GETWINNERSINFO + ACTION;

	/**
	 * 登陆与注册
	 */
	public static String GETINSERTUSER = "getInsertUser";
	public static String GETINSERTUSER_URL = HTTP_SERVICE + GETINSERTUSER + ACTION;

	public static String GETLOGINUSER = "getLoginUser";
	/**
	 * Login uses HTTP_WWW while registration just above uses HTTP_SERVICE; the two bases currently
	 * resolve to the same text, so editing only one of them splits these requests across hosts.
	 */
	public static String GETLOGINUSER_URL = HTTP_WWW + GETLOGINUSER + ACTION;

	public static String GETINFLOCATION = "getInflocation";
	public static String GETINFLOCATION_URL = HTTP_MOVIE + GETINFLOCATION + ACTION;

	/**
	 * 发送验证码
	 */

	public static String SENDSMS = "sendAppMessage";
	public static String SENDSMS_URL = HTTP_SERVICE + SENDSMS + ACTION;

	/**
	 * 验证密码
	 */
	public static String GETQUERYPASS = "getquerypass";
	public static String GETQUERYPASS_URL = HTTP_SERVICE + GETQUERYPASS + ACTION;

	/**
	 * 生成订单号
	 */
	public static String GETORDERNO = "getOrderNo";
	public static String GETORDERNO_URL = HTTP_SERVICE + GETORDERNO + ACTION;

	/**
	 * 查询 订单状态
	 */
	public static String SYNNOTIFY = "synNotify";
	public static String SYNNOTIFY_URL = HTTP_SERVICE + SYNNOTIFY + ACTION;

	/**
	 * 更新个人信息
	 */
	public static String GETUPDATEUSER = "getupdateUser";
	public static String GETUPDATEUSER_URL = HTTP_SERVICE + GETUPDATEUSER + ACTION;

	public static String SHOWUSER = "showUser";
	public static String SHOWUSER_URL = HTTP_SERVICE + SHOWUSER + ACTION;

	public static String GETGIFT = "getGift";
	public static String GETGIFT_URL = HTTP_SERVICE + GETGIFT + ACTION;

	/**
	 * 扫码 Refresh and Sweep
	 */

	public static String IDENTIFY_REFRESH = "identify_refresh";
	public static String IDENTIFY_REFRESH_URL = HTTP_WWW + IDENTIFY_REFRESH + ACTION;

	public static String IDENTIFY_SWEEP = "identify_sweep";
	public static String IDENTIFY_SWEEP_URL = HTTP_WWW + IDENTIFY_SWEEP + ACTION;

	/**
	 * 修改个人头像与个性标签
	 */

	public static String UPDATEPORTRAIT = "updatePortrait";
	public static String UPDATEPORTRAIT_URL = HTTP_SERVICE + UPDATEPORTRAIT + ACTION;

	public static String UPDATELABLE = "updateLable";
	public static String UPDATELABLE_URL = HTTP_SERVICE + UPDATELABLE + ACTION;

	public static String INFGAME_SHAKE = "infGame_shake";
	/**
	 * Built on GAME, the only base here on the game host; GAME is declared near the top so these
	 * game entries can read it in their initializers.
	 */
	public static String INFGAME_SHAKE_URL = GAME + INFGAME_SHAKE + ACTION;

	/**
	 * 梦想一代
	 */

	public static String INFGAME_WHACAMOLE = "infGame_whacAMole";
	public static String INFGAME_WHACAMOLE_URL = GAME + INFGAME_WHACAMOLE + ACTION;

	public static String INFGAME_QUALIFICATION = "infGame_qualification";
	public static String INFGAME_QUALIFICATION_URL = GAME + INFGAME_QUALIFICATION + ACTION;

	/**
	 * 版本更新
	 */
	public static String APPUPDATA = "appUpdate_checkVersion";
	public static String APPUPDATA_URL = HTTP_WWW + APPUPDATA + ACTION;

	// //////////////////////////////////////////////////////////////////////////////////////
	// 以下全部为电影卡Url连接
	// //////////////////////////////////////////////////////////////////////////////////////
	// 已兑换
	public static String myMovieCard_exchangeList = "myMovieCard_exchangeList";
	/**
	 * Every movie card entry below, including updateOrderType_url, is built on HTTP_MOVIECARD, so
	 * editing that one base in source moves the whole group together.
	 */
	public static String myMovieCard_exchangeList_url = HTTP_MOVIECARD + myMovieCard_exchangeList + ACTION;

	// 未兑换
	public static String myMovieCard_toExchangeList = "myMovieCard_toExchangeList";
	public static String myMovieCard_toExchangeList_url = HTTP_MOVIECARD + myMovieCard_toExchangeList + ACTION;

	// 已过期
	public static String myMovieCard_hasExpiredList = "myMovieCard_hasExpiredList";
	public static String myMovieCard_hasExpiredList_url = HTTP_MOVIECARD + myMovieCard_hasExpiredList + ACTION;

	// 兑换
	public static String myMovieCard_toExchange = "myMovieCard_toExchange";
	public static String myMovieCard_toExchange_url = HTTP_MOVIECARD + myMovieCard_toExchange + ACTION;

	// 选兑换券
	public static String myMovieCard_saveExchangeCard = "myMovieCard_saveExchangeCard";
	public static String myMovieCard_saveExchangeCard_url = HTTP_MOVIECARD + myMovieCard_saveExchangeCard + ACTION;

	// 保存领取的电影卡
	public static String myMovieCard_receiveMovieCard = "myMovieCard_receiveMovieCard";
	public static String myMovieCard_receiveMovieCard_url = HTTP_MOVIECARD + myMovieCard_receiveMovieCard + ACTION;

	// --------------------------------------------------------------------------------------
	// 修改订单信息
	public static String updateOrderType = "updateOrderType";
	/**
	 * Sits under HTTP_MOVIECARD with the card entries rather than under HTTP_SERVICE like the
	 * other order endpoints, and uses the lower-case _url suffix common to this group.
	 */
	public static String updateOrderType_url = HTTP_MOVIECARD + updateOrderType + ACTION;

}
