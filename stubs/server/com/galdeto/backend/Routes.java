// Stands in for the app's backend: the table of the paths the app calls, each mapped to a generic kind
// (page, list, detail, save, delete, status change) or to the rule behind it (log in, codes, prices, payment, orders).
// Paths not in this table are answered from the seed's "static" map.
package com.galdeto.backend;

import com.galdeto.backend.BackendServer.Fail;
import com.galdeto.backend.BackendServer.Req;
import com.galdeto.backend.BackendServer.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleFunction;

import static com.galdeto.backend.BackendServer.money;
import static com.galdeto.backend.BackendServer.nowTime;
import static com.galdeto.backend.BackendServer.num;

class Routes {

    /** Fields of a stored user that are never sent back. */
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("pwd", "accPwd", "pwdChecked"));
    /** Fields that name a product when a price is looked up, and the fields that hold its price. */
    private static final String[] CODE_KEYS = {"ratePlanId", "skuCode", "scheduleCode", "ticketId", "roomCode", "roomId",
        "houseCode", "prdCode", "code", "hotelId", "id"};
    private static final String[] PRICE_KEYS = {"price", "realPrice", "moneyPrice", "prdPrice", "averageRate", "lowPrice",
        "totalPriceStr"};
    /** Collections whose prices are per night. */
    private static final Set<String> NIGHTLY = new HashSet<>(Arrays.asList("hotels", "hotelRooms", "bases", "shareRooms",
        "bargainRooms"));
    /** Web pages the app opens in a WebView (besides every *.html path). */
    private static final Set<String> PAGES = new HashSet<>(Arrays.asList("/contract/showContract.htm",
        "/contract/toContract.htm", "/contract/toContractByUserCard.htm", "/holiday/index.htm", "/inviteTwo/appIndexTg.htm",
        "/order/privateCustomDetail.htm", "/order/toRouteInfoDetail.htm", "/product/productActivity.htm",
        "/product/productActivityContent.htm", "/product/productActivityforAndroid.htm", "/product/productEvent.htm",
        "/product/productEventAndroid.htm", "/redpackets/toSend.htm", "/okHttpServer/", "/wap/groupBuy/groupbuy/tg"));
    /** Order statuses that close an order, and which tab (unpaid, ongoing, completed) each status shows in. */
    private static final List<String> CLOSED = Arrays.asList("closed", "finished", "refunded", "expired", "abandoned");

    private final BackendServer s;
    private Map<String, Route> m;
    private boolean foundNightly;
    private JsonObject foundTop;

    Routes(BackendServer s) {
        this.s = s;
    }

    static boolean isPage(String path) {
        return path.endsWith(".html") || path.endsWith(".mp4") || PAGES.contains(path);
    }

    void register(Map<String, Route> into) {
        m = into;
        account();
        wallet();
        catalog();
        shop();
        orders();
    }

    // ---- account, profile, pay password, addresses, travellers ----

    private void account() {
        on("/login.htm", r -> {
            JsonObject u = findIn(s.list("users"), "telNum", r.need("userName"));
            check(u != null && text(u, "pwd").equals(r.s("pwd")), "账号或密码错误");
            return publicUser(u);
        });
        on("/loginByCode.htm", r -> {
            s.checkCode(r.need("telphone"), r.s("checkCode"));
            return publicUser(registered(r.s("telphone")));
        });
        on("/sendCode.htm", r -> code(r.need("telphone")));
        on("/sendCodeByType.htm", r -> code(r.need("telphone")));
        on("/rewardRegister.htm", r -> {
            String tel = r.need("telphone");
            s.checkCode(tel, r.s("checkCode"));
            check(findIn(s.list("users"), "telNum", tel) == null, "该手机号已注册");
            JsonObject u = put(stat("newUser").getAsJsonObject(), "userId", "" + (10000 + s.list("users").size() + s.seq++),
                "token", newToken(), "telNum", tel, "nickname", "用户" + tel.substring(tel.length() - 4), "pwd", r.need("pwd"),
                "inviterCode", r.s("inviterCode", ""));
            s.list("users").add(u);
            return obj("jumpType", "jump_default", "jumpUrl", "", "userInfo", publicUser(u));
        });
        on("/changePwd.htm", r -> {
            JsonObject u = registered(r.need("telphone"));
            s.checkCode(r.s("telphone"), r.s("checkCode"));
            return set(u, "pwd", r.need("pwd"));
        });
        on("/user/logout.htm", r -> set(r.user(), "token", newToken()));
        on("/user/delLogin.htm", r -> none(s.list("users").remove(r.user())));
        on("/user/userDetail.htm", r -> publicUser(r.user()));
        on("/user/updateUserInfo.htm", r -> {
            JsonObject u = r.user();
            copy(r, u, "certificateNo", "email", "gender", "nickname", "realName");
            if (r.s("headIcon") != null) {
                u.addProperty("headIconUrl", (r.s("headIcon").startsWith("http") ? "" : "http://img.example/") + r.s("headIcon"));
            }
            return publicUser(u);
        });
        on("/user/usrAuthentication.htm", r -> {
            put(r.user(), "realName", r.need("name"), "certNo", r.need("idCard"), "certificateNo", r.s("idCard"),
                "authenticationStatus", "authentication");
            return new JsonPrimitive("authentication");
        });
        on("/user/usrAuthenticationDetail.htm", r -> obj("name", r.user().get("realName"), "idCard", r.user().get("certNo"),
            "authenticationStatus", r.user().get("authenticationStatus")));
        on("/user/checkCertNo.htm", r -> check(r.need("certNo").equalsIgnoreCase(text(r.user(), "certNo"))
                && r.need("realName").equals(text(r.user(), "realName")), "身份信息不匹配"));
        on("/user/checkChangeTelCode.htm", r -> {
            s.checkCode(text(r.user(), "telNum"), r.s("checkCode"));
            return null;
        });
        on("/user/changeTel.htm", r -> {
            s.checkCode(r.need("tel"), r.s("checkCode"));
            check(findIn(s.list("users"), "telNum", r.s("tel")) == null, "该手机号已注册");
            put(r.user(), "telNum", r.s("tel"), "changeTelStatus", "success");
            return null;
        });
        on("/user/uploadChangeInfo.htm", r -> set(r.user(), "changeTelStatus", "auditing"));
        on("/user/changeTelFail.htm", r -> {
            set(r.user(), "changeTelStatus", "normal");
            return new JsonPrimitive("上传的资料未通过审核，请重新提交");
        });
        on("/account/setAccPwd.htm", r -> {
            s.checkCode(text(r.user(), "telNum"), r.s("checkCode"));
            put(r.user(), "accPwd", r.need("accPwd"), "isSetAccPwd", "T");
            return null;
        });
        on("/account/checkCode.htm", r -> {
            // The code stays valid for the setAccPwd call that follows.
            String code = BackendServer.lastCode(text(r.user(), "telNum"));
            check(code != null && code.equals(r.s("checkCode")), "验证码错误");
            return null;
        });
        on("/account/changeAccPwd.htm", r -> {
            checkPayPwd(r.user(), r.s("oldPwd"));
            return set(r.user(), "accPwd", r.need("accPwd"));
        });
        on("/account/checkAccPwd.htm", r -> {
            checkPayPwd(r.user(), r.s("accPwd"));
            return null;
        });
        on("/account/validationAccPwd.htm", r -> {
            checkPayPwd(r.user(), r.s("accPwd"));
            return set(r.user(), "pwdChecked", "T");
        });
        on("/user/userIdentity.htm", r -> put(stat("identity").getAsJsonObject(), "nickname", r.user().get("nickname")));
        on("/sys/getQnUploadToken.htm", r -> new JsonPrimitive("qn-" + newToken()));
        ok("/userSuggestion.htm");
        page("/user/messagelist.htm", "messages");
        on("/user/setReaded.htm", r -> set(one(r, "messages", "id", r.need("id")), "readed", "T"));
        del("/user/deleteMessage.htm", "messages", "id", "id");
        on("/user/travelerList.htm", r -> mine(r, "travelers"));
        on("/user/saveTraveler.htm", r -> upsert(r, "travelers", "id", "birthday", "engName", "engSurnName", "idNumber", "issue",
            "name", "nationality", "sex", "tel", "travelerType", "type", "validity"));
        del("/user/delTraveler.htm", "travelers", "id", "id");
        on("/user/delTravelerList.htm", r -> {
            for (String id : r.need("idList").replaceAll("[\\[\\]\" ]", "").split(",")) {
                s.list("travelers").remove(one(r, "travelers", "id", id));
            }
            return null;
        });
        on("/shop/showAddress.htm", r -> {
            if (r.s("id") != null) {
                return one(r, "addresses", "id", r.s("id"));
            }
            JsonArray all = mine(r, "addresses");
            if (!r.t("isDefault")) {
                return all;
            }
            JsonArray def = where(all, "isDefault", "T");
            return def.size() > 0 ? def.get(0) : all.size() > 0 ? all.get(0) : null;
        });
        on("/shop/saveAddress.htm", r -> {
            if (r.t("deleted")) {
                s.list("addresses").remove(one(r, "addresses", "id", r.need("id")));
                return null;
            }
            JsonObject a = upsert(r, "addresses", "id", "linkMan", "linkTel", "province", "city", "county", "street", "isDefault");
            // The default box left untouched sends no isDefault: a new address is then not the default.
            a.addProperty("isDefault", text(a, "isDefault").isEmpty() ? "F" : text(a, "isDefault"));
            StringBuilder full = new StringBuilder();
            for (String k : new String[]{"province", "city", "county"}) {
                JsonObject area = findIn(s.list("areas"), "id", text(a, k));
                a.addProperty(k + "Name", area == null ? text(a, k) : text(area, "fullName"));
                full.append(text(a, k + "Name"));
            }
            a.addProperty("address", full + text(a, "street"));
            if ("T".equals(text(a, "isDefault"))) {
                for (JsonElement o : mine(r, "addresses")) {
                    if (o != a) {
                        set(o.getAsJsonObject(), "isDefault", "F");
                    }
                }
            }
            return a;
        });
        on("/account/myThirdAccList.htm", r -> obj("bank", mine(r, "thirdAccs", "type", "bank"), "alipay",
            mine(r, "thirdAccs", "type", "alipay")));
        on("/account/addThirdAcc.htm", r -> {
            r.p.put("accNo", r.s("accNum"));
            r.p.put("accRealName", r.s("name"));
            // The screens send the typed branch as bankName; the bank itself is named by bankCode.
            r.p.put("bankBranchName", r.s("bankName"));
            r.p.put("bankName", text(findIn(stat("/sys/bankList.htm").getAsJsonArray(), "bankCode", r.s("bankCode")), "bankName"));
            return upsert(r, "thirdAccs", "thirdAccId", "type", "accNo", "accRealName", "bankName", "bankCode", "bankBranchName");
        });
        del("/account/delThirdAcc.htm", "thirdAccs", "id", "thirdAccId");
    }

    // ---- wallet, points, holiday treasure, cards ----

    private void wallet() {
        on("/account/myWallet.htm", r -> {
            JsonObject u = r.user();
            double fix = sum(mine(r, "fixHoldings"), "totalAmount");
            double zzb = sum(mine(r, "zzbHoldings"), "totalAmount");
            double djb = num(text(u, "allDjb"));
            return obj("cash", u.get("cash"), "wuyou", u.get("wyb"), "coin", u.get("coin"), "coupon",
                "" + mine(r, "coupons", "status", "valid").size(), "cardNum", "" + mine(r, "userCards").size(),
                "djbLive", money(djb), "djbFix", money(fix), "djbZzb", money(zzb), "djb", money(djb + fix + zzb),
                "totalAll", money(djb + fix + zzb + num(text(u, "cash"))));
        });
        page("/account/pageDjbFlow.htm", "bills", "accType", "useType");
        page("/account/pageCoinFlow.htm", "bills", "accType");
        page("/account/shareFlow.htm", "bills", "shareBaseCode", "useType");
        on("/account/pageFixFlow.htm", r -> pageOf(r, mine(r, "bills", "accType", "fix")));
        page("/account/pageFixConsumeFlow.htm", "bills", "code");
        get("/account/djbFlowDetails.htm", "bills", "id");
        on("/account/cashProfitList.htm", r -> mine(r, "cashProfits"));
        on("/account/coinExchangeWuyou.htm", r -> {
            // The app sends the points spent; it shows 100 points per 度假点.
            double coin = r.d("amount");
            check(coin > 0 && coin <= num(text(r.user(), "coin")), "积分不足");
            add(r.user(), "coin", -coin, true);
            add(r.user(), "wyb", coin / num(text(s.db.getAsJsonObject("static"), "coinPerWuyou")), false);
            bill(r.user(), "wyb", "shift_to", coin / num(text(s.db.getAsJsonObject("static"), "coinPerWuyou")), "积分兑换");
            return bill(r.user(), "coin", "roll_out", -coin, "积分兑换吾游点");
        });
        on("/account/cashToDjb.htm", r -> {
            double price = r.d("price");
            check(price > 0 && price <= num(text(r.user(), "cash")), "余额不足");
            add(r.user(), "cash", -price, false);
            add(r.user(), "allDjb", price, false);
            bill(r.user(), "djb", "shift_to", price, "现金转入");
            return bill(r.user(), "cash", "roll_out", -price, "转入度假宝");
        });
        on("/account/outCash.htm", r -> {
            JsonObject u = r.user();
            checkPayPwd(u, r.s("accPwd"));
            one(r, "thirdAccs", "thirdAccId", r.need("thirdAccId"));
            double amount = r.d("amount");
            String field = "wyb".equals(r.s("outType")) ? "wyb" : "djb".equals(r.s("outType")) ? "allDjb" : "cash";
            check(amount > 0 && amount <= num(text(u, field)), "余额不足");
            add(u, field, -amount, false);
            JsonObject b = bill(u, "allDjb".equals(field) ? "djb" : field, "roll_out", -amount, "提现");
            return obj("flowId", b.get("id"), "amount", money(amount), "outAmount", money(amount), "outTime", b.get("time"),
                "outDesc", "1-3个工作日到账");
        });
        on("/account/reflectDetail.htm", r -> {
            // At most the balance of the account being withdrawn from can go out.
            String field = "wyb".equals(r.s("outType")) ? "wyb" : "djb".equals(r.s("outType")) ? "allDjb" : "cash";
            return put(stat("reflect").getAsJsonObject(), "type", r.s("outType", "cash"), "balancePrice", text(r.user(), field),
                "maxPrice", text(r.user(), field));
        });
        // A top-up reaches the holiday treasure the day it is paid and earns from the next day.
        on("/account/saveDjb.htm", r -> put(accOrder(r, "djb", "度假宝充值", r.d("price")).getAsJsonObject(), "arrival",
            obj("desc", "资金到账", "date", nowTime().substring(0, 16)), "cal", obj("desc", "开始计算收益", "date",
            LocalDate.parse(nowTime().substring(0, 10)).plusDays(1) + " 00:00")));
        on("/account/saveFixOrder.htm", r -> accOrder(r, "fix", text(one(r, "fixProjects", "code", r.need("code")), "fixName"),
            r.d("price")));
        // The zzb pay screen sends the order total (shares times unit price) as price, and the shares as num.
        on("/account/saveZzbOrder.htm", r -> accOrder(r, "zzb", text(one(r, "zzbProjects", "code", r.need("code")), "zzbName"),
            r.d("price")));
        on("/account/isPayFix.htm", r -> {
            for (JsonElement e : mine(r, "orders", "orderType", r.s("type", "fix"))) {
                if ("pending".equals(text(e.getAsJsonObject(), "payStatus")) && "pending".equals(text(e.getAsJsonObject(), "orderStatus"))) {
                    return put(e.getAsJsonObject().deepCopy(), "time", "900");
                }
            }
            return obj("time", "0");
        });
        on("/account/orderAccDetail.htm", r -> describe(order(r)));
        on("/account/delOrderAcc.htm", r -> {
            refundBalances(r.user(), order(r));
            return set(order(r), "orderStatus", "closed");
        });
        on("/account/djbFixList.htm", r -> holdings(r, "fixHoldings"));
        get("/account/djbFixDetail.htm", "fixHoldings", "id");
        on("/account/djbZzbList.htm", r -> holdings(r, "zzbHoldings"));
        get("/account/djbZzbDetail.htm", "zzbHoldings", "id");
        on("/account/buyList.htm", r -> mine(r, "fixHoldings"));
        on("/account/zzbBuyList.htm", r -> mine(r, "zzbHoldings"));
        on("/account/fixConsumeDetail.htm", r -> describe(order(r)));
        on("/account/djbDetail.htm", r -> djbDetail(r));
        // The current account's own principal, and what it has earned.
        on("/account/djbAccDetail.htm", r -> put(djbDetail(r), "totalPrincipal", r.user().get("allDjb"), "amount",
            money(sum(where(mine(r, "bills", "accType", "djb"), "useType", "profit"), "amount"))));
        page("/account/pageCoup.htm", "spreads");
        page("/account/pageDjbPromotion.htm", "spreads");
        on("/user/findUserCards.htm", r -> mine(r, "userCards"));
        on("/user/findUserCards4Reserve.htm", r -> mine(r, "userCards", "baseCode", r.s("baseCode")));
        on("/user/userCardDetail.htm", r -> {
            JsonObject c = one(r, "userCards", "cardCode", r.need("cardCode"));
            return put(c.deepCopy(), "userCard", c);
        });
        on("/order/houseOrderListByUserCard.htm", r -> mine(r, "orders", "cardNo", r.need("cardCode")));
        on("/contract/getStatus.htm", r -> obj("contractStatus", one(r, "userCards", "cardCode", r.need("cardCode"))
            .get("contractStatus"), "payStatus", "confirmed"));
        // The contract pages (by order or by card) are where the user signs the membership card's contract.
        for (String p : new String[]{"/contract/toContract.htm", "/contract/toContractByUserCard.htm"}) {
            on(p, r -> set(one(r, "userCards", "cardCode", r.s("cardCode", "UC" + r.s("orderNo"))), "contractStatus", "success"));
        }
        // shared-base accounts
        on("/shareAcc/shareAccList.htm", r -> mine(r, "shareAccs"));
        on("/shareAcc/accountDetail.htm", r -> {
            // Named by its base's code, or by the code of one of its rooms.
            JsonArray accs = mine(r, "shareAccs", "shareBaseCode", r.need("code"));
            for (JsonElement e : accs.size() > 0 ? new JsonArray() : mine(r, "shareAccs")) {
                if (e.getAsJsonObject().has("roomList") && findIn(e.getAsJsonObject().getAsJsonArray("roomList"), "code",
                        r.s("code")) != null) {
                    accs.add(e);
                }
            }
            return accs;
        });
        on("/shareAcc/pageAccFlow.htm", r -> {
            // The flows of the account named by accId, or all of the user's.
            JsonArray flows = mine(r, "bills", "accType", "lvju");
            if (r.s("accId") != null) {
                flows = where(flows, "shareBaseCode", text(one(r, "shareAccs", "id", r.s("accId")), "shareBaseCode"));
            }
            return pageOf(r, flows);
        });
        on("/user/waitShareAcc.htm", r -> {
            JsonArray wait = mine(r, "shareActivations", "status", "wait");
            return obj("isHasWait", wait.size() > 0 ? "T" : "F", "sharedExchangeId",
                wait.size() > 0 ? wait.get(0).getAsJsonObject().get("id") : "");
        });
        get("/shareAcc/getActivateInfo.htm", "shareActivations", "id");
        on("/shareAcc/checkActivateInfo.htm", r -> {
            JsonObject a = one(r, "shareActivations", "activateCode", r.need("activateCode"));
            check(r.need("certNo").equalsIgnoreCase(text(a, "certNo")), "激活信息不匹配");
            return a.get("id");
        });
        on("/shareAcc/cancelActivate.htm", r -> set(one(r, "shareActivations", "id", r.need("id")), "status", "cancel"));
        on("/shareAcc/activateShareAcc.htm", r -> {
            JsonObject a = one(r, "shareActivations", "id", r.need("id"));
            check("wait".equals(text(a, "status")), "已激活");
            a.addProperty("status", "done");
            // The new account is made like the first stored one, for the activation's base.
            JsonObject acc = put(s.list("shareAccs").get(0).getAsJsonObject().deepCopy(), "userId", text(r.user(), "userId"),
                "shareBaseCode", a.get("shareBaseCode"), "code", a.get("shareBaseCode"), "baseName", a.get("baseName"), "id",
                a.get("id"));
            // The activation's own points, where it names them, are the new account's opening balance.
            for (String k : new String[]{"lvjuPoint", "interestsPoint"}) {
                if (a.has(k)) {
                    put(acc, k, a.get(k), "init" + Character.toUpperCase(k.charAt(0)) + k.substring(1), a.get(k));
                }
            }
            s.list("shareAccs").add(acc);
            return obj("code", acc.get("shareBaseCode"), "lvjuPoint", acc.get("lvjuPoint"), "interestsPoint",
                acc.get("interestsPoint"), "wuyouPoint", "0");
        });
        // exchange codes and wuyou cards
        on("/user/checkExchangeCode.htm", r -> unused(r, "exchangeCodes"));
        on("/user/checkIdCard.htm", r -> {
            // A code bound to a holder's ID number is redeemed only with that number.
            JsonObject c = unused(r, "exchangeCodes");
            check(!c.has("idCard") || text(c, "idCard").equalsIgnoreCase(r.s("idCard", "")), "证件号码与兑换码不匹配");
            return c;
        });
        on("/user/changeCode.htm", r -> {
            JsonObject c = unused(r, "exchangeCodes");
            s.checkCode(r.need("mobile"), r.s("checkCode"));
            c.addProperty("used", "T");
            JsonObject card = put(findIn(s.list("userCards"), "cardCode", text(c, "cardCode")).deepCopy(), "cardCode",
                "UC" + s.nextNo(), "userId", text(r.user(), "userId"), "cardHolder",
                r.need("name"), "cardHolderNo", r.need("idCard"), "cardHolderPhone", r.s("mobile"));
            s.list("userCards").add(card);
            s.list("exchangeLogs").add(put(card.deepCopy(), "time", nowTime(), "userCardNo", card.get("cardCode"),
                "code", card.get("cardCode"), "price", c.get("salePrice"), "actTimeStr", nowTime(), "activeCode", c.get("code")));
            return put(card.deepCopy(), "name", card.get("cardHolder"), "tel", r.s("mobile"), "certNo", card.get("cardHolderNo"));
        });
        on("/user/cardCustomerInfoLog2.htm", r -> mine(r, "exchangeLogs"));
        get("/user/cardInfo.htm", "exchangeLogs", "userCardNo");
        on("/user/checkWuyou.htm", r -> {
            JsonObject c = unused(r, "wuyouCodes");
            check(text(c, "pwd").equals(r.s("pwd")), "卡号或密码错误");
            c.addProperty("used", "T");
            add(r.user(), "wyb", num(text(c, "price")), false);
            s.list("exchangeLogs").add(obj("userId", text(r.user(), "userId"), "type", "wuyou", "code", c.get("code"), "name",
                "吾游卡", "price", c.get("price"), "time", nowTime()));
            return bill(r.user(), "wyb", "shift_to", num(text(c, "price")), "吾游卡兑换");
        });
        get("/user/wuyouCardDetail.htm", "wuyouCodes", "code");
        // consumption cards held by the user
        on("/user/consume/cardPage.htm", r -> pageOf(r, mine(r, "myCards")));
        get("/user/consume/card.htm", "myCards", "code");
        on("/user/consume/cardFlowPage.htm", r -> pageOf(r, mine(r, "bills", "userCardCode", r.need("code"))));
        on("/user/consume/cryptCode.htm", r -> {
            // The card scanned from the giver's QR code is another user's card.
            JsonObject c = findIn(s.list("myCards"), "code", r.need("code"));
            check(c != null, "记录不存在");
            return obj("code", c.get("code"), "pwd", c.get("pwd"));
        });
        del("/user/consume/removeCard.htm", "myCards", "code", "code");
        on("/order/consumeCard/present.htm", r -> {
            JsonObject c = put(one(r, "myCards", "code", r.need("cardCode")), "status", "presenting");
            return obj("code", c.get("code"), "pwd", c.get("pwd"), "qrImgUrl", "http://img.example/qr/" + text(c, "code"),
                "shareVo", stat("shareVo"));
        });
        on("/order/consumeCard/receive.htm", r -> {
            JsonObject c = findIn(s.list("myCards"), "code", r.need("cardCode"));
            check(c != null && text(c, "pwd").equals(r.s("cardPwd", text(c, "pwd"))), "卡号或密码错误");
            // Only one's own card or a card its holder is giving can be received; its order line is then received.
            check(text(c, "userId").equals(text(r.user(), "userId")) || "presenting".equals(text(c, "status")), "该卡已被他人领取");
            // The buyer holds the card until someone else receives it.
            JsonObject line = findIn(s.list("orders"), "prdCode", text(c, "code"));
            if (line != null) {
                line.addProperty("prdStatus", text(c, "userId").equals(text(r.user(), "userId")) ? "receiveSelf" : "receiveOther");
            }
            return put(c, "userId", text(r.user(), "userId"), "status", "normal");
        });
    }

    // ---- products: bases, hotels, share bases, routes, events, experiences, tickets, cards ----

    private void catalog() {
        page("/product/pageBaseInfo.htm", "bases", "searchKey~name", "isHot=hotFlag");
        // The sojourn list is asked for by season (searchKey a season tab's code: spring, summer, ...) or searched by name.
        on("/product/pageSojournBase.htm", r -> {
            JsonArray found = filter(s.list("bases"), r, "searchKey~seasons");
            for (JsonElement e : filter(s.list("bases"), r, "searchKey~name")) {
                if (!found.contains(e)) {
                    found.add(e);
                }
            }
            return pageOf(r, found);
        });
        get("/product/baseInfoDetail.htm", "bases", "code");
        get("/product/baseDetail.htm", "bases", "code");
        get("/product/baseHouseDetail.htm", "bases", "code=houseCode");
        on("/product/getBaseHouseType.htm", r -> one(r, "bases", "id", r.need("id")).get("houseList"));
        on("/product/baseRecommend.htm", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("bases")) {
                if (!text(e.getAsJsonObject(), "code").equals(r.s("code"))) {
                    out.add(e);
                }
            }
            return out;
        });
        on("/product/baseImage.htm", r -> pageOf(r, filter(one(r, "bases", "code", r.need("code")).getAsJsonArray("images"),
            r, "type")));
        on("/product/queryBaseSimple.htm", r -> s.list("bases"));
        on("/product/activityToCheck.htm", r -> {
            JsonObject o = findIn(s.list("orders"), "orderNo", r.need("orderNo"));
            JsonObject house = o == null ? null : find(text(o, "houseCode"));
            check(house != null, "该订单不能预订");
            return obj("baseName", o.get("baseName"), "houseCode", house.get("houseCode"), "houseName", house.get("houseName"),
                "useDays", o.get("night"));
        });
        on("/sys/queryHasDJB.htm", r -> new JsonPrimitive(num(text(r.user(), "allDjb")) > 0 ? "T" : "F"));
        // hotels
        // The star filter is a comma-separated list of grades ("0,1,2" for the economy ones).
        hotelPage("/v2/hotel/pageHotelInfo.htm", "hotels", "searchKey~name", "cityCode", "areaCode", "star^star",
            "lowPrice>price", "highPrice<price");
        get("/v2/hotel/hotelDetail.htm", "hotels", "hotelId");
        page("/hotel/pageRoom.htm", "hotelRooms", "hotelId");
        get("/hotel/roomDetail.htm", "hotelRooms", "ratePlanId");
        on("/hotelOrder/ylOrderValidate.htm", r -> {
            check(find(r.need("ratePlanId")) != null, "房型已满");
            return obj("ylorderRedisId", "yl" + s.nextNo());
        });
        hotelPage("/bargain/hotel/pageHotelInfo.htm", "bargainHotels", "searchKey~name", "cityCode", "star^star",
            "lowPrice>price", "highPrice<price");
        get("/bargain/hotel/hotelDetail.htm", "bargainHotels", "hotelId");
        page("/bargain/hotel/pageRoom.htm", "bargainRooms", "hotelId");
        get("/bargain/hotel/roomDetail.htm", "bargainRooms", "ratePlanId");
        // shared bases
        on("/shareBase/pageBaseInWithHot.htm", r -> obj("datas", pageOf(r, filter(s.list("shareBases"), r, "searchKey~name",
            "cityCode", "gradeType")), "isHot", "F"));
        page("/shareBase/pageBaseInfo.htm", "shareBases");
        on("/shareBase/pageBase.htm", r -> put(pageOf(r, new JsonArray()), "itemsMap", obj("bargainHotel",
            s.list("bargainHotels"), "sharedBase", s.list("shareBases"))));
        get("/shareBase/BaseInfoDetail.htm", "shareBases", "sharedBaseCode=code");
        page("/shareBase/pageShareRoom.htm", "shareRooms", "sharedBaseCode");
        on("/shareBase/shareRoomDetail.htm", r -> r.s("ratePlanId") != null
            ? one(r, "shareRooms", "ratePlanId", r.s("ratePlanId")) : one(r, "shareRooms", "code", r.need("shareRoomCode")));
        on("/hotelOrder/getShareBasePrice.htm", r -> {
            double total = priceOf(one(r, "shareRooms", "ratePlanId", r.need("ratePlanId"))) * Math.max(1, r.i("prdNum", 1)) * nights(r);
            JsonArray a = new JsonArray();
            a.add(obj("type", "owner", "desc", "业主价", "price", money(total * 0.8), "total", money(total * 0.8), "isChekc", "T"));
            a.add(obj("type", "member", "desc", "会员价", "price", money(total), "total", money(total), "isChekc", "F"));
            return a;
        });
        on("/shareBase/ApplyService.htm", r -> {
            s.list("serviceApplies").add(copy(r, obj("createTime", nowTime()), "ownerType", "name", "telNum", "baseName", "remark",
                "email", "gender", "shareMechanism"));
            return null;
        });
        // routes
        on("/route/pageRouteInfoList.htm", r -> pageOf(r, filter(s.list("routes"), r, "travelTypeCode", "startCityCode")));
        on("/route/pageRouteInfoList2.htm", r -> obj("routeData", pageOf(r, filter(s.list("routes"), r, "searchKey~routeName",
            "startCityCode", "routeType", "areaCode")), "isNotFind", "F"));
        on("/route/routeInfoDetail.htm", r -> {
            JsonObject d = one(r, "routes", "routeCode", r.need("routeCode")).deepCopy();
            return put(d, "routeImg", single(d.get("routeImg")));
        });
        on("/route/destinationDetail.htm", r -> single(one(r, "destinations", "destinationCode", r.need("destinationCode"))));
        on("/route/destinationList.htm", r -> s.list("destinations"));
        // events, experiences, sales
        page("/product/pageProductEvent.htm", "events", "searchKey~name");
        get("/product/productEventDetail.htm", "events", "code");
        get("/product/productEventDetailForSale.htm", "events", "code");
        get("/product/productEventToBuy.htm", "events", "code");
        // The experience search sends its fixed area ("shanghai&THIRD_LEVEL_AREA") as searchCode; the seed has no areas.
        page("/product/pageProductsActivity.htm", "experiences", "searchKey~name", "type");
        get("/product/productsActivityDetail.htm", "experiences", "code");
        get("/product/productActivityToBuy.htm", "experiences", "code");
        get("/product/saleDeatilForAlone.htm", "sales", "code");
        on("/product/saleListEspecially.htm", this::sales);
        on("/product/searchSaleAll.htm", r -> put(stat("saleTypes").getAsJsonObject(), "saleDatas", pageOf(r, sales(r))));
        on("/sys/leaveTimeWithType.htm", r -> {
            // A product on sale counts its sale stock; another, its own.
            JsonObject p = r.s("prdCode") == null ? null : findIn(s.list("sales"), "code", r.s("prdCode"));
            p = p != null ? p : find(r.s("prdCode"));
            return put(stat("leaveTime").getAsJsonObject(), "stockNum", p != null && p.has("stockNum") ? p.get("stockNum") : "20");
        });
        // tickets
        on("/scenery/hotPage.htm", r -> pageOf(r, filter(s.list("sceneries"), r, "cityCode")));
        on("/scenery/searchPage.htm", r -> pageOf(r, filter(s.list("sceneries"), r, "searchKey~sceneryName", "type=ticketType",
            "cityCode")));
        get("/scenery/sceneryTicket.htm", "sceneries", "sceneryId");
        on("/ticket/price/getPriceSchedule.htm", r -> one(r, "sceneries", "ticketId", r.need("ticketId")).get("schedule"));
        on("/ticket/screening/getTicketScreening.htm", r -> one(r, "sceneries", "ticketId", r.need("ticketId")).get("screenings"));
        on("/ticketOrder/tcOrderValidate.htm", r -> {
            one(r, "sceneries", "ticketId", r.need("prdCode"));
            return null;
        });
        // holiday-treasure products, membership cards, consumption cards
        page("/product/pageFixProject.htm", "fixProjects");
        page("/product/moreDjb.htm", "fixProjects");
        // Opened from a season base without a product code, the screen asks for the base's product of the days chosen.
        on("/product/fixProjectDetail.htm", r -> {
            JsonObject p = r.s("code") != null ? findIn(mine(r, "fixProjects"), "code", r.s("code"))
                : findIn(mine(r, "fixProjects", "baseCode", r.need("baseCode")), "fixDays", r.need("fixDays"));
            check(p != null, "记录不存在");
            return p;
        });
        page("/product/pageZzbProject.htm", "zzbProjects");
        get("/product/zzbProjectDetail.htm", "zzbProjects", "code");
        page("/product/pageProductProject.htm", "projects");
        on("/product/productProjectToBuy.htm", r -> one(r, "projects", "id", r.need("id")).get("buy"));
        on("/order/productProjectOrderFill.htm", r -> {
            JsonObject card = one(r, "projects", "prdCode", r.need("prdCode"));
            return put(one(r, "projects", "id", r.need("productProjectId")).deepCopy(), "name", card.get("name"), "price",
                card.get("price"));
        });
        on("/consume/consumeCardList.htm", r -> pageOf(r, filter(s.list("cardProducts"), r, "type", "groupBuyEnable")));
        on("/consume/consumeCardDetail.htm", r -> {
            JsonObject d = one(r, "cardProducts", "id", r.need("consumeCardId")).deepCopy();
            return put(d, "consumeCard", d.deepCopy());
        });
        on("/order/consumeCard/payList.htm", this::toPayList);
        on("/order/consumeCard/calculatePrice.htm", r -> price(r, false));
        // search and recommendations
        on("/product/searchList3.htm", r -> {
            JsonObject d = new JsonObject();
            String[][] parts = {{"hotelList", "hotels", "name"}, {"eventList", "events", "name"}, {"shopList", "goods", "name"},
                {"sharedBaseList", "shareBases", "name"}, {"shareList", "shareBases", "name"}, {"routeList", "routes", "routeName"},
                {"seasonList", "bases", "name"}, {"baseList", "bases", "name"}, {"bargainHotelList", "bargainHotels", "name"},
                {"ticketList", "sceneries", "sceneryName"}};
            for (String[] p : parts) {
                d.add(p[0], obj("list", r.t(p[0].replace("List", "Flag")) || r.s("searchKey") != null
                    ? filter(s.list(p[1]), r, "searchKey~" + p[2]) : new JsonArray()));
            }
            return d;
        });
        // The services of the city asked for: its hotels, shared bases and sights.
        on("/product/serviceIndexList.htm", r -> obj("hotelList", filter(s.list("hotels"), r, "cityCode"), "eventList",
            s.list("events"), "shopList", s.list("goods"), "sharedBaseList", filter(s.list("shareBases"), r, "cityCode"), "routeList",
            s.list("routes"), "seasonList", s.list("bases"), "bargainHotelList", filter(s.list("bargainHotels"), r, "cityCode"),
            "ticketList", filter(s.list("sceneries"), r, "cityCode")));
        // A city's districts and business areas.
        for (String p : new String[]{"/v2/hotel/cityArea.htm", "/bargain/hotel/cityArea.htm"}) {
            on(p, r -> {
                JsonObject c = findIn(s.list("cityAreas"), "cityCode", r.need("cityCode"));
                return c != null ? c : obj("district", new JsonArray(), "business", new JsonArray());
            });
        }
        // The projects near a base, in the lists the planning screen shows (cateName: tourList, eatList, ...).
        on("/product/queryNearProject.htm", r -> {
            JsonObject d = obj("tourList", new JsonArray(), "eatList", new JsonArray(), "funList", new JsonArray(), "shoppingList",
                new JsonArray(), "trafficList", new JsonArray());
            for (JsonElement e : mine(r, "nearProjects", "baseCode", r.need("baseCode"))) {
                d.getAsJsonArray(text(e.getAsJsonObject(), "cateName")).add(e);
            }
            return d;
        });
        on("/sys/newHotProduct.htm", r -> obj("hotelList", s.list("hotels"), "shareBase", s.list("shareBases")));
        on("/product/searchRecommendNew.htm", r -> {
            JsonArray out = new JsonArray();
            String type = r.s("type", "");
            for (JsonElement e : s.list(type.contains("event") ? "events" : type.contains("base") || type.contains("season")
                    ? "bases" : "experiences")) {
                JsonObject p = e.getAsJsonObject();
                out.add(obj("id", p.get("id"), "code", p.get("code"), "name", p.get("name"), "tags", p.get("tags"), "hotFlag",
                    p.get("hotFlag"), "picUrl", p.get("mainUrl"), "price", money(priceOf(p))));
            }
            return out;
        });
        page("/web/pageHolidayStory.htm", "stories", "searchKey~name");
        page("/sys/pageHotRec.htm", "hotRecs");
        on("/present/draw.htm", r -> {
            r.user();
            JsonArray a = s.db.getAsJsonObject("static").getAsJsonArray("/present/presentList.htm");
            return single(a.get(BackendServer.RANDOM.nextInt(a.size())));
        });
    }

    // ---- shop: goods, cart, coupons ----

    private void shop() {
        page("/shop/pageGoods.htm", "goods", "categoryId", "areaId", "isNew", "isRecommend", "condition~name");
        // The store screens send the chosen categories and areas by name, comma-joined, and priceSort ASC or DESC.
        on("/shop/pageGoodsInfo.htm", r -> sortedPage(r, filter(mine(r, "goods"), r, "category^categoryName", "area^area", "isNew",
            "isRecommend", "condition~name", "priceBudgetMin>prdPrice", "priceBudgetMax<prdPrice"),
            r.s("priceSort") == null ? null : Routes::priceOf, "DESC".equals(r.s("priceSort")) ? -1 : 1));
        // Goods on sale are looked up by their sale code.
        on("/shop/goodsDetail.htm", r -> findIn(s.list("goods"), "code", r.need("code")) != null
            ? one(r, "goods", "code", r.s("code")) : one(r, "sales", "code", r.s("code")));
        on("/shop/goodsSkuDetail.htm", r -> one(r, "goods", "code", r.need("goodsCode")).get("sku"));
        on("/shop/getNum.htm", r -> new JsonPrimitive("" + (int) sum(mine(r, "cart"), "num")));
        on("/shop/getShoppingCartInfo.htm", r -> mine(r, "cart"));
        on("/shop/addShoppingCart.htm", r -> cart(r, true));
        on("/shop/setShoppingCart.htm", r -> cart(r, false));
        on("/shop/delShoppingCart.htm", r -> {
            for (String code : r.need("code").split(",")) {
                s.list("cart").remove(cartLine(r, code, true));
            }
            return null;
        });
        on("/shop/clearShoppingCart.htm", r -> {
            for (JsonElement e : mine(r, "cart")) {
                s.list("cart").remove(e);
            }
            return null;
        });
        on("/shop/calShoppingCartPrice.htm", r -> {
            double total = 0;
            for (String code : r.need("code").split(",")) {
                JsonObject c = cartLine(r, code, true);
                total += num(text(c, "price")) * num(text(c, "num"));
            }
            return new JsonPrimitive(money(total));
        });
        on("/shop/payMinShoppingCart.htm", r -> stat("paySupport"));
        on("/shop/calculateShoppingOrder.htm", r -> {
            double goods = 0;
            JsonArray out = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.need("products")).getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                String code = text(line, "code").isEmpty() ? text(line, "prdCode") : text(line, "code");
                JsonObject p = find(goodsKey(line));
                check(p != null, "商品不存在");
                double n = Math.max(1, num(text(line, "num")));
                boolean free = num(text(p, "exemptionNum")) > 0 && n >= num(text(p, "exemptionNum"));
                goods += priceOf(p) * n;
                out.add(obj("prdCode", code, "prdPostage", free ? "0.00" : money(num(text(p, "prdPostage")))));
            }
            double postage = 0;
            for (JsonElement e : out) {
                postage = Math.max(postage, num(text(e.getAsJsonObject(), "prdPostage")));
            }
            return obj("orderPrice", money(goods + postage), "postage", money(postage), "products", out);
        });
        // Without a pid the top level (the provinces, pid 0) is asked for.
        on("/shop/getChildAreas.htm", r -> {
            r.p.put("pid", r.s("pid", "0"));
            return filter(s.list("areas"), r, "pid");
        });
        on("/shop/expressInfoList.htm", r -> order(r).get("express"));
        // coupons
        on("/order/showCoupon.htm", this::coupons);
        // The coupon screen lists one showCouponType in tabs by kind, the "all" tab first; coupons carry no kind.
        on("/order/showCoupon2.htm", r -> {
            JsonArray tabs = new JsonArray();
            tabs.add(obj("tabCode", "all", "tabName", "全部", "choosed", true, "coupons", coupons(r)));
            return tabs;
        });
        on("/order/countUsableCoupon.htm", r -> new JsonPrimitive("" + coupons(r).size()));
        on("/order/exchangeCoupon.htm", r -> giveCoupon(r, one(r, "couponTemplates", "code", r.need("code"))));
        on("/order/receiveCoupon.htm", r -> giveCoupon(r, one(r, "couponTemplates", "prdCode", r.need("prdCode"))));
        get("/order/couponInfoDetail.htm", "couponTemplates", "prdCode");
        // Red packets are offered while any is out; the user's unopened one is new.
        on("/sys/redpackets.htm", r -> new JsonPrimitive(s.list("redPackets").size() > 0 ? "T" : "F"));
        on("/account/isNewRedPackets.htm", r -> obj("isNew", mine(r, "redPackets", "isNew", "T").size() > 0 ? "T" : "F"));
        on("/user/newArrivalCoupon.htm", r -> put(stat("newCoupon").getAsJsonObject(), "isShow",
            "T".equals(text(r.user(), "isShowCoupon")) ? "T" : "F"));
        on("/sys/listShowCoupFlag.htm", r -> stat("newCoupon"));
    }

    // ---- orders, prices, payment ----

    private void orders() {
        on("/account/toPayList2.htm", this::toPayList);
        on("/account/toPayList3.htm", this::toPayList);
        on("/order/calculatePrice.htm", r -> price(r, false));
        on("/order/calcHousePrice5.htm", r -> price(r, false));
        for (String p : new String[]{"/order/saveOrder.htm", "/order/saveOrder2.htm", "/order/saveOrder3.htm",
            "/order/saveHouseOrder.htm", "/order/saveHouseOrder2.htm", "/hotelOrder/saveHouseOrder.htm",
            "/order/saveActivityHouseOrder.htm", "/order/consumeCard/saveOrder.htm"}) {
            on(p, this::saveOrder);
        }
        on("/order/saveSeasonCustom.htm", r -> {
            JsonObject c = upsert(r, "customs", "seasonsCode", "adultNum", "babyNum", "baseCode", "certNo", "childrenNum",
                "customerNotes", "elderlyNum", "endTimeStr", "houseCode", "houseNum", "linkMan", "linkTel", "mealType",
                "startTimeStr");
            JsonObject house = find(r.s("houseCode"));
            if (house != null) {
                put(c, "houseName", house.get("houseName"), "picUrl", house.get("houseUrl"), "maxPerson", house.get("maxPerson"),
                    "baseName", house.get("baseName"));
            }
            // A new request waits for the staff (unTreated); they price it (isTreated), then it is paid (isSuccess).
            put(c, "code", c.get("seasonsCode"), "customType", "unTreated");
            return obj("seasonCode", c.get("seasonsCode"));
        });
        on("/order/customList.htm", r -> pageOf(r, mine(r, "customs")));
        get("/order/customDetail.htm", "customs", "seasonsCode");
        on("/order/cancelCustom.htm", r -> set(one(r, "customs", "seasonsCode", r.need("seasonsCode")), "customType", "cancelTreated"));
        on("/sys/checkSeasonCustom.htm", r -> new JsonPrimitive(mine(r, "customs").size() > 0 ? "T" : "F"));
        on("/order/savePrivateCustom.htm", r -> {
            copy(r, order(r), "eat", "fun", "shopping", "tour", "traffic");
            return null;
        });
        // lists and details
        on("/order/pageOrderInfo.htm", r -> pageOf(r, orderList(r, r.s("orderType"), null)));
        on("/order/orderList.htm", r -> pageOf(r, orderList(r, r.s("orderType"), null)));
        on("/order/pageOrderEnroll.htm", r -> pageOf(r, orderList(r, r.s("orderType", "event"), null)));
        on("/order/pageOrderInfo2.htm", r -> {
            JsonObject stats = new JsonObject();
            for (String tab : new String[]{"unpaid", "ongoing", "completed"}) {
                stats.addProperty(tab, "" + orderList(r, null, tab).size());
            }
            return put(pageOf(r, orderList(r, r.s("type"), r.s("status"))), "stats", stats);
        });
        on("/order/recentOrders.htm", r -> {
            JsonArray all = orderList(r, "house", null);
            return all.size() == 0 ? null : all.get(0);
        });
        for (String p : new String[]{"/order/orderDetail.htm", "/order/activityOrderDetail.htm", "/order/orderDetailEnroll.htm",
            "/order/orderLive.htm", "/order/consumeCard/orderDetail.htm"}) {
            on(p, r -> {
                // The detail screens read the order under "order", "activityOrder" or "houseOrder", or at the top level;
                // its add-on services, if it has any, under "extraOrder".
                JsonObject o = describe(order(r));
                return put(o.deepCopy(), "order", o, "activityOrder", o, "houseOrder", o.has("houseOrder") ? o.get("houseOrder") : o,
                    "extraOrder", o.has("extraOrder") ? o.get("extraOrder") : new JsonArray());
            });
        }
        on("/order/orderDetail2.htm", r -> describe(order(r)));
        on("/order/orderResult.htm", r -> {
            JsonObject o = order(r);
            JsonArray desc = new JsonArray();
            desc.add(text(o, "prdName") + " ¥" + text(o, "orderPrice"));
            boolean paid = !"pending".equals(text(o, "payStatus"));
            desc.add(paid ? "支付成功" : "待支付");
            // A paid product that runs a prize draw (actType) offers it on the result page.
            JsonObject p = findIn(s.list("fixProjects"), "code", text(o, "prdCode"));
            return obj("prdName", o.get("prdName"), "picUrl", o.get("prdPicUrl"), "desc", desc, "actType", paid && p != null
                ? p.get("actType") : "none");
        });
        on("/order/getOrderStatus.htm", r -> {
            JsonObject o = order(r);
            JsonObject card = findIn(mine(r, "userCards"), "cardCode", "UC" + text(o, "orderNo"));
            return obj("orderNo", o.get("orderNo"), "orderType", o.get("orderType"), "orderStatus", o.get("orderStatus"),
                "payStatus", o.get("payStatus"), "payablePrice", o.get("payablePrice"), "contractStatus", card == null
                ? o.get("contractStatus") : card.get("contractStatus"),
                "jumpType", "jump_default", "jumpUrl", "", "isGived", "F", "isSkip", "F");
        });
        // status changes
        // The app cancels an unpaid order with delOrder.htm and deletes a closed one with cancelOrder.htm.
        on("/order/delOrder.htm", r -> {
            JsonObject o = order(r);
            check("pending".equals(text(o, "payStatus")), "订单已支付，不能取消");
            refundBalances(r.user(), o);
            return put(o, "orderStatus", "closed", "reMark", r.s("reMark", ""));
        });
        on("/order/cancelOrderThird.htm", r -> {
            JsonObject o = order(r);
            refundBalances(r.user(), o);
            return put(o, "orderStatus", "pending".equals(text(o, "payStatus")) ? "closed" : "refund", "reMark", r.s("reMark", ""));
        });
        on("/order/cancelOrder.htm", r -> {
            JsonObject o = order(r);
            check(CLOSED.contains(text(o, "orderStatus")), "订单进行中，不能删除");
            s.list("orders").remove(o);
            return null;
        });
        on("/order/confirmReceipt.htm", r -> {
            JsonObject o = order(r);
            check("confirmed".equals(text(o, "payStatus")) && !CLOSED.contains(text(o, "orderStatus")), "订单不能确认收货");
            return put(o, "orderStatus", "finished", "expressStatus", "received");
        });
        on("/order/orderRemindShipment.htm", r -> set(order(r), "remind", "T"));
        on("/order/promoteOrderYl.htm", r -> set(order(r), "remind", "T"));
        on("/order/sendSmsOrderYl.htm", r -> set(order(r), "smsSent", "T"));
        on("/order/consumeCard/sendEmail.htm", r -> set(order(r), "emailSent", "T"));
        on("/user/userComment.htm", r -> set(order(r), "hasEvaluation", "T"));
        on("/order/goodsRefund.htm", r -> {
            JsonObject o = order(r);
            check("confirmed".equals(text(o, "payStatus")), "订单未支付");
            JsonObject refund = obj("refundNo", s.nextNo(), "refundTime", nowTime(), "applyTime",
                nowTime(), "price", r.s("price", text(o, "payablePrice")), "remark", r.s("remark", ""), "orderDetailNo",
                r.s("orderDetailNo", ""), "expressStatus", "refunding", "status", "申请中", "name", o.get("prdName"), "picUrl",
                o.get("prdPicUrl"));
            // The refund is the named line's (every line's when none is named); the order is in refund once all its lines are.
            boolean all = true;
            for (JsonElement e : o.getAsJsonArray("orderDetailList")) {
                if (r.s("orderDetailNo") == null || r.s("orderDetailNo").equals(text(e.getAsJsonObject(), "orderDetailNo"))) {
                    e.getAsJsonObject().add("refund", refund);
                }
                all &= e.getAsJsonObject().has("refund");
            }
            return put(o, "orderStatus", all ? "refund" : text(o, "orderStatus"), "refund", refund);
        });
        on("/order/goodsRefundDetail.htm", this::refund);
        on("/order/refundRecord.htm", this::refund);
        on("/order/goodsRefundInfo.htm", r -> {
            // Asked for an order, or (by the refund form) for one of its lines under orderNo: that line's share of each part.
            JsonObject line = findIn(mine(r, "orders"), "orderDetailNo", r.need("orderNo"));
            JsonObject o = one(r, "orders", "orderNo", line == null ? r.s("orderNo") : text(line, "orderDetailNo").replaceAll("-\\d+$", ""));
            double share = line == null ? 1 : num(text(line, "prdTotalPrice")) / num(text(o, "orderPrice"));
            JsonObject d = new JsonObject();
            String[][] parts = {{"cash", "payCashPrice"}, {"djb", "payDjb"}, {"wuyou", "payWuyou"}, {"fix", "payFixPrice"}};
            // What is refunded is the line's share of all that was paid: the balances' parts and what the cashier took.
            double paid = num(text(o, "payablePrice"));
            for (String[] p : parts) {
                d.addProperty(p[0], money(share * num(text(o, p[1]))));
                paid += num(text(o, p[1]));
            }
            return put(d, "orderprice", money(share * num(text(o, "orderPrice"))), "postage", o.get("postage"), "refundprice",
                money(share * paid));
        });
        // Each line offers its own total for refund, as the refund form reads it.
        on("/order/goodsRefundList.htm", r -> {
            JsonArray lines = describe(order(r)).getAsJsonArray("orderDetailList").deepCopy();
            lines.forEach(l -> l.getAsJsonObject().add("price", l.getAsJsonObject().get("prdTotalPrice")));
            return lines;
        });
        on("/order/receiptGoods.htm", r -> describe(order(r)).get("orderDetailList"));
        on("/order/applyTicketRefund.htm", r -> {
            JsonObject o = describe(order(r));
            return obj("maxNum", o.get("prdNum"), "orderInfo", o, "orderprice", o.get("orderPrice"), "refundprice",
                o.get("orderPrice"), "serviceCharge", "0.00", "isPartialRefund", "F");
        });
        on("/order/ticketRefund.htm", r -> {
            JsonObject o = order(r);
            check("confirmed".equals(text(o, "payStatus")), "订单未支付");
            return put(o, "orderStatus", r.i("prdNum", 0) < num(text(o, "prdNum")) ? "partialRefund" : "refund", "refundNum",
                r.s("prdNum", text(o, "prdNum")));
        });
        on("/order/progressTicketRefund.htm", r -> {
            JsonObject o = order(r);
            return obj("orderStatus", o.get("orderStatus"), "payDate", o.get("payTime"), "refundprice", o.get("orderPrice"));
        });
        on("/invoice/price.htm", r -> order(r).get("orderPrice"));
        on("/invoice/apply.htm", r -> {
            JsonObject o = order(r);
            JsonObject inv = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                inv.addProperty(e.getKey(), e.getValue());
            }
            // statusType "0": applied for and being made out (the app's apply screen reads it so).
            put(inv, "token", JsonNull.INSTANCE, "invoiceId", s.nextNo(), "applyDate", nowTime(), "statusType", "0",
                "price", o.get("orderPrice"));
            inv.remove("token");
            s.list("invoices").add(inv);
            o.add("invoice", obj("invoiceId", inv.get("invoiceId"), "invoiceStatus", "1".equals(r.s("type"))
                ? "IS_APPLYING_PAPER" : "IS_APPLYING_ELE"));
            return inv.get("invoiceId");
        });
        get("/invoice/info.htm", "invoices", "invoiceId");
        on("/pay/toPay.htm", r -> payInfo(r, r.s("bankCode", "alipay")));
        on("/pay/toPayOrderAcc.htm", r -> payInfo(r, r.s("payPlatForm", "alipay")));
    }

    // ---- generic kinds ----

    private void on(String path, Route route) {
        m.put(path, route);
    }

    private void ok(String path) {
        on(path, r -> null);
    }

    /** A page of a collection, filtered by the request. */
    private void page(String path, String coll, String... filters) {
        on(path, r -> pageOf(r, filter(mine(r, coll), r, filters)));
    }

    /** A page of hotels, filtered by the request, by price (isLowPrice, isHighPrice) or distance (isDistance) if asked. */
    private void hotelPage(String path, String coll, String... filters) {
        on(path, r -> {
            String by = r.t("isDistance") ? "distance" : r.t("isLowPrice") || r.t("isHighPrice") ? "price" : null;
            return sortedPage(r, filter(mine(r, coll), r, filters), by == null ? null : h -> num(text(h, by)),
                r.t("isHighPrice") ? -1 : 1);
        });
    }

    /** A page of the items, sorted by the key (ascending, or descending for dir -1) when there is one. */
    private JsonObject sortedPage(Req r, JsonArray items, ToDoubleFunction<JsonObject> key, int dir) {
        List<JsonElement> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        if (key != null) {
            sorted.sort((a, b) -> dir * Double.compare(key.applyAsDouble(a.getAsJsonObject()), key.applyAsDouble(b.getAsJsonObject())));
        }
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return pageOf(r, out);
    }

    /** One item of a collection (nested items included), found by "param" or "param=field". */
    private void get(String path, String coll, String key) {
        String[] pf = (key.contains("=") ? key : key + "=" + key).split("=");
        on(path, r -> one(r, coll, pf[1], r.need(pf[0])));
    }

    private void del(String path, String coll, String param, String field) {
        on(path, r -> {
            s.list(coll).remove(one(r, coll, field, r.need(param)));
            return null;
        });
    }

    JsonObject pageOf(Req r, JsonArray all) {
        int limit = Math.max(1, r.i("limit", 10));
        int current = Math.max(1, r.i("currentPage", 1));
        JsonArray items = new JsonArray();
        for (int i = (current - 1) * limit; i < Math.min(all.size(), current * limit); i++) {
            items.add(all.get(i));
        }
        return obj("currentPage", current, "limit", limit, "numRows", all.size(), "offsetLimit", (current - 1) * limit,
            "totalPage", (all.size() + limit - 1) / limit, "items", items);
    }

    /** The items of a collection the request's user may see: all, when items carry no userId. */
    JsonArray mine(Req r, String coll) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("userId") || r.user != null && text(o, "userId").equals(text(r.user, "userId"))) {
                out.add(o);
            }
        }
        return out;
    }

    JsonArray mine(Req r, String coll, String field, String value) {
        return where(mine(r, coll), field, value);
    }

    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value == null || value.equals(text(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Filters items by request fields: "p" (field p equals), "p=f" (field f equals), "p^f" (field f is one of the
     * comma-separated values), "p~f" (field f contains),
     * "p>f" / "p<f" (field f at least / at most). Empty values and "all" do not filter.
     */
    static JsonArray filter(JsonArray items, Req r, String... filters) {
        JsonArray out = new JsonArray();
        next:
        for (JsonElement e : items) {
            for (String f : filters) {
                int at = f.replaceAll("[=~><^]", "\u0000").indexOf('\u0000');
                String want = r.s(at < 0 ? f : f.substring(0, at));
                if (want == null || "all".equals(want)) {
                    continue;
                }
                String have = text(e.getAsJsonObject(), at < 0 ? f : f.substring(at + 1));
                char op = at < 0 ? '=' : f.charAt(at);
                if (!(op == '=' ? want.equals(have) : op == '^' ? Arrays.asList(want.split(",")).contains(have) : op == '~' ? have.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT))
                        : op == '>' ? num(have) >= num(want) : num(have) <= num(want))) {
                    continue next;
                }
            }
            out.add(e);
        }
        return out;
    }

    /** The visible item (searched into nested lists) whose field equals value, or a "500" answer. */
    JsonObject one(Req r, String coll, String field, String value) {
        JsonObject o = findIn(mine(r, coll), field, value);
        check(o != null, "记录不存在");
        return o;
    }

    static JsonObject findIn(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (value == null || !e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            if (value.equals(text(o, field))) {
                return o;
            }
            for (Map.Entry<String, JsonElement> kv : o.entrySet()) {
                JsonElement v = kv.getValue();
                JsonObject in = v.isJsonArray() || v.isJsonObject() ? findIn(v.isJsonArray() ? v.getAsJsonArray() : single(v), field,
                    value) : null;
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** Updates the item named by the id parameter, or adds one with a new id; the user owns it. */
    private JsonObject upsert(Req r, String coll, String idKey, String... fields) {
        JsonObject o = r.s(idKey) == null ? null : one(r, coll, idKey, r.s(idKey));
        if (o == null) {
            o = obj(idKey, idKey.endsWith("Code") ? s.nextNo() : "" + (1000 + s.seq++), "userId", text(r.user(), "userId"),
                "createTime", nowTime());
            s.list(coll).add(o);
        }
        return copy(r, o, fields);
    }

    private static JsonObject copy(Req r, JsonObject o, String... fields) {
        for (String f : fields) {
            if (r.s(f) != null) {
                o.addProperty(f, r.s(f));
            }
        }
        return o;
    }

    /** A new object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonElement none(Object ignored) {
        return null;
    }

    private static JsonElement set(JsonObject o, String field, String value) {
        o.addProperty(field, value);
        return null;
    }

    /** The holiday treasure's parts (current, fixed-term, zzb holdings) and their total. */
    private JsonObject djbDetail(Req r) {
        double live = num(text(r.user(), "allDjb"));
        double fix = sum(mine(r, "fixHoldings"), "totalAmount");
        double zzb = sum(mine(r, "zzbHoldings"), "totalAmount");
        return put(stat("djbDetail").getAsJsonObject(), "liveAmount", money(live), "fixAmount", money(fix), "zzbAmount",
            money(zzb), "totalPrincipal", money(live + fix + zzb));
    }

    private JsonElement stat(String key) {
        return s.db.getAsJsonObject("static").get(key).deepCopy();
    }

    static JsonElement check(boolean ok, String message) {
        if (!ok) {
            throw new Fail("500", message);
        }
        return null;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double sum(JsonArray items, String field) {
        double t = 0;
        for (JsonElement e : items) {
            t += num(text(e.getAsJsonObject(), field));
        }
        return t;
    }

    private static void add(JsonObject o, String field, double delta, boolean whole) {
        double v = num(text(o, field)) + delta;
        o.addProperty(field, whole ? "" + Math.round(v) : money(v));
    }

    // ---- users, codes, balances ----

    static JsonObject publicUser(JsonObject u) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!HIDDEN.contains(e.getKey())) {
                c.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return put(c, "cashString", u.get("cash"));
    }

    private JsonObject registered(String tel) {
        JsonObject u = findIn(s.list("users"), "telNum", tel);
        check(u != null, "该手机号尚未注册");
        return u;
    }

    private JsonElement code(String phone) {
        s.putCode(phone);
        return null;
    }

    private static String newToken() {
        return Long.toHexString(BackendServer.RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
    }

    private static void checkPayPwd(JsonObject u, String accPwd) {
        check(u.has("accPwd"), "请先设置支付密码");
        check(accPwd != null && accPwd.equalsIgnoreCase(text(u, "accPwd")), "支付密码错误");
    }

    private JsonObject unused(Req r, String coll) {
        JsonObject c = one(r, coll, "code", r.need("code"));
        check("F".equals(text(c, "used")), "该码已使用");
        return c;
    }

    /** A flow line of an account (accType as the app asks for it: cash, djb, wyb, coin; useType shift_to, roll_out, ...). */
    private JsonObject bill(JsonObject u, String accType, String useType, double amount, String name) {
        JsonObject b = obj("id", "" + (1000 + s.seq++), "userId", u.get("userId"), "accType", accType, "useType", useType,
            "amount", money(amount), "name", name, "desc", name, "time", nowTime(), "occDate", nowTime(), "useAmount", money(amount),
            "symbol", amount < 0 ? "" : "+", "leftAmount", u.get("djb".equals(accType) ? "allDjb" : accType), "processList",
            new JsonArray());
        s.list("bills").add(b);
        return b;
    }

    private JsonObject holdings(Req r, String coll) {
        JsonArray all = mine(r, coll);
        return obj("amount", money(sum(all, "totalAmount")), "list", all);
    }

    // ---- prices ----

    /**
     * The stored product (or part of one: a rate plan, a SKU, a ticket) whose code field (ratePlanId, skuCode, code, ...)
     * equals code and that has a price, or null. Also notes the stored item it is part of and whether it is priced per night.
     */
    private JsonObject find(String code) {
        for (String coll : s.db.getAsJsonObject("lists").keySet()) {
            for (JsonElement top : coll.equals("orders") || coll.equals("cart") || code == null ? new JsonArray() : s.list(coll)) {
                for (String key : CODE_KEYS) {
                    JsonObject o = findIn(single(top), key, code);
                    if (o != null && priceOf(o) > 0) {
                        foundNightly = NIGHTLY.contains(coll);
                        foundTop = top.getAsJsonObject();
                        return o;
                    }
                }
            }
        }
        // A consumption card's denominations are listed inside the card product.
        for (JsonElement top : code == null ? new JsonArray() : s.list("cardProducts")) {
            for (String list : new String[]{"electronicCardList", "wuyouEntityCardList"}) {
                JsonObject o = top.getAsJsonObject().has(list) ? findIn(top.getAsJsonObject().getAsJsonArray(list), "code", code) : null;
                if (o != null) {
                    foundNightly = false;
                    foundTop = top.getAsJsonObject();
                    return o;
                }
            }
        }
        return null;
    }

    private static double priceOf(JsonObject o) {
        for (String k : PRICE_KEYS) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && num(o.get(k).getAsString()) > 0) {
                return num(o.get(k).getAsString());
            }
        }
        return 0;
    }

    private static int nights(Req r) {
        String[][] pairs = {{"startTime", "endTime"}, {"beginDate", "endDate"}, {"startDate", "endDate"},
            {"arrivalDate", "departureDate"}};
        for (String[] p : pairs) {
            if (r.s(p[0]) != null && r.s(p[1]) != null) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    return (int) Math.max(1, (f.parse(r.s(p[1])).getTime() - f.parse(r.s(p[0])).getTime()) / 86400000L);
                } catch (ParseException e) {
                    return 1;
                }
            }
        }
        return 1;
    }

    /** The lines of an order: {product, num, total} from the JSON lists the app sends, or from prdCode and the like. */
    private JsonArray lines(Req r) {
        JsonArray out = new JsonArray();
        for (String k : new String[]{"orderInfo", "prdInfos", "productInfos", "prdContents", "extraServiceList"}) {
            if (r.s(k) == null || !r.s(k).startsWith("[") || out.size() > 0 && !k.equals("extraServiceList")) {
                continue;
            }
            for (JsonElement e : JsonParser.parseString(r.s(k)).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String code = text(in, "skuCode").isEmpty() ? null : goodsKey(in);
                // A consumption card line names its denomination as unDefinedCardCode and its count as purchaseNum.
                for (String c : new String[]{"ratePlanId", "prdCode", "code", "id", "unDefinedCardCode"}) {
                    code = code == null && !text(in, c).isEmpty() ? text(in, c) : code;
                }
                String count = !text(in, "num").isEmpty() ? "num" : !text(in, "prdNum").isEmpty() ? "prdNum" : "purchaseNum";
                addLine(out, find(code), num(text(in, count)), r);
            }
        }
        for (String k : new String[]{"ratePlanId", "roomTypeID", "roomCode", "houseCode", "prdCode", "code"}) {
            if (out.size() == 0) {
                addLine(out, find(r.s(k)), num(r.s("prdNum", r.s("num", "1"))), r);
            }
        }
        check(out.size() > 0, "商品不存在");
        return out;
    }

    private void addLine(JsonArray out, JsonObject p, double n, Req r) {
        if (p != null) {
            int count = Math.max(1, (int) n);
            out.add(obj("product", p, "top", foundTop, "num", count, "total", priceOf(p) * count * (foundNightly ? nights(r) : 1),
                "nightly", foundNightly));
        }
    }

    /** Splits the order total over coupon, fixed-term holding, holiday treasure, wuyou points, cash and consumption card. */
    private JsonObject price(Req r, boolean take) {
        JsonObject u = r.user();
        double total = 0;
        for (JsonElement l : lines(r)) {
            total += l.getAsJsonObject().get("total").getAsDouble();
        }
        double rest = total;
        double coupon = 0;
        if (r.s("userCouponId") != null) {
            JsonObject c = one(r, "coupons", "userCouponId", r.s("userCouponId"));
            // As the app shows a coupon: price is the amount off, discountPrice the least spend ("满X元可用").
            check("valid".equals(text(c, "status")) && total >= num(text(c, "discountPrice")), "优惠券不可用");
            coupon = Math.min(rest, num(text(c, "price")));
            rest -= coupon;
            if (take) {
                c.addProperty("status", "used");
            }
        }
        JsonObject d = new JsonObject();
        String[][] parts = {{"isFix", "fixPrice"}, {"isDjb", "djbPrice"}, {"isWuyou", "wuyouPrice"}, {"isCash", "cashPrice"},
            {"consumeCardCode", "consumeCardPrice"}};
        for (String[] p : parts) {
            JsonObject from = p[0].equals("isFix") ? r.t("isFix") ? one(r, "fixHoldings", "fixCode", r.need("fixCode")) : null
                : p[0].equals("consumeCardCode") ? r.s("consumeCardCode") == null ? null : one(r, "myCards", "code", r.s(p[0]))
                : r.t(p[0]) ? u : null;
            String field = p[0].equals("isFix") ? "totalAmount" : p[0].equals("isDjb") ? "allDjb" : p[0].equals("isWuyou") ? "wyb"
                : p[0].equals("isCash") ? "cash" : "cardPrdBalance";
            double part = from == null ? 0 : Math.min(rest, num(text(from, field)));
            rest -= part;
            if (take && part > 0) {
                add(from, field, -part, false);
            }
            d.addProperty(p[1], money(part));
        }
        return put(d, "consumeCardPriceAs", d.get("consumeCardPrice"), "orignPrice", money(total), "housePrice", money(total),
            "couponPrice", money(coupon), "priceRmb", money(rest), "payablePrice", money(rest), "wuyou", d.get("wuyouPrice"),
            "backWuyou", money(Math.floor(total / 100)), "pricePoint", "0", "voucherPrice", "0.00", "voucherFix", "0.00",
            "lvjuPoint", "0");
    }

    /** The payment means open to the user: balances, coupons, cards, holdings. */
    private JsonObject toPayList(Req r) {
        JsonObject u = r.user();
        JsonArray share = mine(r, "shareAccs");
        return put(stat("paySupport").getAsJsonObject(), "cash", u.get("cash"), "wyb", u.get("wyb"), "djbLive", u.get("allDjb"),
            "listUsable", mine(r, "coupons", "status", "valid"), "listUnUsable",
            mine(r, "coupons", "status", "used"), "fixList", mine(r, "fixHoldings"), "cardList", mine(r, "userCards"),
            "listConsumeCard", mine(r, "myCards"), "shareAcc", share.size() > 0 ? share.get(0) : null);
    }

    /** The sales of the product types the sale list offers (saleTypes), narrowed by the types ticked. */
    private JsonArray sales(Req r) {
        StringBuilder offered = new StringBuilder();
        for (JsonElement t : stat("saleTypes").getAsJsonObject().getAsJsonObject("types").getAsJsonArray("productType")) {
            offered.append(',').append(text(t.getAsJsonObject(), "typeCode"));
        }
        r.p.put("productTypeStr", r.s("productTypeStr", offered.toString()));
        return filter(s.list("sales"), r, "productTypeStr^productType", "classificationTypeStr^saleType");
    }

    /** The user's coupons of a showCouponType: usable (for payablePrice, when sent), unusable, expire. */
    private JsonArray coupons(Req r) {
        String type = r.s("showCouponType", "usable");
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(r, "coupons")) {
            String st = text(e.getAsJsonObject(), "status");
            boolean fits = r.s("payablePrice") == null || r.d("payablePrice") >= num(text(e.getAsJsonObject(), "discountPrice"));
            if ("usable".equals(type) ? "valid".equals(st) && fits : "unusable".equals(type) ? "used".equals(st)
                    || "valid".equals(st) && !fits : "expired".equals(st)) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonElement giveCoupon(Req r, JsonObject template) {
        JsonObject c = put(template.deepCopy(), "userCouponId", "" + (1000 + s.seq++), "userId", text(r.user(), "userId"),
            "status", "valid");
        s.list("coupons").add(c);
        return c;
    }

    /**
     * The key the app gives a goods line: the product code, with "-" and the SKU's code when a SKU is chosen
     * ("G001" and SKU "1" give "G001-1", the stored SKU's skuCode).
     */
    private static String goodsKey(JsonObject line) {
        String code = text(line, "code").isEmpty() ? text(line, "prdCode") : text(line, "code");
        return text(line, "skuCode").isEmpty() ? code : code + "-" + text(line, "skuCode");
    }

    /** The user's cart line with that key, or null (or "记录不存在" when needed). */
    private JsonObject cartLine(Req r, String key, boolean needed) {
        for (JsonElement e : mine(r, "cart")) {
            if (goodsKey(e.getAsJsonObject()).equals(key)) {
                return e.getAsJsonObject();
            }
        }
        check(!needed, "记录不存在");
        return null;
    }

    /** Adds num (which may be -1) to a cart line, or sets it; a line holds the product code and the SKU's own code. */
    private JsonElement cart(Req r, boolean add) {
        String key = r.need("code");
        JsonObject p = find(key);
        check(p != null, "商品不存在");
        JsonObject c = cartLine(r, key, false);
        boolean fresh = c == null;
        if (fresh) {
            c = obj("userId", text(r.user(), "userId"), "code", text(foundTop, "code"), "num", "0", "price",
                money(priceOf(p)), "checked", false, "appendDate", nowTime());
            if (p != foundTop) {
                c.addProperty("skuCode", text(p, "code"));
            }
            for (String k : new String[]{"name", "picUrl", "unit", "prdPostage", "exemptionNum", "area", "models"}) {
                if (p.has(k)) {
                    c.add(k, p.get(k));
                }
            }
        }
        int n = (add ? (int) num(text(c, "num")) : 0) + r.i("num", 1);
        check(n >= 1, "商品不能再减少了");
        check(!p.has("maxNum") || n <= num(text(p, "maxNum")), "库存不足");
        if (fresh) {
            s.list("cart").add(c);
        }
        return set(c, "num", "" + n);
    }

    // ---- orders ----

    private static final String[] ORDER_FIELDS = {"linkMan", "linkTel", "address", "certNo", "remark", "sellerRemark",
        "arrivalTime", "prdDate", "cardNo", "hotelId", "roomId", "roomTypeID", "houseCode", "roomCode", "ratePlanId",
        "ylorderRedisId", "purchaser", "purchaserPhone", "email", "expressMan", "expressPhone", "activityOrderNo",
        "travelersInfo", "travelerJson", "screenJson"};
    private static final String[] NAME_KEYS = {"name", "prdName", "routeName", "sceneryName", "houseName", "fixName"};
    private static final String[] PIC_KEYS = {"picUrl", "mainUrl", "imgUrl", "houseUrl", "imageUrl", "routeImg"};
    private static final String[] PRD_KEYS = {"skuCode", "ratePlanId", "scheduleCode", "ticketId", "houseCode", "code", "prdCode"};

    /** Creates an order from the request: priced from stored prices, balances taken, paid when nothing is left to pay. */
    private JsonElement saveOrder(Req r) {
        JsonObject u = r.user();
        boolean usesBalance = r.t("isCash") || r.t("isDjb") || r.t("isWuyou") || r.t("isFix") || r.s("consumeCardCode") != null;
        // The pay screens ask for the pay password only when the balances cover the whole order; a rest goes to the cashier.
        check(!usesBalance || num(text(price(r, false), "priceRmb")) > 0 || "T".equals(text(u, "pwdChecked")),
            "请先验证支付密码");
        u.remove("pwdChecked");
        JsonArray lines = lines(r);
        JsonObject split = price(r, true);
        String no = s.nextNo();
        String type = r.s("orderType", r.path.contains("consumeCard") ? "consumeCard" : r.path.contains("House") ? "house"
            : "shop_goods");
        JsonArray details = new JsonArray();
        int count = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = l.getAsJsonObject("product");
            JsonObject top = l.getAsJsonObject("top");
            int n = l.get("num").getAsInt();
            // A hotel's rate plan is named by its room (roomTypeId).
            JsonObject room = p.has("roomTypeId") ? findIn(single(top), "roomId", text(p, "roomTypeId")) : p;
            details.add(obj("orderDetailNo", no + "-" + (details.size() + 1), "prdCode", first(p, PRD_KEYS), "prdName",
                name(top, room), "prdImgUrl", first(p, PIC_KEYS).isEmpty() ? first(top, PIC_KEYS) : first(p, PIC_KEYS), "prdModel", first(p, "models"), "prdNum", "" + n, "prdPrice",
                money(priceOf(p)), "prdTotalPrice", money(l.get("total").getAsDouble()), "prdType", type, "expressStatus", "unsent"));
            count += n;
            if (r.t("isShoppingCart")) {
                s.list("cart").remove(cartLine(r, first(p, PRD_KEYS), false));
            }
            if (p.has("maxNum")) {
                p.addProperty("maxNum", "" + Math.max(0, (int) num(text(p, "maxNum")) - n));
            }
        }
        JsonObject d = details.get(0).getAsJsonObject();
        JsonObject line = lines.get(0).getAsJsonObject();
        JsonObject bought = line.getAsJsonObject("product");
        JsonObject top = line.getAsJsonObject("top");
        // A room listed on its own (special-price, shared-base rooms) names its hotel by hotelId: the order names the hotel.
        for (String c : new String[]{"hotels", "bargainHotels", "shareBases"}) {
            JsonObject h = top.has("roomId") ? findIn(s.list(c), c.equals("shareBases") ? "code" : "hotelId", text(top, "hotelId")) : null;
            top = h == null ? top : h;
        }
        JsonObject o = copy(r, obj("orderNo", no, "userId", u.get("userId"), "orderType", type, "prdCode", d.get("prdCode"),
            "ratePlanId", first(bought, "ratePlanId"), "hotelId", first(top, "hotelId"), "roomId",
            first(bought, "roomTypeId", "roomId"),
            "prdName", d.get("prdName"), "prdPicUrl", d.get("prdImgUrl"), "prdNum", "" + count, "baseCode",
            first(top, "baseCode", "hotelId", "sceneryId", "routeCode", "code"), "baseName", first(top, "baseName",
            "sceneryName", "routeName", "name"), "orderDetailList",
            details, "startTimeStr", r.s("startTime", r.s("beginDate", r.s("prdDate", ""))), "endTimeStr",
            r.s("endTime", r.s("endDate", "")), "createTime", nowTime(), "price", split.get("orignPrice"), "orderPrice",
            split.get("orignPrice"), "payablePrice", split.get("priceRmb"), "couponAmount", split.get("couponPrice"),
            "payCashPrice", split.get("cashPrice"), "payDjb", split.get("djbPrice"), "payWuyou", split.get("wuyouPrice"),
            "payFixPrice", split.get("fixPrice"), "payConsumeCardPrice", split.get("consumeCardPrice"), "orderStatus", "pending",
            "payStatus", "pending", "night", "" + nights(r), "address", r.s("expressAddress", r.s("address", ""))), ORDER_FIELDS);
        // The travellers the order form sends (a JSON list) are the ones the order details list (the newer ones as travelerList).
        for (String k : new String[]{"travelerJson", "travelersInfo"}) {
            if (r.s(k) != null && r.s(k).startsWith("[")) {
                o.add("travelerInfo", JsonParser.parseString(r.s(k)));
                o.add("travelerList", o.get("travelerInfo"));
            }
        }
        // A stay lists its nights at the room's price and with its plan's breakfasts, as the price-detail popup reads them.
        JsonArray plan = bought.getAsJsonArray("nightlyRates");
        String breakfasts = first(plan == null ? bought : plan.get(0).getAsJsonObject(), "breakfastCount");
        JsonArray nightly = new JsonArray();
        for (int i = 0; line.get("nightly").getAsBoolean() && text(o, "startTimeStr").matches("\\d{4}-\\d\\d-\\d\\d")
                && i < nights(r); i++) {
            nightly.add(obj("date", LocalDate.parse(text(o, "startTimeStr")).plusDays(i).toString(), "breakfastCount",
                breakfasts.isEmpty() ? "0" : breakfasts,
                "member", d.get("prdPrice")));
        }
        o.add("nightlyRates", nightly);
        // A ticket that comes with a stay gives its order the house and the nights to book with the ticket.
        if (bought.has("night")) {
            put(o, "houseCode", bought.get("houseCode"), "houseName", bought.get("houseName"), "night", bought.get("night"));
        }
        // The stay booked so comes with the ticket, paid, and the ticket order now has it.
        JsonObject ticket = findIn(mine(r, "orders"), "orderNo", r.s("activityOrderNo"));
        if (ticket != null) {
            put(ticket, "existsHouseOrder", "T", "houseOrder", o);
            o.addProperty("payablePrice", "0.00");
        }
        // A season order carries the request it pays for; a card order, the card kind bought, whether the card is a group buy,
        // when it was ordered and where the card can be used.
        if (top.has("seasonsCode")) {
            o.add("seasonsDetailVo", top);
        }
        if (type.equals("consumeCard")) {
            put(o, "purchaseType", first(JsonParser.parseString(r.need("prdContents")).getAsJsonArray().get(0).getAsJsonObject(),
                "purchaseType"), "purchaseGroup", text(top, "groupBuyEnable"), "startTime", o.get("createTime"), "useScope",
                top.get("cardScopeDesc"));
        }
        // a product that allows refunds says so, and its orders carry that on
        String refundable = first(bought, "isRefund");
        if (!refundable.isEmpty()) {
            o.addProperty("isRefund", refundable);
        }
        if (num(text(o, "payablePrice")) == 0) {
            setPaid(o, nowTime());
        }
        s.list("orders").add(o);
        // What a fixed-term holding paid is a flow of that holding: its spending list shows it.
        if (num(text(o, "payFixPrice")) > 0) {
            put(bill(u, "fix", "roll_out", -num(text(o, "payFixPrice")), text(o, "prdName")), "code", r.s("fixCode"), "orderNo", no);
        }
        JsonObject reply = describe(o).deepCopy();
        for (Map.Entry<String, JsonElement> e : split.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** The name of an order line: the stored item's name, and the part's (rate plan, ticket) when the line is a part. */
    private static String name(JsonObject top, JsonObject part) {
        String name = first(top, NAME_KEYS);
        String partName = part == top ? "" : first(part, "ratePlanName", "ticketName", "houseName", "models", "name");
        return name.contains(partName) ? name : (name + " " + partName).trim();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !text(o, k).isEmpty()) {
                return text(o, k);
            }
        }
        return "";
    }

    /** An order the app pays in full by third party (holiday-treasure top-up, fixed-term and zzb products). */
    private JsonElement accOrder(Req r, String type, String name, double amount) {
        check(amount > 0, "金额不正确");
        JsonObject o = obj("orderNo", s.nextNo(), "userId", r.user().get("userId"), "orderType", type, "prdCode",
            r.s("code", type), "prdName", name, "orderPrice", money(amount), "payablePrice", money(amount), "prdNum",
            "" + Math.max(1, r.i("num", 1)), "orderStatus", "pending", "payStatus", "pending", "createTime", nowTime());
        s.list("orders").add(o);
        if (type.equals("fix") || type.equals("zzb")) {
            // The product pay screens take the holiday treasure first, then the cash balance; a rest goes to third party.
            double djb = r.t("isDjb") ? Math.min(amount, num(text(r.user(), "allDjb"))) : 0;
            double cash = r.t("isCash") ? Math.min(amount - djb, num(text(r.user(), "cash"))) : 0;
            add(r.user(), "allDjb", -djb, false);
            add(r.user(), "cash", -cash, false);
            put(o, "payDjb", money(djb), "payCashPrice", money(cash), "payablePrice", money(amount - djb - cash));
            if (amount - djb - cash < 0.005) {
                setPaid(o, nowTime());
            }
        }
        String trade = "T" + text(o, "orderNo");
        return put(describe(o).deepCopy(), "tradeNo", trade, "payMethod", "third", "zzbName", name, "payInfo",
            obj("tradeNo", trade, "goodsName", name, "payablePrice", o.get("payablePrice")), "tradeInfo",
            obj("orderNo", o.get("orderNo")));
    }

    /** Marks an order paid and applies what paying it means (top-up credited, holding or cards created). */
    void setPaid(JsonObject o, String time) {
        JsonObject u = findIn(s.list("users"), "userId", text(o, "userId"));
        String type = text(o, "orderType");
        // A paid ticket is "confirmed" until it is used: its screens read "success" as a finished trip.
        put(o, "payStatus", "confirmed", "orderStatus", type.equals("ticket_tc") ? "confirmed" : "success", "payTime", time);
        // The hotel confirms a paid stay: the supplier's status (yl_...) or, for the platform's own rooms, hotel_....
        String hotel = type.matches("house_(yl|xw)") ? "yl_confirmed_success" : type.matches("house_(bar|new)|shareBase")
            ? "hotel_confirmation" : null;
        if (hotel != null) {
            o.addProperty("hotelStatus", hotel);
        }
        if (type.equals("seasonHouse") && o.has("seasonsDetailVo")) {
            o.getAsJsonObject("seasonsDetailVo").addProperty("customType", "isSuccess");
        }
        if (u != null && type.equals("djb")) {
            add(u, "allDjb", num(text(o, "orderPrice")), false);
        }
        if (u != null && (type.equals("fix") || type.equals("zzb"))) {
            // A fixed-term holding runs for the days of the product bought.
            String days = type.equals("fix") ? text(findIn(s.list("fixProjects"), "code", text(o, "prdCode")), "fixDays") : "365";
            s.list(type + "Holdings").add(obj("id", o.get("orderNo"), "userId", u.get("userId"), "fixCode", o.get("orderNo"),
                type + "Name", o.get("prdName"), "totalAmount", o.get("orderPrice"), "startDate", time.substring(0, 10),
                "invalidDate", LocalDate.parse(time.substring(0, 10)).plusDays(Long.parseLong(days)).toString(), "fixDays", days,
                "zzbDays", days));
        }
        if (u != null && type.equals("card")) {
            // The card carries the sale card it was bought as and its project's room types.
            JsonObject sale = find(text(o, "prdCode")).deepCopy();
            s.list("userCards").add(obj("saleCard", sale, "houseTypeList", foundTop.getAsJsonObject("buy").get("houseTypeList"),
                "changePoint", "0", "cardCode", "UC" + text(o, "orderNo"), "userId", u.get("userId"), "cardName",
                o.get("prdName"), "name", o.get("prdName"), "cardType", "member", "cardTypeName", "会员卡", "baseCode",
                o.get("baseCode"), "baseName", o.get("baseName"), "yearLimit", "1", "startTimeStr", time.substring(0, 10),
                "endTimeStr", nextYear(time), "contractStatus", "F", "cardPrice", o.get("orderPrice"), "point", sale.get("pointBenefit"),
                "cardUrl", o.get("prdPicUrl"), "picUrl", o.get("prdPicUrl"), "cardHolder", o.get("linkMan"), "cardHolderPhone",
                o.get("linkTel"), "cardHolderNo", o.get("certNo")));
        }
        // Each bought card line becomes a card the buyer holds, listed on the order as not yet received (to give or take).
        JsonArray bought = new JsonArray();
        for (JsonElement e : u != null && type.equals("consumeCard") ? o.getAsJsonArray("orderDetailList") : new JsonArray()) {
            JsonObject d = e.getAsJsonObject();
            String code = "C" + text(d, "orderDetailNo").replace("-", "");
            JsonObject card = find(text(d, "prdCode")) == null ? new JsonObject() : foundTop;
            JsonObject held = obj("code", code, "pwd",
                String.format("%06d", BackendServer.RANDOM.nextInt(1000000)), "userId", u.get("userId"), "cardName",
                d.get("prdName"), "cardPrdPrice", d.get("prdPrice"), "cardPrdBalance", d.get("prdTotalPrice"), "balance",
                d.get("prdTotalPrice"), "activateStatus", "T", "activateTime", time, "status", "normal", "cardPrdType",
                card.get("type"), "cardImgUrl", card.get("mainUrl"), "groupBuy", card.get("groupBuyEnable"));
            for (String k : new String[]{"cardScope", "cardScopeDesc", "cardPrdDiscount", "cardPrdDiscountType", "cardPrdDiscountTypeDesc"}) {
                held.add(k, card.get(k));
            }
            s.list("myCards").add(held);
            bought.add(obj("prdCode", code, "prdStatus", "receiveNo", "prdType", "entity".equals(text(card, "type"))
                ? "WuyouEntityCard" : "ElectronicCard", "prdNum", d.get("prdNum"), "prdName", d.get("prdName"), "prdPrice",
                d.get("prdPrice"), "prdImg", d.get("prdImgUrl")));
        }
        if (bought.size() > 0) {
            o.add("consumeCardPrdList", bought);
        }
    }

    private static String nextYear(String time) {
        return (Integer.parseInt(time.substring(0, 4)) + 1) + time.substring(4, 10);
    }

    /** Gives back the balances an order took, when it is cancelled. */
    private void refundBalances(JsonObject u, JsonObject o) {
        add(u, "cash", num(text(o, "payCashPrice")), false);
        add(u, "allDjb", num(text(o, "payDjb")), false);
        add(u, "wyb", num(text(o, "payWuyou")), false);
        put(o, "payCashPrice", "0.00", "payDjb", "0.00", "payWuyou", "0.00");
    }

    private JsonObject order(Req r) {
        return one(r, "orders", "orderNo", r.need("orderNo"));
    }

    /** The user's orders of a type ("all" for every type) in a tab (unpaid, ongoing, completed), newest first. */
    private JsonArray orderList(Req r, String type, String tab) {
        JsonArray out = new JsonArray();
        JsonArray all = mine(r, "orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = describe(all.get(i).getAsJsonObject());
            if ((type == null || "all".equals(type) || text(o, "orderType").startsWith(type))
                    && (tab == null || "all".equals(tab) || tab.equals(text(o, "orderTabStatus")))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Fills the defaults and the derived fields (status texts, tab, display amounts) the order screens read. A hotel
     * order's status at the hotel supplier ("yl_..."), stored as hotelStatus, is its displayOrderStatus.
     */
    private JsonObject describe(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("static").getAsJsonObject("orderDefaults").entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        String st = text(o, "orderStatus");
        String pay = text(o, "payStatus");
        String shop = "shop_goods".equals(text(o, "orderType")) ? text(o, "expressStatus") : "";
        String module = "pending".equals(pay) ? "unpaid" : "success".equals(st) && !shop.isEmpty() ? shop : st;
        String tab = "pending".equals(st) ? "unpaid" : "success".equals(st) || "confirmed".equals(st) ? "ongoing" : "completed";
        JsonObject names = s.db.getAsJsonObject("static").getAsJsonObject("statusNames");
        put(o, "orderTabStatus", tab, "orderTabStatusDesc", text(names, tab), "orderStatusDesc", text(names, st),
            "payStatusDesc", text(names, pay), "displayOrderStatus", o.has("hotelStatus") ? text(o, "hotelStatus")
                : text(names, st), "orderTypeDesc",
            text(names, text(o, "orderType")), "orderModuleStatus", module, "orderModuleStatusDesc", text(names, module),
            "unpaidPrice", "pending".equals(pay) ? text(o, "payablePrice") : "0.00", "payMethod",
            num(text(o, "payablePrice")) > 0 ? "third" : "balance", "canReceipt", "confirmed".equals(pay) && "success".equals(st)
                && "sending".equals(shop) ? "T" : "F");
        // A paid hotel or ticket order may have an invoice made out.
        if (!o.has("invoice") && "confirmed".equals(pay) && text(o, "orderType").matches("house_(yl|xw)|ticket_tc")) {
            o.add("invoice", obj("invoiceStatus", "CAN_APPLY"));
        }
        String[][] copies = {{"linkManName", "linkMan"}, {"linkManPhone", "linkTel"}, {"linkManAddress", "address"},
            {"remarkBuyer", "sellerRemark"}, {"prdTotalNum", "prdNum"}, {"sumNum", "prdNum"}, {"discountPrice", "couponAmount"},
            {"name", "prdName"}, {"amount", "orderPrice"}, {"actualPrice", "payablePrice"}, {"fixAmount", "payFixPrice"},
            {"wuyou", "payWuyou"}, {"finalPrice", "orderPrice"}, {"prdTotalPrice", "orderPrice"}, {"paymentPrice", "payablePrice"},
            {"paymentCash", "payCashPrice"}, {"phone", "linkTel"}, {"hotelName", "baseName"}, {"prdImgUrl", "prdPicUrl"},
            {"orderTime", "createTime"}, {"payableCash", "payCashPrice"}, {"payableDjb", "payDjb"}, {"payableWuyou", "payWuyou"},
            {"payableFixPrice", "payFixPrice"}, {"consumeCardAmount", "payConsumeCardPrice"}, {"payCouponPrice", "couponAmount"}};
        for (String[] c : copies) {
            o.add(c[0], o.get(c[1]).deepCopy());
        }
        for (String k : new String[]{"payDjb", "payFixPrice", "payCouponPrice", "payWuyou", "payCashPrice", "payConsumeCardPrice"}) {
            o.addProperty(k + "As", "¥" + text(o, k));
        }
        for (JsonElement e : o.getAsJsonArray("orderDetailList")) {
            JsonObject d = e.getAsJsonObject();
            put(d, "orderDetailId", d.get("orderDetailNo"), "picUrl", d.get("prdImgUrl"), "model", d.get("prdModel"), "num",
                d.get("prdNum"), "price", d.get("prdPrice"), "unitPrice", d.get("prdPrice"), "name", d.get("prdName"),
                "prdExpressStatus", d.get("expressStatus"), "prdUnit", "份", "detailStatus", "normal", "detailRefund", "F",
                "orderDetailStatus", "refund".equals(st) || d.has("refund") ? "detailRefund" : "pending".equals(pay) ? "detailPending"
                    : "finished".equals(st) ? "detailFinished" : "detailSuccess", "prdRefundSupport", "T");
        }
        o.add("prdInfos", o.get("orderDetailList"));
        o.addProperty("payThirdPriceAs", "¥" + text(o, "payablePrice"));
        return o;
    }

    private JsonElement refund(Req r) {
        // Asked for a line, that line's refund.
        JsonObject o = r.s("orderNo") != null ? order(r) : findIn(mine(r, "orders"), "orderDetailNo", r.need("orderDetailNo"));
        check(o != null && o.has("refund"), "没有退款记录");
        return o.get("refund");
    }

    /** What the third-party payment SDKs are handed; the order stays unpaid until markPaid. */
    private JsonObject payInfo(Req r, String channel) {
        JsonObject o = order(r);
        check("pending".equals(text(o, "payStatus")), "订单已支付");
        check("pending".equals(text(o, "orderStatus")), "订单已关闭");
        String trade = "T" + text(o, "orderNo");
        o.addProperty("payThirdPlatform", channel);
        JsonObject info = obj("tradeNo", trade, "goodsName", o.get("prdName"), "productName", o.get("prdName"), "payablePrice",
            o.get("payablePrice"), "orderAmount", "" + Math.round(num(text(o, "payablePrice")) * 100), "orderDatetime",
            text(o, "createTime").replaceAll("\\D", ""), "timeStamp", "" + System.currentTimeMillis() / 1000, "nonceStr",
            Long.toHexString(BackendServer.RANDOM.nextLong()), "sign", BackendServer.md5(trade + channel), "prepayid", "wx" + trade,
            "tn", "tn" + trade, "receiveUrl", "http://127.0.0.1/notify", "merchantId", "000000000000000", "key", "stand-in");
        return obj("payMethod", channel, "payablePrice", o.get("payablePrice"), "invalidTime", "900", "tradeNo", trade,
            "alipayInfo", "out_trade_no=" + trade + "&total_fee=" + text(o, "payablePrice") + "&subject=" + text(o, "prdName"),
            "payInfo", info, "actionUrl", "http://127.0.0.1/pay");
    }
}
