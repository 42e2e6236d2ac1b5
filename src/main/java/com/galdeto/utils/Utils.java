/*
 * Static helpers with no instance state apart from the last accepted click time, which
 * isFastDoubleClick keeps for the whole process. Money arithmetic goes through BigDecimal values
 * built from the decimal text of each double, so results keep the decimals a user sees. getRvInfo
 * builds payment summaries by handing each amount to addPayRow, which filters with isPositive.
 * Both orderListJumpToDetail overloads and cardJumpToOther pick a context with startingContext and
 * fill an Intent. They then launch it through start, which adds the new-task flag when no activity
 * is on top.
 */
package com.galdeto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;
import android.widget.Toast;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.order.OrderDetailBean;
import com.galdeto.entity.order.OrderListBean;
import com.galdeto.entity.order.UserPayInfoBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.ui.Mine.Order.ActivityOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelBargainActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelOldActivity;
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity1;
import com.galdeto.ui.Mine.Order.OrderForXingChengActivity;
import com.galdeto.ui.Mine.Order.ShopGoodsOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.StandAloneOrderDetailActivity;
import com.galdeto.ui.Mine.Order.TicketOrderDetailActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Ticket.TicketIndexActivity;
import com.galdeto.ui.WuYouCard.WuYouCardOrderActivity;
import com.galdeto.ui.warehouse.BookHomeActivity;
import com.lidroid.xutils.http.RequestParams;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Small helpers used all over the app: empty checks, text, request parameters, money arithmetic
 * and the jumps from an order or a card to the screen that shows it.
 */
public class Utils {

    /**
     * Decimal places div keeps before it converts back to double.
     */
    private static final int DEF_DIV_SCALE = 10;
    /**
     * Milliseconds within which isFastDoubleClick reports a repeat.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click, shared by every caller in the process; 0 means no click has
     * been accepted yet, so the first call is always accepted.
     */
    private static long lastClickTime;

    /**
     * True for null and for text that is empty or blank. Any other object is not null.
     */
    public static boolean isNull(Object object) {
        if (object == null) {
            return true;
        }
        // Covers String, StringBuilder and other text types: "  " gives true, while an Integer 0
        // or an empty list gives false.
        if (object instanceof CharSequence) {
            return object.toString().trim().length() == 0;
        }
        return false;
    }

    public static boolean isEqualsZero(int number) {
        return number == 0;
    }

    /**
     * Shows prefix + value + suffix; a null prefix or suffix is left out, and a null or empty value
     * clears the view.
     */
    public static void setTextView(TextView textView, Object value, String prefix, String suffix) {
        if (textView == null) {
            return;
        }
        // An empty value clears the view without showing the prefix or suffix, so no bare unit is
        // left behind; a number 0 is not empty and is shown.
        if (isNull(value)) {
            textView.setText("");
            return;
        }
        StringBuilder text = new StringBuilder();
        if (prefix != null) {
            text.append(prefix);
        }
        // append(Object) uses String.valueOf, so a double 9.0 shows as "9.0"; pass
        // getDoubleString(9.0) to show "9".
        text.append(value);
        if (suffix != null) {
            text.append(suffix);
        }
        textView.setText(text.toString());
    }

    /**
     * The form body of a request: one body parameter per map entry; entries without a value are
     * left out.
     */
    public static RequestParams generateRequestParams(Map<String, ?> map) {
        RequestParams params = new RequestParams();
        if (map == null) {
            return params;
        }
        // Parameters are added in the map's iteration order; a LinkedHashMap keeps the caller's
        // order.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Only null is skipped: an empty string value is still sent.
            if (entry.getKey() != null && entry.getValue() != null) {
                // Non-text values are sent as their String.valueOf text, e.g. Integer 3 as "3" and
                // Boolean true as "true".
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * True when WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when called again within a second of the last accepted call; used to ignore a second
     * tap on a pay button.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A repeat does not move lastClickTime, so the window counts from the last accepted call:
        // accepted at 0 ms, a call at 600 ms returns true, and one at 1000 ms returns false and
        // becomes the new start.
        if (lastClickTime != 0 && time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean networkStatusOK(Context context) {
        return HttpUtil.detect(context);
    }

    /**
     * The number without trailing zeros: 8.50 gives "8.5", 9.0 gives "9".
     */
    public static String getDoubleString(double number) {
        // String.valueOf gives the shortest decimal text of the double rather than its binary
        // expansion; NaN and infinities make the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal value = new BigDecimal(String.valueOf(number)).stripTrailingZeros();
        // stripTrailingZeros on a whole number can leave a negative scale, e.g. 100.0 becomes 1E+2
        // with scale -2; setScale(0) turns it back into 100.
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    /**
     * The list without repeated entries, first occurrences kept in order.
     */
    public static List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps insertion order and drops later equal entries, e.g. [a, b, a, c]
        // gives [a, b, c]; a null list throws NullPointerException, and a null entry is kept once.
        return new ArrayList<String>(new LinkedHashSet<String>(list));
    }

    /**
     * The text without special characters (punctuation and symbols, Chinese or Latin).
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return null;
        }
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"-]";
        // Matched characters are removed and only then are the ends trimmed; spaces inside the
        // text are kept.
        return str.replaceAll(regEx, "").trim();
    }

    public static double add(double v1, double v2) {
        // Double.toString keeps the decimal the user sees, so add(0.1, 0.2) gives 0.3 rather than
        // 0.30000000000000004; sub and mul work the same way.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2, rounded half up to ten decimals.
     */
    public static double div(double v1, double v2) {
        // A zero divisor makes BigDecimal.divide throw ArithmeticException; otherwise div(2, 3)
        // gives 0.6666666667 and div(1, 8) gives 0.125.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * Chinese name of a third-party pay platform.
     */
    public static String getOtherPayChineseName(String payPlatform) {
        if ("alipay".equals(payPlatform)) {
            return "支付宝";
        }
        if ("wechatpay".equals(payPlatform)) {
            return "微信支付";
        }
        if ("unionpay".equals(payPlatform)) {
            return "银联支付";
        }
        if ("allinpay".equals(payPlatform)) {
            return "通联支付";
        }
        // Any other platform name, null included, is returned unchanged.
        return payPlatform;
    }

    /**
     * Downloads the picture at url; null when it cannot be fetched. Must not run on the main
     * thread.
     */
    public static Bitmap getBitMBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are in milliseconds; either timeout is caught below and
            // gives null.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response is not a decodable image, so callers
            // also see null in that case.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, so the connection is released after the
                // bitmap is decoded or the error is caught.
                connection.disconnect();
            }
        }
    }

    /**
     * A blurred copy of the picture (shrunk to an eighth and drawn back at full size, twice).
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap result = bitmap;
        for (int i = 0; i < 2; i++) {
            // Math.max keeps the scaled size at least one pixel, since createScaledBitmap rejects
            // a zero width or height: a 400x240 picture goes to 50x30 and back, and a 6x6 one goes
            // to 1x1 and back.
            Bitmap small = Bitmap.createScaledBitmap(result, Math.max(1, width / 8), Math.max(1, height / 8), true);
            // Each pass starts from the previous result, so the second pass blurs the output of
            // the first; the passed bitmap is only read.
            result = Bitmap.createScaledBitmap(small, width, height, true);
        }
        return result;
    }

    /**
     * The payment rows of an order: one per means of payment used (amount and what it covered),
     * then the amount still to pay, or "已全额支付" when nothing is left.
     */
    public static List<UserPayInfoBean> getRvInfo(OrderDetailBean order) {
        List<UserPayInfoBean> rows = new ArrayList<UserPayInfoBean>();
        if (order == null) {
            return rows;
        }
        // Rows come in this fixed order and only for amounts above zero; these prices carry no
        // currency sign, unlike the two summary rows below.
        addPayRow(rows, "优惠券", order.getPayCouponPrice(), order.getPayCouponPriceAs());
        addPayRow(rows, "吾游卡", order.getPayConsumeCardPrice(), order.getPayConsumeCardPriceAs());
        addPayRow(rows, "度假点", order.getPayDjb(), order.getPayDjbAs());
        addPayRow(rows, "定期", order.getPayFixPrice(), order.getPayFixPriceAs());
        addPayRow(rows, "吾游点", order.getPayWuyou(), order.getPayWuyouAs());
        addPayRow(rows, "旅居点", order.getPayPoint(), order.getPayPointAs());
        addPayRow(rows, "现金", order.getPayCashPrice(), order.getPayCashPriceAs());
        // A blank platform description falls back to the generic label.
        String thirdName = isNull(order.getPayThirdPlatformDesc()) ? "第三方支付" : order.getPayThirdPlatformDesc();
        addPayRow(rows, thirdName, order.getPayThirdPrice(), order.getPayThirdPriceAs());
        // Example: coupon "10", cash "0" and unpaid "90" give two rows, the coupon row and the
        // unpaid row showing ¥90.
        if (isPositive(order.getUnpaidPrice())) {
            UserPayInfoBean unpaid = new UserPayInfoBean();
            unpaid.setPayType("待支付");
            unpaid.setPayPrice("¥" + order.getUnpaidPrice());
            rows.add(unpaid);
        } else if (!"pending".equals(order.getPayStatus())) {
            UserPayInfoBean paid = new UserPayInfoBean();
            paid.setPayType("实付");
            // The final price wins when present; otherwise the order price is shown.
            paid.setPayPrice("¥" + (isNull(order.getFinalPrice()) ? order.getOrderPrice() : order.getFinalPrice()));
            paid.setPayPriceAs("已全额支付");
            rows.add(paid);
        }
        return rows;
    }

    private static void addPayRow(List<UserPayInfoBean> rows, String payType, String price, String priceAs) {
        // Zero, negative, blank or non-numeric amounts produce no row.
        if (!isPositive(price)) {
            return;
        }
        UserPayInfoBean row = new UserPayInfoBean();
        row.setPayType(payType);
        row.setPayPrice(price);
        row.setPayPriceAs(priceAs);
        rows.add(row);
    }

    private static boolean isPositive(String number) {
        if (isNull(number)) {
            return false;
        }
        try {
            // "12.5" gives true; "0.00" and "-3" give false, and "abc" gives false through the
            // caught exception.
            return Double.parseDouble(number) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Opens the detail screen of an order from the order list. Closed orders (expired or
     * abandoned) are not opened.
     */
    public static void orderListJumpToDetail(OrderListBean.ItemsBean item) {
        if (item == null) {
            return;
        }
        // Resolved first because the closed-order toast needs a context as well as the jump.
        Context context = startingContext();
        // Status is checked before type, so a closed order of any type only shows the toast.
        if ("expired".equals(item.getOrderStatus()) || "abandoned".equals(item.getOrderStatus())) {
            Toast.makeText(context, "订单已关闭，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }
        // Statuses and existsHouseOrder come from the list item, and jumpToOrderDetail leaves out
        // any that are blank.
        jumpToOrderDetail(context, item.getOrderNo(), item.getOrderType(), item.getBaseCode(),
                item.getBaseName(), item.getOrderStatus(), item.getPayStatus(), item.getExistsHouseOrder());
    }

    /**
     * Opens the detail screen of the order just handled by a payment screen.
     */
    public static void orderListJumpToDetail(String orderNo, String orderType, String baseCode, String baseName) {
        // No statuses are known here, so the three nulls add no status extras; only the
        // stand-alone screen still gets a default pay status.
        jumpToOrderDetail(startingContext(), orderNo, orderType, baseCode, baseName,
                null, null, null);
    }

    /**
     * The detail screen for each order type: stays (house kinds, season rooms, shared bases),
     * experiences and routes, events, tickets, stand-alone products, goods, sale promotions,
     * WuYou cards and member cards.
     */
    private static void jumpToOrderDetail(Context context, String orderNo, String orderType, String baseCode,
                                          String baseName, String orderStatus, String payStatus,
                                          String existsHouseOrder) {
        // Nothing opens for a blank type or, through the final else, for a type not listed below.
        if (isNull(orderType)) {
            return;
        }
        Intent intent = new Intent();
        // Each branch sets the target screen and the extras that screen reads; the order number is
        // added for every branch after the chain.
        if ("house".equals(orderType)) {
            intent.setClass(context, OrderForXingChengActivity.class);
            putIfPresent(intent, "baseCode", baseCode);
            putIfPresent(intent, "baseName", baseName);
            putIfPresent(intent, "payStatus", payStatus);
        } else if ("seasonHouse".equals(orderType)) {
            intent.setClass(context, OrderForSeasonActivity1.class);
        } else if ("house_yl".equals(orderType) || "house_xw".equals(orderType)) {
            // Both types share one screen and receive only the order number.
            intent.setClass(context, OrderForHotelNewActivity.class);
        } else if ("house_bar".equals(orderType)) {
            intent.setClass(context, OrderForHotelBargainActivity.class);
        } else if ("house_new".equals(orderType) || "shareBase".equals(orderType)) {
            intent.setClass(context, OrderForHotelOldActivity.class);
        } else if ("activity".equals(orderType) || "route".equals(orderType)
                || "sale_promotion".equals(orderType)) {
            intent.setClass(context, ExperienceOrderDetailNewActivity.class);
        } else if ("event".equals(orderType)) {
            intent.setClass(context, ActivityOrderDetailNewActivity.class);
        } else if ("shop_goods".equals(orderType)) {
            intent.setClass(context, ShopGoodsOrderDetailNewActivity.class);
        } else if ("ticket_tc".equals(orderType)) {
            intent.setClass(context, TicketOrderDetailActivity.class);
            // The ticket screen gets a simplified status: "refund" becomes "success", because
            // paidOrPending maps every non-pending value that way.
            putIfPresent(intent, "orderStatus", paidOrPending(payStatus));
        } else if ("consumeCard".equals(orderType)) {
            intent.setClass(context, WuYouCardOrderActivity.class);
            putIfPresent(intent, "orderStatus", paidOrPending(payStatus));
        } else if ("standAlone".equals(orderType)) {
            intent.setClass(context, StandAloneOrderDetailActivity.class);
            putIfPresent(intent, "orderStatus", orderStatus);
            // The screen needs a pay status to start with; it then reads the real one from the
            // server.
            intent.putExtra("payStatus", isNull(payStatus) ? "pending" : payStatus);
            putIfPresent(intent, "existsHouseOrder", existsHouseOrder);
        } else if ("card".equals(orderType)) {
            intent.setClass(context, OrderForProductActivity.class);
            putIfPresent(intent, "orderStatus", orderStatus);
            putIfPresent(intent, "payStatus", payStatus);
        } else {
            return;
        }
        // Added last so every matched branch gets it; a blank order number adds no extra.
        putIfPresent(intent, "orderNo", orderNo);
        start(context, intent);
    }

    /**
     * The screen on top, so that a jump opens above it; the application when no screen is open.
     */
    private static Context startingContext() {
        // Uses the activity ConfigApplication reports as current; when that is null the
        // application context is used, and start then adds the new-task flag.
        Activity current = ConfigApplication.getInstanse().getCurrentActivity();
        return current != null ? current : ConfigApplication.getContext();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * "pending" while unpaid, "success" once paid; null when the pay status is not known, which
     * the detail screens read as unpaid.
     */
    private static String paidOrPending(String payStatus) {
        if (isNull(payStatus)) {
            return null;
        }
        // Any non-pending value collapses to "success": "paid" and "refund" both give "success".
        return "pending".equals(payStatus) ? "pending" : "success";
    }

    private static void putIfPresent(Intent intent, String key, String value) {
        // Blank text counts as absent, so the receiving screen finds no extra rather than an empty
        // string.
        if (!isNull(value)) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Opens the product area a WuYou card can be spent in, by the card's discount type (the same
     * names as the order types).
     */
    public static void cardJumpToOther(String discountType) {
        // Checks run top to bottom, so "shareBase" is matched before the house prefix test below.
        Context context = startingContext();
        Intent intent = new Intent();
        if ("shop_goods".equals(discountType)) {
            intent.setClass(context, StoreHomeActivityNew.class);
        } else if ("route".equals(discountType) || "activity".equals(discountType)) {
            intent.setClass(context, GoodLineHomeActivity.class);
        } else if ("event".equals(discountType)) {
            intent.setClass(context, ActivityPrdListActivity.class);
        } else if ("ticket_tc".equals(discountType)) {
            intent.setClass(context, TicketIndexActivity.class);
        } else if ("seasonHouse".equals(discountType)) {
            intent.setClass(context, SeasonStravelActivity.class);
        } else if ("shareBase".equals(discountType)) {
            intent.setClass(context, BookHomeActivity.class);
            intent.putExtra("type", "shareBase");
        } else if (discountType != null && discountType.startsWith("house")) {
            intent.setClass(context, BookHomeActivity.class);
            intent.putExtra("type", "house_yl");
        } else {
            return;
        }
        start(context, intent);
    }
}
