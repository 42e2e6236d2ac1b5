/*
 * Collects the program's request paths as public static final String constants on a single class,
 * ordered loosely under banner and line comments. Every value is a relative path that begins with
 * "/" and has no scheme, host or port, so whatever sends a request must join it to an origin. The
 * class has no methods and no mutable state, and callers read the fields directly. Several
 * different field names hold the very same path, so editing one field leaves its twins pointing at
 * the old value.
 */
package com.galdeto.constans;

/**
 * Every field is a String set from a literal and declared static final, which makes each one a
 * compile-time constant. A class that reads a field takes its value when that class itself is
 * built, so after a path changes, the classes that use it must be rebuilt too. There is no
 * instance state here, so making an object of this class gains nothing.
 */
public class URLConstants {
	// 首页
	public static final String GET_BASE_URL = "/product/pageBaseInfo.htm";// 获取基地list
	/**
	 * Sits next to GET_BASE_URL but names a different file, queryBaseSimple.htm, in the same
	 * /product/ directory. Moving a caller between the two changes the endpoint itself, not just a
	 * parameter.
	 */
	public static final String GET_BASE_SIMPLE_URL = "/product/queryBaseSimple.htm";// 获取基地list新接口

	/**
	 * Not the same as GET_PRD_GRP2HOME_URL further down. That field holds
	 * /product/queryGroups2Home.htm, while this one ends in queryPrdGrp2Home.htm.
	 */
	public static final String GET_PRODUCT_GRP2HOME_URL = "/product/queryPrdGrp2Home.htm";// 首页产品分组Icon查询接口

	/**
	 * Holds exactly the same path as PRODUCT__PAGE_SO_JOUR_BASE on the next line. They are
	 * separate constants, so if both must move together, both have to be edited.
	 */
	public static final String GET_BASE_SEASON_URL = "/product/pageSojournBase.htm";// 获取四季游通list
	public static final String PRODUCT__PAGE_SO_JOUR_BASE = "/product/pageSojournBase.htm";
	public static final String PRODUCT_QUERY_SO_JOURN_PIC = "/product/querySojournPic.htm";

	/**
	 * Lives under the plain /hotel/ directory, unlike the hotel list, detail and city-area paths
	 * later in the class, which sit under /v2/hotel/.
	 */
	public static final String GET_HOTEL_TUIJIAN_URL = "/hotel/hotelRecommend.htm";// 酒店团产品首页推荐接口
	/**
	 * The shared-base group is split across directories: the list and attribute paths use
	 * /shareBase/, while the price lookup two lines down is served from /hotelOrder/.
	 */
	public static final String GET_SHARE_BASE_LIST_PAGE_URL = "/shareBase/pageBaseInWithHot.htm";// 度假产品首页数据接口
	public static final String GET_SHARE_BASE_ATTRIBUTES_URL = "/shareBase/baseAttributes.htm";
	public static final String GET_SHARE_BASE_PRICE_URL = "/hotelOrder/getShareBasePrice.htm";

	/**
	 * Paged room queries live in three directories: this one under /shareBase/, GET_PAGE_ROOM_URL
	 * under /hotel/, and GET_BARGAIN_PAGE_ROOM_URL under /bargain/hotel/.
	 */
	public static final String GET_PAGE_SHARE_ROOM_URL = "/shareBase/pageShareRoom.htm";// 度假基地中的单个房产详情分页查询
	public static final String GET_PAGE_ROOM_URL = "/hotel/pageRoom.htm";// 团Room列表分页查询
	/**
	 * The file name roomDetail.htm appears again under /bargain/hotel/ further down, so only the
	 * directory prefix tells the two room-detail requests apart.
	 */
	public static final String HOTEL_ROOM_DETAIL = "/hotel/roomDetail.htm";

	/**
	 * Ends in ToBuy like PRODUCT_EVENT_TOBUY_URL and GET_PRODUCT_ACTIVITY_TO_BY_URL. All three are
	 * in /product/, but each names its own file.
	 */
	public static final String GET_BASE_PRODUCT_GROUP_BUY = "/product/productProjectToBuy.htm";// 其他租房信息的团购跳转
	/**************************************************
	 * 消费卡
	 **************************************************/
	/* 领取消费卡 */
	public static final String RECEIVE_CONSUMECARD = "/order/consumeCard/receive.htm";

	/**
	 * Declared inside the consume-card banner, yet its path is under /shop/, next to
	 * SHOP_SHOW_ADDRESS. The banners only group fields in the source and have no effect on the
	 * values.
	 */
	public static final String SHOP_SAVE_ADDRESS = "/shop/saveAddress.htm";// 保存地址

	/* 消费卡首页列表 */
	public static final String MY_CONSUMECARD_LIST = "/user/consume/cardPage.htm";

	/* 消费卡流水分页 */
	public static final String CARD_FLOWPAGE = "/user/consume/cardFlowPage.htm";

	/** 消费卡详情 */
	public static final String CONSUMECARD_ORDER_DETAIL = "/order/consumeCard/orderDetail.htm";

	/** 赠送 */
	public static final String CONSUMECARD_GIVE = "/order/consumeCard/present.htm";

	/** 发送邮箱 */
	public static final String CONSUMECARD_EMAIL = "/order/consumeCard/sendEmail.htm";

	/** 删除消费卡 */
	public static final String CONSUMECARD_DELETE = "/user/consume/removeCard.htm";

	/** 检查是否有消费卡 */
	public static final String CONSUMECARD_CHECK = "/user/consume/card.htm";

	/* 验证消费卡密码 */
	public static final String CONSUMECARD_CRYPTCODE = "/user/consume/cryptCode.htm";

	/* 消费卡下单 */
	public static final String CONSUMECARD_SAVEORDER = "/order/consumeCard/saveOrder.htm";

	/* 消费卡订单支付列表 */
	public static final String CONSUMECARD_PAYLIST = "/order/consumeCard/payList.htm";

	/* 消费卡价格计算 */
	public static final String CONSUMECARD_CALCULATE = "/order/consumeCard/calculatePrice.htm";

	/* 吾游说明 */
	public static final String CONSUMECARD_EXPLAIN = "/html/mytour/indexExplain.html";

	/* 吾游常见问题 */
	public static final String CONSUMECARD_PROBLEM = "/html/mytour/indexProblem.html";

	/* 吾游协议 */
	public static final String CONSUMECARD_AGREEMENT = "/html/mytour/indexAgreement.html";

	/* 吾游特权 */
	public static final String CONSUMECARD_TRAIT = "/html/popup/index_wyk.html";

	/* 超级白金 */
	public static final String WUYOU_CARD="/consume/consumeCardList.htm";

	/* 超级白金详情 */
	public static final String WUYOU_DETAIL="/consume/consumeCardDetail.htm";
	/* 吾游说明 */
	public static final String WUYOU_WEB_DETAIL="/html/mytour/indexDetails.html";

	/* 消费卡Banner广告 */
	public static final String WUYOU_BANNER="/consume/consumeCardIndex.htm";
	/**************************************************
	 * 线路
	 **************************************************/
	public static final String OROUTEDETAIL_URL = "/order/toRouteInfoDetail.htm";

	/* 附近游活动列表 */
	public static final String GET_ROUTE_PAGE_URL2 = "/route/pageRouteInfoList2.htm";
	/* 线路详情页面 */
	public static final String PRODUCT_ROUTE_DETAIL = "/route/routeInfoDetail.htm";

	/* 订单短信发送接口 */
	public static final String HOTEL_SEND_MESSAGE_ORDER_YL = "/order/sendSmsOrderYl.htm";

	/* 订单校验接口 */
	public static final String HOTEL_ORDER_YI = "/hotelOrder/ylOrderValidate.htm";

	/* 订房产生订单 */
	public static final String GET_SAVE_HOUSE_ORDER3_URL_Yl = "/hotelOrder/saveHouseOrderForYl.htm";

	/* 热门城市列表 */
	public static final String GET_HOT_CITY_LIST_URL = "/map/getHotCityList.do";
	/* 城市列表 */
	public static final String GET_CITY_LIST_URL = "/map/getCityList.do";
	/** 根据城市编码获取县市接口 */
	public static final String GET_DISTRICT_URL = "/map/getDistrictByCityCode.do";

	/** 热门话题接口 */
	public static final String GET_HOT_TAGS__URL = "/sys/getHotTags.htm";

	/** 热门话题页面接口 */
	public static final String GET_HOTTAGS_STORY_LIST__URL = "/web/pageHolidayStory.htm";

	/** 故事详情接口 */
	public static final String HOLIDAY_STORY_DETAIL = "/web/holidayStoryDetail.htm";

	/**************************************************
	 * 商品支付流程
	 **************************************************/

	/* 商品购物车列表 */
	public static final String GET_SHOPPING_CART_INFO_URL = "/shop/getShoppingCartInfo.htm";

	/* 商品删除购物车列表 */
	public static final String DELETE_SHOPPING_CART_URL = "/shop/delShoppingCart.htm";

	/* 商品清除购物车列表 */
	public static final String CLEAR_SHOPPING_CART_URL = "/shop/clearShoppingCart.htm";

	/* 点击购物车计算价格 */
	public static final String CAL_SHOPPINGCART_PRICE = "/shop/calShoppingCartPrice.htm";

	/** 是否需要吾游卡支付 */
	public static final String GET_ISNEED_CARDPAY_URL = "/shop/payMinShoppingCart.htm";

	/* 获取支付列表 */
	public static final String GET_PAYLIST = "/account/toPayList3.htm";

	/* 定制游获取详情 */
	public static final String GET_CUSTOM_DETAIL_URL = "/order/customDetail.htm";

	/* 定制游订单列表 */
	public static final String GET_ORDER_CUSTOM_LIST_URL = "/order/customList.htm";

	/* 私人定制下单接口 */
	public static final String GET_SAVE_PRIVATE_CUSTOM_URL = "/order/savePrivateCustom.htm";

	/* 滚动广告 */
	public static final String GET_AD_BOOK_URL = "/sys/banner.htm";
	/* 附近游分页查询租房信息 */
	public static final String GET_BASE_RECOMMEND_URL = "/product/baseRecommend.htm";
	/* 附近游规则分页查询基地详情 */
	public static final String GET_BASE_DETAILS_URL = "/product/baseDetail.htm";

	/* 规则租房详情 */
	public static final String PRODUCT_BASE_INFO_DETAIL = "/product/baseInfoDetail.htm";

	/* 规则租房房型详情 */
	public static final String GET_BASE_HOUSE_DETAIL_URL = "/product/baseHouseDetail.htm";

	/* 首页团购特卖查询接口 */
	public static final String GET_BASE_PRODUCTS_URL = "/product/queryProducts.htm";
	/* 获取设置热门推荐标签接口 */
	public static final String GET_HOT_SEARCH_TAG_URL = "/sys/searchList2.htm";
	/**
	 * The value is under /sys/ even though the name mentions a hotel. The search paths are split
	 * between /sys/ and /product/, as the next line shows.
	 */
	public static final String GET_HOT_HOTEL_URL = "/sys/hotSearch.htm";
	/**
	 * Has the same file name, searchList2.htm, as GET_HOT_SEARCH_TAG_URL, but under /product/
	 * instead of /sys/, so only the directory separates them. GET_ALL_SEARCH_RESULT later uses
	 * searchList3.htm.
	 */
	public static final String GET_SEARCH_LIST_URL = "/product/searchList2.htm";

	/* 四季游列表查询 */
	public static final String GET_BASE_STORY_URL = "/product/queryHomeData.htm";

	/* 四季游列表查询 */
	public static final String GET_PIC_STORY_URL = "/product/queryHomeData2.htm";

	/* 首页热门推荐，猜您喜欢列表查询 */
	public static final String GET_HOT_RECOMMEND_URL = "/product/queryHomeHotData.htm";
	public static final String GET_SYS_NEW_PRODUCT_URL = "/sys/newHotProduct.htm";
	public static final String GET_SYS_PAGE_HOT_URL = "/sys/pageHotRec.htm";
	/* 首页推荐tag标签接口 */
	public static final String GET_BASE_SEARCH_TAG_URL = "/product/querySearchFields.htm";
	/**
	 * Although the name contains SYS, the value sits under /product/, so looking among the /sys/
	 * paths will not find it.
	 */
	public static final String GET_BASE_SYS_REGESION_LIST = "/product/sysRegionList.htm";

	/* 首页推荐tag广告位标签接口 */
	public static final String GET_SHARE_BASE_INDEX_AD_URL = "/sys/sharedBaseIndex.htm";
	public static final String GET_MEMBER_INDEX_AD_URL = "/sys/queryIndexService.htm";

	/* 首页产品分组接口 */
	public static final String GET_PRD_GRP2HOME_URL = "/product/queryGroups2Home.htm";

	/* 首页附近游搜索查询 */
	public static final String GET_SEARCH_RECOMMEND_URL = "/product/searchRecommendNew.htm";

	/* 首页附近游页面查询 */
	public static final String GET_PAGE_SEARCH_LIST_URL = "/product/pageProductsActivity.htm";
	/**
	 * Holds the same path as GET_PAGE_SEARCH_LIST_URL above and GET_FRAGMENT_EXPERIENCE_LIST_URL
	 * below. That is three names for one endpoint, and each is kept up separately.
	 */
	public static final String GET_PAGE_PRODUCT_ACTIVITY_LIST__URL = "/product/pageProductsActivity.htm";
	public static final String GET_FRAGMENT_EXPERIENCE_LIST_URL = "/product/pageProductsActivity.htm";
	/**
	 * Unlike the three fields above it, this one points at pageProductEvent.htm rather than
	 * pageProductsActivity.htm, so the activity fragment and the experience fragment call
	 * different endpoints.
	 */
	public static final String GET_FRAGMENT_ACTIVITY_LIST_URL = "/product/pageProductEvent.htm";

	// 首页上线搜索接口
	public static final String SAEARCH_SALE_ALL_URL = "/product/searchSaleAll.htm";
	/**
	 * The sale paths under /product/ use separate files for the especially and normal lists. Each
	 * is its own request path, not one path chosen by a parameter.
	 */
	public static final String SALE_ESPECIALLY_DJB_URL = "/product/saleListEspecially.htm";
	public static final String SALE_ESPECIALLY_NORMAL_URL = "/product/saleListNormal.htm";
	public static final String SALE_DETAIL_ALONE = "/product/saleDeatilForAlone.htm";
	public static final String GET_CAMPAOGN_URL = "/product/querysalePromotionData.htm";

	/* 获取兑换码 */
	public static final String GET_COUPON_FOR_CODE_URL = "/order/exchangeCoupon.htm";
	/* 获取分销tag参数接 */
	public static final String SYS_GET_TAG_MENU = "/sys/getTagMenu.htm";

	/* 获取分销tag label接口 */
	public static final String SYS_GET_TAG_LIST = "/sys/getTagList.htm";
	/* 获取赏金榜接口 */
	public static final String MY_SPREAD_LIST_URL = "/baseFixProject/promotionAwardFtl.htm";
	/* 下单接口 */
	public static final String SAVEORDER_FOR_PAY = "/order/saveOrder3.htm";

	/**
	 * 计算使用代金券的价格
	 */
	public static final String CALCULATE_FOR_PAY = "/order/calculatePrice.htm";
	/* 酒店列表请求Url */
	public static final String GET_HOTEL_LIST_PAGE_URL = "/v2/hotel/pageHotelInfo.htm";
	/* 攻略分类列表查询 */
	public static final String GET_ROUTE_PAGE_URL = "/route/pageRouteInfoList.htm";
	/**
	 * Identical to GET_ROUTE_PAGE_URL just above. GET_ROUTE_PAGE_URL2, near the top of the route
	 * section, points to the separate pageRouteInfoList2.htm.
	 */
	public static final String GET_PAGEROUTEINFO_LIST_URL = "/route/pageRouteInfoList.htm";

	/**
	 * The destination detail and destination list paths both live under /route/.
	 * SYS_GET_DESTINATION_LIST has SYS in its name but not in its path.
	 */
	public static final String ROUTE_DESTINATION_DETAIL_MENU = "/route/destinationDetail.htm";
	public static final String SYS_GET_DESTINATION_LIST = "/route/destinationList.htm";
	/* 获取广告位接口 */
	public static final String GET_INDEX_AD_URL = "/sys/queryIndexBannerAd.htm";
	/**
	 * Has the same file name as GET_INDEX_AD_URL, queryIndexBannerAd.htm, but under /shop/ rather
	 * than /sys/, so the two banner requests reach separate endpoints.
	 */
	public static final String SHOP_QUERY_INDEX_BANNER_AD = "/shop/queryIndexBannerAd.htm";

	/* 积分兑现 */
	public static final String JIFEN_EXCHANGE = "/account/coinExchangeWuyou.htm";
	// 积分兑换积分明细
	public static final String JIFEN_DETAIL = "/account/pageCoinFlow.htm";

	/**
	 * An .html page, like the other /html/ paths, not an .htm or .do request. The same
	 * /html/detailsApp/routeApp.html value is repeated as ORDER_ROUTEDETAIL_URL further down.
	 */
	public static final String ROUTE_JT_URL = "/html/detailsApp/routeApp.html";
	public static final String ROUTEDETAIL_URL = "/html/detailsApp/lineAppTow.html";
	/**
	 * One of the .do paths. The suffix is part of each literal, so every field carries its own
	 * extension and nothing in this class sets .htm or .do for a group of paths.
	 */
	public static final String UPLOAD_COMMENT_URL = "/user/comment/uploadComment.do";
	public static final String PRODUCT_PAGE_FIX_PROJECT = "/product/pageFixProject.htm";
	public static final String PRODUCT_FIXPROJECR_DETAIL = "/product/fixProjectDetail.htm";
	public static final String PRODUCT_QUERY_FIXDAYS_URL = "/product/queryFixDays.htm";
	/**
	 * The trailing question mark means the literal already starts a query string. A caller appends
	 * name=value pairs directly: FIX_DETAIL_JSQ + "a=1" gives /html/calculators/index.html?a=1,
	 * and adding a second "?" would put it inside the query.
	 */
	public static final String FIX_DETAIL_JSQ = "/html/calculators/index.html?";

	/* 验证旧手机验证码 */
	public static final String CHECK_OLD_PHONE_CHECKNUM = "/user/update/CheckResetPhoneNum.do";

	/* 检查用户是否已经购买资格 */
	public static final String HAS_BUY_QUALIFY_DETAIL = "/user/hasBuyQualify.htm";

	public static final String SYS_CODEINFO_URL = "/sys/codeInfo.htm";
	public static final String SYS_USERACT_URL = "/sys/userAct.htm";
	/* 发送旧手机验证码 */
	public static final String GET_OLD_PHONE_CHECKNUM = "/user/update/sendSmsToUserResetPhoneNum.do";

	/* 发送新手机验证码 */
	public static final String GET_NEW_PHONE_CHECKNUM = "/user/update/sendSmsToUserResetNewPhoneNum.do";

	/* 验证新手机验证码 */
	public static final String CHECK_NEW_PHONE_CHECKNUM = "/user/update/resetNewPhoneNum.do";
	public static final String EXCHANGE_CHANGE_CODE_URL = "/user/changeCode.htm";
	/**
	 * By name it belongs with USER_CHANGETEL and ACCOUNT_USER_CHANGETEL_FAIL, which are all .htm
	 * paths under /user/. The phone-number paths above are .do files under /user/update/.
	 */
	public static final String CHECK_CHANGE_TEL_CODE = "/user/checkChangeTelCode.htm";
	/**
	 * Uses a top-level /feedback/ directory with a .do suffix. GET_USER_SUGGESSTION_URL is a
	 * separate root-level .htm path.
	 */
	public static final String FEED_BACK_URL = "/feedback/uploadFeedback.do";
	/* 获取会员系列游信息 */
	public static final String GET_SYS_MEMBER_PAGE_URL = "/product/serviceIndexList.htm";

	/* 检查附加服务 */
	public static final String CHECK_WUYOU_URL = "/user/checkWuyou.htm";
	/**
	 * Same value as ROUTE_JT_URL: both name /html/detailsApp/routeApp.html. ROUTEDETAIL_URL
	 * instead points at lineAppTow.html.
	 */
	public static final String ORDER_ROUTEDETAIL_URL = "/html/detailsApp/routeApp.html";
	/**
	 * This field and SHOP_SEARCH_TYPE on the next line hold the identical /shop/searchType.htm.
	 * SHOP_UP_PART_SEARCHTYPE is the different file searchTypeForIndex.htm.
	 */
	public static final String GET_SHOP_SEARCHTYPE_URL = "/shop/searchType.htm";
	public static final String SHOP_SEARCH_TYPE = "/shop/searchType.htm";
	public static final String SHOP_UP_PART_SEARCHTYPE = "/shop/searchTypeForIndex.htm";
	public static final String SHOP_CONDITION_TYPE = "/shop/shopCondition.htm";
	public static final String SHOP_PAGE_GOODS_URL = "/shop/pageGoods.htm";
	/**
	 * Not a twin of SHOP_PAGE_GOODS_URL: this one ends in pageGoodsInfo.htm, and the previous line
	 * ends in pageGoods.htm.
	 */
	public static final String SHOP_PAGE_GOOGS = "/shop/pageGoodsInfo.htm";
	public static final String GET_SYS_MEMBER_HOME_URL = "/sys/memberHome.htm";
	/* 获取订单列表的信息Url */
	public static final String GET_ORDER_LIST_URL = "/order/orderList.htm";
	public static final String GET_RECENT_ORDER_URL = "/order/recentOrders.htm";
	public static final String APPLY_SERVICE_URL = "/shareBase/ApplyService.htm";
	/**
	 * CAL_HOUSE_PRICE_THREE and CAL_HOUSE_PRICE_FIVE both resolve to /order/calcHousePrice5.htm,
	 * so the number word in each name does not pick a different file. The other house-price paths
	 * use calcHousePrice.htm under /product/ and calcHousePrice2.htm under /order/.
	 */
	public static final String CAL_HOUSE_PRICE_THREE = "/order/calcHousePrice5.htm";
	public static final String CAL_HOUSE_PRICE_FIVE = "/order/calcHousePrice5.htm";
	public static final String GET_PRICE_FOR_HOUSE_TYPE_URL = "/product/calcHousePrice.htm";
	public static final String GET_PRICE_FOR_HOUSE_TYPE_2_URL = "/order/calcHousePrice2.htm";
	/**
	 * Names and file names do not match one to one: DELETE_ORDER_URL holds cancelOrder.htm,
	 * CANCEL_ORDER_URL holds delOrder.htm, and this field holds cancelOrderThird.htm. Pick among
	 * them by value, not by name.
	 */
	public static final String HOTEL_REFUND_URL = "/order/cancelOrderThird.htm";
	/* 定制游下单接口 */
	public static final String GET_SAVE_SEASON_URL = "/order/saveSeasonCustom.htm";
	/** 获取商品订单运费 */
	public static final String SHOP_PRDPOSTAGE = "/shop/calculateShoppingOrder.htm";
	/* 取消定制游订单接口 */
	public static final String CANCEL_SEASON_ORDER_URL = "/order/cancelCustom.htm";
	/** 添加购物车接口 */
	public static final String ADD_SHOP_CART = "/shop/addShoppingCart.htm";
	/* 获取全部订单列表Url */
	public static final String GET_ORDER_LIST_ALL_URL = "/order/pageOrderInfo.htm";
	/**
	 * The numbered sibling of GET_ORDER_LIST_ALL_URL: pageOrderInfo2.htm here against
	 * pageOrderInfo.htm there, both under /order/.
	 */
	public static final String ORDER_INFO = "/order/pageOrderInfo2.htm";
	/** 删除购物车接口 */
	public static final String DEL_SHOP_CART = "/shop/delShoppingCart.htm";
	/** 获取购物车数量接口 */
	public static final String GET_SHOP_CART_NUM = "/shop/getNum.htm";
	/* 发票金额 */
	public static final String ORDER_INVOICE_DETAIL = "/invoice/price.htm";
	/* 优惠券详情接口 */
	public static final String GET_ORDER_COUPONINFO_DETAIL_URL = "/order/couponInfoDetail.htm";
	public static final String GET_ORDER_LIST_ENROLL_URL = "/order/pageOrderEnroll.htm";
	/* 取消订单 */
	public static final String CANCEL_ORDER_URL = "/order/delOrder.htm";

	/* 判定用户有新的代金券Url */
	public static final String GET_USER_HASNEWCOUPON_URL = "/user/newArrivalCoupon.htm";
	/**
	 * Lives under /sys/, unlike the new-coupon check just above it, which is under /user/.
	 */
	public static final String GET_TYPE_HASNEWCOUPON_URL = "/sys/listShowCoupFlag.htm";
	/* 分销接口 */
	public static final String GET_SPREAD_URL = "/receivePromotion.htm";
	public static final String GET_QN_UPLOADTOKEN_URL = "/sys/getQnUploadToken.htm";
	/** 设置购物车接口 */
	public static final String SET_SHOP_CART = "/shop/setShoppingCart.htm";
	/**
	 * The two pop-up paths, popUp.htm and indexPopUp.htm, are separate files in /sys/.
	 */
	public static final String SYS_POPUP_URL = "/sys/popUp.htm";
	public static final String SYS_INDEX_POPUP_URL = "/sys/indexPopUp.htm";
	/* 获取银行列表Url */
	public static final String GET_BANK_LIST_URL = "/sys/bankList.htm";
	public static final String GET_PAY_BANK_URL = "/sys/queryPayBank.htm";
	/**
	 * Coupon display has two paths, showCoupon.htm and showCoupon2.htm, each its own endpoint
	 * under /order/.
	 */
	public static final String ORDER_SHOW_COUPON = "/order/showCoupon.htm";
	public static final String ORDER_SHOW_COUPON2 = "/order/showCoupon2.htm";
	/**
	 * The red-packet paths are split: the list is under /sys/, and the is-new check on the next
	 * line is under /account/.
	 */
	public static final String RED_PACKETS_URL = "/sys/redpackets.htm";
	public static final String IS_NEW_PACKETS_URL = "/account/isNewRedPackets.htm";
	public static final String MESSAGE_LIST_PROMOTION = "/user/messagelist.htm";
	public static final String MESSAGE_SET_READED = "/user/setReaded.htm";
	public static final String MESSAGE_DELETE = "/user/deleteMessage.htm";
	/**
	 * DELETE_TRAVELER_LIST (delTravelerList.htm) and DEL_TRAVELER_URL (delTraveler.htm) are
	 * different files in /user/.
	 */
	public static final String DELETE_TRAVELER_LIST = "/user/delTravelerList.htm";
	/* 可用代金券数量 */
	public static final String GET_USE_COUPON_NUM_URL = "/order/countUsableCoupon.htm";

	public static final String PRODUCT_BASE_IMAGE = "/product/baseImage.htm";
	/**
	 * Same path as GET_BASE_HOUSE_DETAIL_URL, declared earlier, so there are two names for
	 * /product/baseHouseDetail.htm.
	 */
	public static final String PRODUCT_BASE_HOUSE_DETAIL = "/product/baseHouseDetail.htm";

	// 首页提示接口
	public static final String SUSPENT_ACT_URL = "/sys/suspensionAct.htm";
	/**
	 * Coupon paging exists under /user/ (pageUsrCoupon.htm) and under /account/ (pageCoup.htm,
	 * next line) as two separate endpoints.
	 */
	public static final String USER_PAGE_USER_COUPON = "/user/pageUsrCoupon.htm";
	public static final String ACCOUNT_PAGE_COUP = "/account/pageCoup.htm";

	/**
	 * SYS_LIVE_DATA and SYS_LIVE, a few lines down, hold the identical /sys/live.htm.
	 */
	public static final String SYS_LIVE_DATA = "/sys/live.htm";
	/**
	 * These route type lists sit under /route/, although both names start with SYS_.
	 */
	public static final String SYS_GET_ROUTE_PRODUCTTYPE_LIST = "/route/routeProductTypeList.htm";
	public static final String SYS_GET_ROUTE_TRAVETYPE_LIST = "/route/travelTypeList.htm";
	public static final String SYS_DICTS_URL = "/sys/dicts.htm";

	public static final String SYS_LIVE = "/sys/live.htm";
	/* 收货地址 */
	public static final String SHOP_SHOW_ADDRESS = "/shop/showAddress.htm";
	/* 商品退货 */
	public static final String GOODS_REFUND_URL = "/order/goodsRefund.htm";

	public static final String GET_HOUSE_ORDER_BYUSERCARD_URL = "/order/houseOrderListByUserCard.htm";

	/**
	 * The reflect paths are split: the detail read is under /account/, while SAVE_REFLECT_URL and
	 * ACCOUNT_USER_REFLECTQUEST are under /user/.
	 */
	public static final String SYS_REFLECT_DETAIL_URL = "/account/reflectDetail.htm";
	public static final String SAVE_REFLECT_URL = "/user/saveReflect.htm";
	/**
	 * 签约
	 */
	public static final String TO_CONTRACT_BYUSERCARD_URL = "/contract/toContractByUserCard.htm";
	/**
	 * The activity house-order paths span two directories: /order/ for saving and detail, and
	 * /product/ for GET_ACTIVITY_TO_CHECK_URL.
	 */
	public static final String GET_SAVE_ACTIVITY_HOUSE_ORDER_URL = "/order/saveActivityHouseOrder.htm";
	public static final String GET_ACTIVITY_ORDER_DETAIL_URL = "/order/activityOrderDetail.htm";
	public static final String GET_ACTIVITY_TO_CHECK_URL = "/product/activityToCheck.htm";

	/**
	 * 签约1
	 */
	public static final String TO_CONTRACT_URL = "/contract/toContract.htm";
	/**
	 * 删除订单
	 */
	public static final String DELETE_ORDER_URL = "/order/cancelOrder.htm";
	/* 删除游客 */
	public static final String DEL_TRAVELER_URL = "/user/delTraveler.htm";
	public static final String USER_IDENTITY = "/user/userIdentity.htm";
	/**
	 * 签约2
	 */
	public static final String TO_SHOW_CONTRACT_URL = "/contract/showContract.htm";
	/**
	 * 签约3
	 */
	public static final String GET_CARD_STATUS_URL = "/contract/getStatus.htm";

	/** 检查临时验证码 */
	public static final String CHECK_EXCHANGECODE_URL = "/user/checkExchangeCode.htm";

	/** 确认收货 详情 */
	public static final String ORDER_RECEIPTGOODS_DETAIL = "/order/receiptGoods.htm";

	/** 确认收货 */
	public static final String CARD_CONFIRMRECEIPT = "/order/confirmReceipt.htm";
	/**
	 * Same path as CARD_CONFIRMRECEIPT directly above; both send to /order/confirmReceipt.htm.
	 */
	public static final String CONFIRM_RECEIPT_URL = "/order/confirmReceipt.htm";
	public static final String GOODS_SKU = "/shop/goodsSkuDetail.htm";

	/**
	 * 标签数据接口
	 */
	public static final String SYS_TAG_HTTNN = "/sys/tags.htm";
	/**
	 * The earning paths are two /sys/ files: earning.htm here and djbEarning.htm in
	 * SYS_DJB_EARNING_HOME.
	 */
	public static final String SYS_EARNING_HOME = "/sys/earning.htm";

	public static final String SYS_DJB_EARNING_HOME = "/sys/djbEarning.htm";
	/**
	 * 查询接口分页
	 */
	public static final String GET_ALL_SEARCH_RESULT = "/product/searchList3.htm";
	/**
	 * 我的钱包
	 */
	public static final String MY_WALLET = "/account/myWallet.htm";
	/**
	 * 酒店详情
	 */
	public static final String HOTEL_INFO_DETAIL = "/v2/hotel/hotelDetail.htm";
	/**
	 * 酒店城市区域
	 */
	public static final String GET_CITYAREA_URL = "/v2/hotel/cityArea.htm";
	/**
	 * 创建订单
	 */
	public static final String GET_ORDER_TO_LIVEORDERFILL_URL = "/order/toLiveOrderFill.htm";
	/**
	 * 检查身份证
	 */
	public static final String CHECK_IDCARD_URL = "/user/checkIdCard.htm";
	/**
	 * Same value as CHECK_IDCARD_URL. CHECK_CERTNO_CARD, further down, is the separate
	 * /user/checkCertNo.htm.
	 */
	public static final String CHECK_ID_CARD = "/user/checkIdCard.htm";
	/**
	 * 保存订单
	 */

	public static final String GET_SAVE_ORDER_URL = "/order/saveOrder.htm";
	/**
	 * Order saving is numbered by file: saveOrder.htm, saveOrder2.htm here, and saveOrder3.htm in
	 * SAVEORDER_FOR_PAY. Each number is its own endpoint.
	 */
	public static final String GET_SAVE_ORDER2_URL = "/order/saveOrder2.htm";
	/**
	 * The same /order/orderDetail.htm is also declared as GET_ORDER_DETAIL_URL. ORDER_DETAIL on
	 * the next line is orderDetail2.htm.
	 */
	public static final String ORDER_ORDER__DETAIL = "/order/orderDetail.htm";
	public static final String ORDER_DETAIL = "/order/orderDetail2.htm";
	public static final String ORDER_ORDER_ENROLL_DETAIL = "/order/orderDetailEnroll.htm";
	public static final String GET_SAVE_ENROLL_URL = "/order/saveEnroll.htm";
	/* 抢购组合产品单一下单 */
	public static final String GET_PRODUCT_GROUP_ORDER_URL = "/order/productProjectOrderFill.htm";

	/* 获取支付结果Url */
	public static final String GET_ORDER_RESULT_URL = "/order/orderResult.htm";
	public static final String GET_ORDER_STATUS_URL = "/order/getOrderStatus.htm";
	public static final String GET_ORDER_TO_PAY_URL = "/pay/toPay.htm";
	/**
	 * GET_ORDERACC_TO_PAY_URL and PAY_TO_PAY_ORDER_ACC hold the identical /pay/toPayOrderAcc.htm,
	 * while GET_ORDER_TO_PAY_URL above is /pay/toPay.htm.
	 */
	public static final String GET_ORDERACC_TO_PAY_URL = "/pay/toPayOrderAcc.htm";
	public static final String PAY_TO_PAY_ORDER_ACC = "/pay/toPayOrderAcc.htm";

	/* ktv的接口 */
	/* 搜索接口 */
	public static final String GET_SEARCH_LTV_LIST_URL = "/mainview/search.do";
	/**
	 * The search pair differs by prefix: the list is /mainview/search.do, and the detail adds
	 * /user/ in front of /mainview/.
	 */
	public static final String GET_SEARCHDETAIL_URL = "/user/mainview/searchDetail.do";
	/* 评论列表 */
	public static final String GET_SHOP_COMMENT_LIST = "/comment/getCommentList.do";
	/* 订单产生接口 */
	public static final String ORDER_KTV = "/user/order/ktv/order.do";
	/* 获取桌子订餐列表 */
	public static final String GET_TABLE_NAME_LIST = "/foodview/getTableNameList.do";
	/* 获取商店信息列表 */
	public static final String GET_KTVSHOP_ORDER_LIST_URL = "/foodview/getKtvShopList.do";
	/* 获取商店详情 */
	public static final String GET_SHOP_DETAIL_LIST = "/mainview/getKtvShopDetail.do";
	public static final String GET_SHOP_IMG_LIST = "/mainview/getShopImgList.do";
	/* 获取食物列表 */
	public static final String GET_FOOD_LIST = "/foodview/getFoodList.do";
	/* 获取地图商店列表 */
	public static final String GET_MP_SHOP_LIST_URL = "/mainview/getKtvShopListMap.do";
	/* 获取时间段 */
	public static final String GET_KTVTAB_TIME_LIST = "/mainview/getKtvTableTimeList.do";
	/* 获取时间段的状态 */
	public static final String GET_KTVTAB_ACTIVE_LIST = "/mainview/getKtvTableActiveList.do";
	/* 获取所有时间 */
	public static final String GET_KTVTABLE_INTEL_LIST = "/mainview/getKtvTableIntelList.do";
	/* 获取所有类型 */
	public static final String GET_KTVTABLE_INTELTYPE_LIST = "/mainview/getKtvTableIntelTypeList.do";
	/* 获取剩余数量 */
	public static final String GET_KTVTABLE_LAST = "/mainview/getTableLastCount.do";
	/* 取消接口 */
	public static final String CANCEL_TABLE_ORDER = "/user/cancelTableOrder.do";
	/* 取消点餐接口 */
	public static final String CANCEL_FOOD_ORDER = "/user/foodview/unsubscribeorderfood.do";
	/* 点餐提交 */
	public static final String GET_FOOD_ADD_ORDER = "/user/foodview/addorderfood.do";

	/* 点餐支付失效时间 */
	public static final String GET_FOOD_PAY_LAST_TIME = "/user/foodview/failuretime.do";
	/* 获取我的餐饮订单列表 */
	public static final String GET_MY_FOOD_LIST_URL = "/user/foodview/fromuseridorderlist.do";
	/* 获取我的餐饮订单详情 */
	public static final String GET_MY_ORDERFOOD_DATA_INFO_URL = "/user/foodview/useridorderlistdetail.do";
	public static final String GET_ORDER_SHOW_MSG = "/user/orderedWithoutFood.do";
	/**
	 * Holds the .do path /mainview/getOrderDetail.do, not the /order/orderDetail.htm held by
	 * GET_ORDER_DETAIL_URL. The similar names lead to unrelated paths.
	 */
	public static final String GET_ORDER_DETAIL = "/mainview/getOrderDetail.do";
	/* 获取礼品列表 */
	public static final String GET_PRESENT_LIST_RESULT_URL = "/present/presentList.htm";
	/* 领取礼物Url */
	public static final String GET_PRESENT_RESULT_URL = "/present/draw.htm";
	/* 获取用户详情Url */
	public static final String GET_USERDETAIL_URL = "/user/userDetail.htm";
	/* 获取订单详情Url */
	public static final String GET_ORDER_DETAIL_URL = "/order/orderDetail.htm";
	public static final String GET_ORDER_LIVE_DETAIL_URL = "/order/orderLive.htm";
	public static final String GET_ORDER_RECEIVE_DETAIL_URL = "/order/receiveCoupon.htm";
	/**
	 * House-order saving uses three files: saveHouseOrder.htm and saveHouseOrder2.htm under
	 * /order/, and GET_SAVE_HOUSE_ORDER3_URL, which reuses the first file name under /hotelOrder/
	 * instead of adding a 3.
	 */
	public static final String GET_SAVE_HOUSE_ORDER_URL = "/order/saveHouseOrder.htm";
	public static final String GET_SAVE_HOUSE_ORDER2_URL = "/order/saveHouseOrder2.htm";
	public static final String GET_SAVE_HOUSE_ORDER3_URL = "/hotelOrder/saveHouseOrder.htm";
	/* 分享客账户详情Url */
	public static final String GET_SAHREACC_DETAIL_URL = "/shareAcc/accountDetail.htm";
	/* 分享客首页数据Url */
	public static final String GET_SHAREACC_LIST_URL = "/shareAcc/shareAccList.htm";
	/**
	 * The share flow is read from /account/, although the share-account paths around it use
	 * /shareAcc/.
	 */
	public static final String GET_SHAREFLOW_ALL_URL = "/account/shareFlow.htm";
	/* 获得附近游列表Url */
	public static final String GET_NEAR_PROJECT_URL = "/product/queryNearProject.htm";
	/* 获取基地房型 */
	public static final String GET_BASE_HOUSE_TYPE_URL = "/product/getBaseHouseType.htm";
	/* 获取分享客资金流转列表Url */
	public static final String GET_SAHREACC_ACC_PAGE_FLOW_URL = "/shareAcc/pageAccFlow.htm";
	/* 检查是否设置交易密码 */
	public static final String CHECK_ACC_PWD = "/account/checkAccPwd.htm";
	/* 发票信息 */
	public static final String ORDER_BILL_DETAIL = "/invoice/info.htm";
	/* 申请发票 */
	public static final String ORDER_APPLY_INVOICE = "/invoice/apply.htm";
	/* 订单退款 */
	public static final String ORDER_REFUND_URL = "/user/orderCenter/refund/pay_refund.do";
	public static final String HOTEL_PROMOTE_ORDER_YL = "/order/promoteOrderYl.htm";
	/* 激活分享客Url */
	public static final String SHAREACC_ACTIVATESHARE_URL = "/shareAcc/activateShareAcc.htm";
	/* 取消激活分享客Url */
	public static final String CANCEL_ACTIVATE_INFO_URL = "/shareAcc/cancelActivate.htm";
	/* 获取激活分享客信息Url */
	public static final String GET_ACTIVATE_INFO_URL = "/shareAcc/getActivateInfo.htm";
	/* 校验分享客激活信息Url */
	public static final String CHECK_ACTIVATE_INFO_URL = "/shareAcc/checkActivateInfo.htm";
	/* 特价酒店 */
	public static final String GET_BARGAIN_ATTRIBUTES_URL = "/bargain/hotel/cityArea.htm";
	/**
	 * The bargain hotel paths match the ordinary hotel paths file for file (pageHotelInfo,
	 * pageRoom, roomDetail, hotelDetail, cityArea), but under /bargain/hotel/ instead of
	 * /v2/hotel/ or /hotel/.
	 */
	public static final String GET_BARGAIN_HOTEL_LIST_PAGE_URL = "/bargain/hotel/pageHotelInfo.htm";
	public static final String GET_BARGAIN_PAGE_ROOM_URL = "/bargain/hotel/pageRoom.htm";
	public static final String GET_BARGAIN_HOTEL_DETAIL_PAGE_URL = "/bargain/hotel/roomDetail.htm";
	/**
	 * Duplicate value of GET_BARGAIN_HOTEL_DETAIL_PAGE_URL; both are
	 * /bargain/hotel/roomDetail.htm.
	 */
	public static final String HOTEL_BARGAIN_HOTEL_BEDTYPE_DETAIL = "/bargain/hotel/roomDetail.htm";
	public static final String HOTEL_BARGAIN_HOTEL_INFO_DETAIL = "/bargain/hotel/hotelDetail.htm";
	/*** 添加旅游者Url */
	public static final String SAVE_TRAVELER_URL = "/user/saveTraveler.htm";
	/*** 上送用户建议Url */
	public static final String GET_USER_SUGGESSTION_URL = "/userSuggestion.htm";

	/** 生成合同 */
	public static final String GET_SAVE_FIX_ORDER_URL = "/account/saveFixOrder.htm";
	/**
	 * The two contract-generation paths, saveFixOrder.htm and saveZzbOrder.htm, both live under
	 * /account/.
	 */
	public static final String GET_SAVE_ZZB_ORDER_URL = "/account/saveZzbOrder.htm";

	public static final String GET_WAITSHAREACC_LIST_URL = "/user/waitShareAcc.htm";

	/* 添加第三方登录帐户关联 */
	public static final String ADD_THIRD_ACC_URL = "/account/addThirdAcc.htm";
	/**
	 * 删除第三方登陆帐户
	 */
	public static final String DELETE_ACCOUNT_URL = "/account/delThirdAcc.htm";
	/**
	 * DELETE_ACCOUNT_URL and DEL_THIRD_ACC_URL are the same /account/delThirdAcc.htm.
	 * DELETE_LOGOUT holds the different /user/delLogin.htm.
	 */
	public static final String DEL_THIRD_ACC_URL = "/account/delThirdAcc.htm";
	public static final String ACCOUNT_MY_THIRDACCLIST = "/account/myThirdAccList.htm";

	public static final String VERSION_URL = "/sys/getAndroidVersion.htm";

	/** 用户验证码登录接口 */
	public static final String LOGIN_BYCODE_URL = "/loginByCode.htm";

	/** 用户登录接口 */
	public static final String LOGIN_ON_URL = "/login.htm";

	/** 首次登入姓名呢称的修改 */
	public static final String UPDATE_USERINFO_URL = "/user/updateUserInfo.htm";

	/** 修改用户信息 */
	public static final String UPDATE_USER_INFO = "/user/update/updateUserInfo.do";

	/** 修改用户头像 */
	public static final String UPDATE_USER_HEAD = "/user/update/updateUserHead.do";

	/* 用戶登出 */
	public static final String LOGIN_OUT_URL = "/user/logout.htm";

	/** 用戶賬號注銷 */
	public static final String DELETE_LOGOUT = "/user/delLogin.htm";

	/** 获取验证码接口 */
	public static final String SEND_CODE = "/sendCode.htm";

	/** 获取旅客列表 */
	public static final String GET_TRAVELER_LIST_URL = "/user/travelerList.htm";

	public static final String GET_WUYOU_INFO_URL = "/user/wuyouCardDetail.htm";

	/**
	 * 根据type发送短信验证码接口
	 * 
	 * @参数 type ： rewardCode 领取代金券 activation激活码 sendCard购买吾游卡
	 */
	public static final String SEND_CODE_BUY_TYPE = "/sendCodeByType.htm";

	public static final String SYS_DJB_RECHARGE_URL = "/account/djbRecharge.htm";

	/** 验证身份证号接口 */
	public static final String CHECK_CERTNO_CARD = "/user/checkCertNo.htm";

	/**
	 * The season-custom check is under /sys/, while saveSeasonCustom.htm and cancelCustom.htm are
	 * under /order/.
	 */
	public static final String SYS_SEASON_CUSTOM = "/sys/checkSeasonCustom.htm";

	/** 临时验证码生成 **/
	public static final String CARD_CUSTOMER_INFOLOG_URL_TWO = "/user/cardCustomerInfoLog2.htm";

	/** 临时验证码生成 */
	public static final String CARD_CUSTOMER_INFOLOG_URL = "/user/cardCustomerInfoLog.htm";

	/**
	 * 订单List
	 */
	public static final String GET_MY_ORDER_LIST_URL = "/user/getUserOrderList.do";
	/**
	 * 订单列表详情
	 */
	public static final String GET_MY_ORDER_DATA_INFO_URL = "/user/getUserOrderDetail.do";

	/********************* 以下部分账户接口 ***********************/

	/*** alipay列表Url */
	public static final String GET_ALIPAY_LIST_URL = "/account/aliPayList.htm";

	/**
	 * Keep letter case exactly as written in these literals: the info detail file is
	 * BaseInfoDetail.htm with a capital B, while PRODUCT_BASE_INFO_DETAIL uses baseInfoDetail.htm
	 * under /product/.
	 */
	public static final String SHARE_BASE_ROOM_DETAIL = "/shareBase/shareRoomDetail.htm";
	public static final String SHARE_BASE_INFO_DETAIL = "/shareBase/BaseInfoDetail.htm";

	public static final String SHOP_GET_CHILD_AREAS = "/shop/getChildAreas.htm";

	/* 首页周边游的列表 */
	public static final String PRODUCT_EVENT_URL = "/product/productEvent.htm";
	/**
	 * Event and activity content each come as a general file and an Android-named one:
	 * productEventAndroid.htm here and productActivityforAndroid.htm a few lines below.
	 */
	public static final String PRODUCT_EVENT_URL2 = "/product/productEventAndroid.htm";
	public static final String PRODUCT_EVENT_TOBUY_URL = "/product/productEventToBuy.htm";
	public static final String PRODUCT_ACTIVITY_TIME_URL = "/product/productEventDetailForSale.htm";
	public static final String PRODUCT_ACTIVITY_URL = "/product/productActivityContent.htm";
	public static final String PRODUCT_ACTIVITY_URL2 = "/product/productActivityforAndroid.htm";
	public static final String GET_PRODUCT_ACTIVITY_TO_BY_URL = "/product/productActivityToBuy.htm";
	/**
	 * PRODUCT_TICKET_DETAIL in the ticket section uses the same
	 * /product/productsActivityDetail.htm.
	 */
	public static final String PRODUCT_PRODUCTS_ACTIVITY_DETAIL = "/product/productsActivityDetail.htm";

	/* 首页周边游的详情列表 */
	public static final String PRODUCT_EVENT_DETAIL_URL = "/product/productEventDetail.htm";

	public static final String PRODUCT_PAGE_ZZB_PROJECT = "/product/pageZzbProject.htm";
	public static final String PRODUCT_ZHIZUNBAO_DETAIL = "/product/zzbProjectDetail.htm";

	/* 附近景区页面查询 */
	public static final String GET_PRODUCT_PROJECT_LIST__URL = "/product/pageProductProject.htm";

	public static final String PRODUCT_PRICES_VIEW = "/product/projectPriceView.htm";

	/**
	 * Ends in "?" like FIX_DETAIL_JSQ, so query pairs are appended with no further separator:
	 * adding "a=1" gives /wxWapProduct/indexHouse.htm?a=1.
	 */
	public static final String PRODUCT_HOUSE_TYPE_PRICES_VIEW = "/wxWapProduct/indexHouse.htm?";

	/** 注册 */
	public static final String REGISTER_ON_URL = "/rewardRegister.htm";
	/**
	 * A root-level path with no directory part, like /login.htm, /sendCode.htm and
	 * /rewardRegister.htm.
	 */
	public static final String CHANGPWD_URL = "/changePwd.htm";

	/** 商品物流信息 */
	public static final String SHOP_EXPRESS_INFO = "/shop/expressInfo.htm";

	/** 商品物流列表 */
	public static final String SHOP_EXPRESS_LIST_INFO = "/shop/expressInfoList.htm";

	/** 商品退货信息 */
	public static final String GOODS_REFUNDINFO_URL = "/order/goodsRefundInfo.htm";

	/** 商品售退换订单详情 */
	public static final String GOODS_REFUND_DETAIL_URL = "/order/goodsRefundDetail.htm";

	/** 商品提醒发货 */
	public static final String REMIND_SHIPMENT = "/order/orderRemindShipment.htm";

	/** 商品详情 */
	public static final String SHOP_GOODS_DETAIL = "/shop/goodsDetail.htm";
	/**
	 * These are static .html pages under /html/details/ and /html/detailsCon/, unlike
	 * SHOP_GOODS_DETAIL just above, which is a /shop/ .htm request.
	 */
	public static final String PRODUCT_SHOP_GOODS = "/html/details/index.html";
	public static final String PRODUCT_ALONE_GOODS = "/html/detailsCon/index.html";

	/** 商品售后退货列表 */
	public static final String GOODS_REFUNDINFO_LIST_URL = "/order/goodsRefundList.htm";

	/** 退款 */
	public static final String REFUND_URL = "/orderCenter/refund/pay_refund.do";
	/** 退款记录 */
	public static final String REFUND_RECORD = "/order/refundRecord.htm";
	/** 我的订单--退款 */
	public static final String TUIKUAN_ORDER_INFO = "/user/prepareRefund.do";
	public static final String USER_CHANGETEL = "/user/changeTel.htm";

	/** User的评论 */
	public static final String USER_COMMENT_DETAIL = "/user/userComment.htm";
	/** user 提交投诉 */
	public static final String ACCOUNT_USER_REFLECTQUEST = "/user/reflectQuest.htm";

	/* 吾游卡 */
	/** 获得简单我的吾游卡的列表 */
	public static final String USER_FIND_USER_CARDS4_RESERVE = "/user/findUserCards4Reserve.htm";
	/**
	 * Duplicate of USER_FIND_USER_CARDS4_RESERVE. GET_MY_USER_CARDS_LIST_URL, at the end of the
	 * class, is the separate findUserCards.htm.
	 */
	public static final String GET_USER_CARDS_RESERVE_URL = "/user/findUserCards4Reserve.htm";

	/** user 上传验证信息 认证 */
	public static final String USER_USER_AUTHENTICATION = "/user/usrAuthentication.htm";

	/** user 上传验证信息 认证详情 */
	public static final String USER_AUTHENTICATION_DETAIL = "/user/usrAuthenticationDetail.htm";
	/** user 申请更换手机 */
	public static final String USER_LOAD_CHANGE_INFO = "/user/uploadChangeInfo.htm";

	/** 我的账户 购买列表 */
	public static final String ACCOUNT_BUY_LIST = "/account/buyList.htm";

	/* 获取会员服务信息的接口 */
	public static final String USER_WUYOU_CARD_DESC = "/user/wuyouCardDesc.htm";
	/**
	 * Distinct from wuyouCardDesc.htm above. Both are under /user/, even though this name starts
	 * with SYS_.
	 */
	public static final String SYS_CARD_DESC = "/user/cardDesc.htm";
	public static final String GET_CARD_INFO_URL = "/user/cardInfo.htm";
	public static final String GET_USER_CARD_DETAIL_URL = "/user/userCardDetail.htm";

	/** 短信验证码 Url **/
	public static final String CHECK_MESSAGE_CODE = "/account/checkCode.htm";

	/* 验证交易密码Url */
	public static final String CHECK_PAY_PWD_URL = "/account/validationAccPwd.htm";

	/* 修改交易密码 */
	public static final String CHANGE_PAY_PWD_FOR_OLDPWD = "/account/changeAccPwd.htm";

	/* 设置交易密码 */
	public static final String SET_PAY_PWD_FOR_CEKNUM = "/account/setAccPwd.htm";

	/* 账户 */
	public static final String ACCOUNT_QUERY_HAS_DJB = "/sys/queryHasDJB.htm";
	/**
	 * Nearly all of this block is under /account/. The exceptions are ACCOUNT_QUERY_HAS_DJB, which
	 * is under /sys/, and AD_INFO_DJB_URL, PRODUCT_MORE_DJB and PRODUCT_QUERY_WDJ_BANNER at its
	 * end, which are under /product/.
	 */
	public static final String ACCOUNT_SAVE_DJB_URL = "/account/saveDjb.htm";
	public static final String ACCOUNT_DJB_DETAIL = "/account/djbDetail.htm";
	public static final String ACCOUNT_DJBACC_DETAIL = "/account/djbAccDetail.htm";
	public static final String ACCOUNT_DJB_FIX_LIST = "/account/djbFixList.htm";
	public static final String ACCOUNT_DJB_FIX_DETAIL = "/account/djbFixDetail.htm";
	public static final String ACCOUNT_DJB_ZZB_LIST = "/account/djbZzbList.htm";
	/**
	 * The name starts with MY_, but the path follows the /account/djbZzb pattern of
	 * ACCOUNT_DJB_ZZB_LIST.
	 */
	public static final String MY_ZZB_DETAIL_URL = "/account/djbZzbDetail.htm";
	public static final String ACCOUNT_ZZB_BUY_LIST = "/account/zzbBuyList.htm";
	/**
	 * ACCOUNT_ZZB_BUY_LIST and this field hold the identical /account/zzbBuyList.htm.
	 */
	public static final String ACCOUNT_ZZB_BUY_LIST_URL = "/account/zzbBuyList.htm";
	public static final String ACCOUNT_IS_PAY_FIX = "/account/isPayFix.htm";
	public static final String ACCOUNT_FIX_CONSUMER_DETAIL = "/account/fixConsumeDetail.htm";
	/**
	 * pageFixConsumeFlow.htm here and pageFixFlow.htm on the next line are separate endpoints.
	 */
	public static final String ACCOUNT_PAGE_FIX_CONSUME_FLOW = "/account/pageFixConsumeFlow.htm";
	public static final String ACCOUNT_PAGE_FIX_FLOW = "/account/pageFixFlow.htm";
	public static final String ACCOUNT_PAGE_DJB_PROMOTION = "/account/pageDjbPromotion.htm";
	public static final String ACCOUNT_ORDER_ACC_DETAIL = "/account/orderAccDetail.htm";
	public static final String ACCOUNT_DELORDER_ACC = "/account/delOrderAcc.htm";
	public static final String ACCOUNT_OUT_CASH_URL = "/account/outCash.htm";
	public static final String ACCOUNT_CASH_PROFITLIST_URL = "/account/cashProfitList.htm";
	/**
	 * The name says BAIL, but the path is /account/pageDjbFlow.htm, and GET_OUT_BAIL_URL likewise
	 * holds outDjb.htm. Search by value when tracing these.
	 */
	public static final String GET_BAIL_LIST_ALL_URL = "/account/pageDjbFlow.htm";
	public static final String GET_DJB_BILL_DETAILS_URL = "/account/djbFlowDetails.htm";
	public static final String GET_OUT_BAIL_URL = "/account/outDjb.htm";
	public static final String GET_OUT_WYB_URL = "/account/outWyb.htm";
	public static final String AD_INFO_DJB_URL = "/product/adInfoDjb.htm";
	public static final String PRODUCT_MORE_DJB = "/product/moreDjb.htm";
	public static final String PRODUCT_QUERY_WDJ_BANNER = "/product/queryWdjBanner.htm";

	/**
	 * The share-base list has pageBase.htm here and pageBaseInfo.htm in GET_SHAREBASE_INFO_URL,
	 * both under /shareBase/. Both differ from GET_BASE_URL's /product/pageBaseInfo.htm.
	 */
	public static final String GET_SHAREBASE_INFO_NEW_URL = "/shareBase/pageBase.htm";

	/** @描述 折现 */
	public static final String ACCOUNT_CASH_TO_DJB_URL = "/account/cashToDjb.htm";

	public static final String GET_SHAREBASE_INFO_URL = "/shareBase/pageBaseInfo.htm";

	public static final String PRODUCT_SYS_TIME_URL = "/sys/leaveTimeWithType.htm";

	/**
	 * toPayList2.htm under /account/. GET_PAYLIST, earlier, holds toPayList3.htm in the same
	 * directory, so the two numbered lists are different endpoints.
	 */
	public static final String ACCOUNT_TO_PAY_LIST = "/account/toPayList2.htm";

	/**************************************************
	 * 门票
	 **************************************************/
	public static final String TICKET_LIST = "/scenery/searchPage.htm";

	/**
	 * The four ticket information paths are static /html/ticket/ pages, while the rest of the
	 * section uses /scenery/, /ticket/, /ticketOrder/ and /order/ request paths.
	 */
	public static final String TICKET_SCENERY_DESCRIBE = "/html/ticket/indexBrief.html";
	public static final String TICKET_SCENERY_SUMMARY = "/html/ticket/indexApp.html";
	public static final String TICKET_SERVICE_GUARANTEE = "/html/ticket/indexService.html";
	public static final String TICKET_BOOK_NEEDKNOW = "/html/ticket/indexBook.html";
	public static final String TICKET_BANNER_TYPE = "/scenery/sceneryType.htm";
	/**
	 * TICKET_SCENERY and PRODUCT_SCENERY_TICKET_DETAIL share /scenery/sceneryTicket.htm.
	 */
	public static final String TICKET_SCENERY = "/scenery/sceneryTicket.htm";
	public static final String PRODUCT_SCENERY_TICKET_DETAIL = "/scenery/sceneryTicket.htm";
	public static final String PRODUCT_TICKET_DETAIL = "/product/productsActivityDetail.htm";
	/**
	 * The price schedule and screening paths sit one level deeper, in /ticket/price/ and
	 * /ticket/screening/.
	 */
	public static final String PRODUCT_TICKET_PRICE_DETAIL = "/ticket/price/getPriceSchedule.htm";
	public static final String PRODUCT_TICKET_SCREEN_DETAIL = "/ticket/screening/getTicketScreening.htm";
	/**
	 * The validate and save pair share /ticketOrder/. They follow the same naming pattern as
	 * ylOrderValidate.htm and saveHouseOrderForYl.htm under /hotelOrder/.
	 */
	public static final String GET_CHECK_TC_URL = "/ticketOrder/tcOrderValidate.htm";
	public static final String GET_SAVE_ORDER_TC_URL = "/ticketOrder/saveTicketOrderForTc.htm";
	/**
	 * Ticket refunds use three /order/ files: ticketRefund, applyTicketRefund and
	 * progressTicketRefund. The field ending in _REFUND_DETAIL holds the apply file.
	 */
	public static final String ORDER_TICKET_REFUND = "/order/ticketRefund.htm";
	public static final String ORDER_TICKET_REFUND_DETAIL = "/order/applyTicketRefund.htm";
	public static final String ORDER_TICKET_PROGRESS_REFUND_DETAIL = "/order/progressTicketRefund.htm";

	public static final String TICKET_HOT = "/scenery/hotPage.htm";

	// 手机更换失败
	public static final String ACCOUNT_USER_CHANGETEL_FAIL = "/user/changeTelFail.htm";

	/**************************************************
	 * ( 吾游卡 )
	 **************************************************/

	/** 获取卡列表 */
	public static final String GET_MY_USER_CARDS_LIST_URL = "/user/findUserCards.htm";

}
