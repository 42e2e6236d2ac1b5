/*
 * Gathers app-wide int codes and string keys as static members of one class, so other classes can
 * refer to a shared value by name; nothing here runs. The int codes fall between 1106 and 1127,
 * and several of them share a value, so a value alone does not say which name it came from. Most
 * strings are camel-case keys, and four are path prefixes that end in a slash. SCREEN_WIDTH and
 * SCREEN_HEIGHT are the only members that are not final. ORDER_PRODUCT_BANK_LIST_LISTENER and
 * PRODUCT_BANK_LIST_LISTENER hold the same text.
 */
package com.galdeto.constans;

public class constants {
    /**
     * Each of these two routing codes repeats a product type below: 1120 is also
     * PRODUCT_TYPE_EXPERIENC, and 1122 is also PRODUCT_TYPE_ACTIVITY. A single switch cannot list
     * both names of a pair as case labels, since Java rejects duplicate case constants.
     */
    public static final int ROUTE_MUDICITY_CODE = 1120;
    public static final int ROUTE_CITY_CODE = 1122;
    /**
     * PAY_RESULT_CODE and DATE_BACK_DATA are both 1118.
     */
    public static final int PAY_RESULT_CODE = 1118;
    public static final int DATE_BACK_DATA = 1118;
    /**
     * Product types run from 1120 to 1122 and continue at 1127, after the four line types 1123 to
     * 1126 that are declared between them.
     */
    public static final int PRODUCT_TYPE_EXPERIENC = 1120;
    public static final int PRODUCT_TYPE_VIPCARD = 1121;
    public static final int PRODUCT_TYPE_ACTIVITY = 1122;
    public static final int LINE_TYPE_RM = 1123;//热门
    public static final int LINE_TYPE_ZBY = 1124;//周边游
    public static final int LINE_TYPE_GNY = 1125;//国内游
    public static final int LINE_TYPE_CJY = 1126;//出境游
    public static final int PRODUCT_TYPE_WUYOUCARD = 1127;//风和有卡1127
    /**
     * ADD_TRAVEL_BACK_DATA and AREA_RESULT_CODE are both 1117.
     */
    public static final int ADD_TRAVEL_BACK_DATA = 1117;
    public static final int AREA_RESULT_CODE = 1117;
    /**
     * The result codes from here down range from 1116 to 1106 but skip 1107 and 1111, which no
     * constant in this class holds. A new code that must stay distinct can take one of those
     * values or a value above 1127.
     */
    public static final int AGE_RESULT_CODE = 1116;
    public static final int NICKNAME_RESULT_CODE = 1114;
    public static final int SEX_RESULT_CODE = 1115;
    public static final int PACKAGE_RESULT_CODE = 1113;
    public static final int BANKLISTACTIVITY_RESULT_CODE = 1112;
    public static final int CITYLISTACTIVITY_RESULT_CODE = 1110;
    public static final int CITYAREA_RESULT_CODE = 1109;

    public static final int HOTEL_RESULT_CODE = 1108;
    public static final int COUPONID_RESULT_CODE = 1106;
    public static final int PAY_ORDERSTUES_CODE = 1119;
    /**
     * 使用优惠券
     */
    public static final String USE_COUPON_LISTENER = "useCouponListener";
    /**
     * 使用计划id
     */
    public static final String USE_PlANCE_ID = "usePlanceListener";
    /**
     * 选择实际计划id
     */
    public static final String USE_CHOOSE_PLANCE = "useChoosePalnceListener";
    /**
     * 选择银行卡界面
     */
    public static final String BOOK_ROOM_BANK_LIST_LISTENER = "bookRoomBankListListener";

    /**
     * 选择票劵银行卡界面
     */
    public static final String PRODUCT_BANK_LIST_LISTENER = "productBankListListener";

    /**
     * 选择活动银行卡界面
     */
    public static final String ACTIVITY_BANK_LIST_LISTENER = "activityBankListListener";

    /**
     * 游玩人币支付夭宝/我的/支付清单/未出行/
     */
    public static final String ORDER_ACTIVITY_BANK_LIST_LISTENER = "orderActivityBankListListener";
    /**
     * 游玩人币支付夭宝/我的/支付清单/未出行/
     */
    public static final String ORDER_TRAVEL_BANK_LIST_LISTENER = "travelBankListListener";
    /**
     * 游玩人币支付夭宝/我的/支付清单/未出行/
     */
    public static final String ORDER_PROJECT_BANK_LIST_LISTENER = "orderProjectBankListListener";
    /**
     * 游玩人币支付夭宝/我的/支付清单/未出行/
     */
    public static final String ORDER_PRODUCT_BANK_LIST_LISTENER = "productBankListListener";

    /**
     * 余额支付夭宝/我的/支付清单
     */
    public static final String PAY_LIST_STATUS_SUCCESS = "payListStatus";

    /**
     * 余额支付夭宝/我的/支付清单(活动优惠)
     */
    public static final String PAY_LIST_STATUS_ACTIVITY_SUCCESS = "payListActivityStatus";

    /**
     * 选择目的地城市
     */
    public final static String SELECT_MUDIDI_CITY_LISTENER = "getmudidicitys";

    /**
     * 根据Fragmnt名称跳转Fragmnt
     */
    public final static String HOME_JUMP_FRAGMENT = "jumpFragment";


    //入住人信息
    public final static String ALIPAY_ADD_SUCCESS_LISTENER = "aliPayAddSuccessListener";

    //删除入住人信息
    public final static String ALIPAY_DEL_SUCCESS_LISTENER = "aliPayDelSuccessListener";


    //添加银行卡信息
    public final static String BANK_ADD_SUCCESS_LISTENER = "bankAddSuccessListener";

    //删除银行卡信息
    public final static String BANK_DEL_SUCCESS_LISTENER = "aliPayDelBankSuccessListener";


    //预订完成后删除入住人，银行卡，父类关闭
    public final static String CLOSE_PAGE_AFTER_SAVE_ORDER_LISTENER = "closePageAfterSaveOrderListener";
    public final static String CLOSE_PAGE_AFTER_REFUND_ORDER_LISTENER = "closePageAfterRefundListener";


//预约完成关闭

    public final static String ACLOSE_ACTIVITY_PAGE = "closeActivity";


    //预约成功后
    public final static String PAY_ORDER_STATUS_SUCCESS = "payOrderStatus";

    //合同
    public final static String CONTRACT_STATUS_SUCCESS = "contractStatus";
    public static final String PAY_TYPE_FOR_WX = "payTypeForWx";

    public final static String ROUT_HOME_HEAD_SUCCESS_LISTENER = "routHomeSuccessListener";


    public final static String ZHOUBIANYOU_SUCCESS_LISTENER = "zhoubianyouSuccessListener";

    //商品购买Lister
    public final static String STORE_BUY_GRID_LIST = "storeBuyLister";

//首页
/**
 * 存取顶部2房头紫和底部的innerview
 */
public final static String STORE_HAS_HEAD="storehashead";
    /**
     * 栏目头部,栏目orientation
     */
    public final static String STORE_AD = "storeAd";

    /**
     * 行业
     */
    public final static String STORE_TYPE = "storeType";

    /**
     * 分类id
     */
    public final static String STORE_CATY = "storeCaty";
    /**
     * 搜索id
     */
    public final static String STORE_SEARCH = "storeSearch";
    /**
     * 通知
     */
    public final static String STORE_TONGZHI = "storeTongzhi";


    /**
     * 购买页面
     */
    public final static String ACTIVITY_BUY_LISTENER = "activityBuyListener";
    /**
     * 体验卡
     */
    public final static String EXPERIENCE_BUY_LISTENER = "experienceBuyListener";
    /**
     * 基本购买
     */
    public final static String BASE_BOOK_LISTENER = "baseBookListener";


    /**
     * SHARE_LOGIN_CHANGE and MEMBER_SHARE_BASE hold all-lowercase values, so any comparison must
     * use that exact spelling.
     */
    public final static String SHARE_LOGIN_CHANGE = "loginchange";

    public final static String MEMBER_SHARE_BASE = "membersharebase";
    /**
     * 整租
     */
    public final static String BASE_PIC_ALL_SHOW = "basePicAllShowLister";
    /**
     * 合租
     */

    public final static String BASE_PIC_GROUP_SHOW = "basePicGroupShowLister";
    /**
     * 合租
     */
    public final static String BASE_PIC_HOUSE_SHOW = "basePicHouseShowLister";

    /**
     * 分享成功后购买的购买
     */
    public final static String SHARE_BASE_BUY = "sharebasebuy";

    /**
     * 购物车显示
     */
    public final static String SHOP_CAR_SHOW = "shopcarshow";
    /**
     * 购物车隐藏
     */
    public final static String SHOP_CAR_HIDE = "shopcarhide";


    /**
     * 购买后关闭当前页面
     */
    public final static String OVER_FLOW_BANK_LIST_LISTENER = "overFlowBankListListener";

    /**
     * The value repeats the constant's own name, unlike the camel-case values around it. The pic/
     * prefixes that follow end in a slash, so appending a name gives a path: PIC_HEAD + "a.jpg" is
     * "pic/head/a.jpg".
     */
    public final static String CHANGE_STATUS_SUCCESS = "CHANGE_STATUS_SUCCESS";
    // 照片评论的tag标签  POST
    public final static String PIC_COMMENT = "pic/comment/";
    // 照片头像的tag标签  HEAD
    public final static String PIC_HEAD = "pic/head/";
    // 照片店铺的tag标签  SHOP
    public final static String PIC_SHOP = "pic/shop/";
    // 照片菜的tag标签  FOOD
    public final static String PIC_FOOD = "pic/food/";

    /**
     * These two are mutable and 0 at class load, so any code that reads them gets 0 until a real
     * size is assigned. Anything that divides by them or lays out with them must allow for zero.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static final String ACTION_KICK_OUT = "com.psd.ACTION_KICK_OUT";


}
