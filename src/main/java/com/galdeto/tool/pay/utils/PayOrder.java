/*
 * Carries the fields of one card-payment order and exposes them as an alphabetically ordered map.
 * BaseHelper turns that map into the text to sign and into the JSON sent to the payment. The
 * expected order of calls is: fill the fields, build the text with BaseHelper.sortParam, sign it
 * with Md5Algorithm, pass the result to setSign, then serialise with BaseHelper.toJSONString.
 * Fields left null or empty are omitted from both the signed text and the JSON.
 */
package com.galdeto.tool.pay.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * A card-payment order as the LianLian payment expects it; field names are the protocol's.
 */
public class PayOrder {

    private String acct_name;
    private String busi_partner;
    private String card_no;
    private String dt_order;
    private String flag_modify;
    private String id_no;
    /**
     * The amount is kept as text and passed on exactly as given, so its formatting is part of what
     * gets signed.
     */
    private String money_order;
    private String name_goods;
    private String no_order;
    private String notify_url;
    private String oid_partner;
    private String risk_item;
    /**
     * Included in toParams but skipped by sortParam, so it never signs itself.
     */
    private String sign;
    private String sign_type;
    private String user_id;
    private String valid_order;

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setFlag_modify(String flag_modify) {
        this.flag_modify = flag_modify;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    /**
     * Call this after signing; a sign set before sortParam has no effect on the signed text, but
     * it does appear in the JSON.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    /**
     * The fields that are set, by protocol name in alphabetical order.
     */
    Map<String, String> toParams() {
        // TreeMap keeps keys in ascending string order. The keys are already added alphabetically,
        // but the map enforces that order regardless.
        Map<String, String> params = new TreeMap<String, String>();
        put(params, "acct_name", acct_name);
        put(params, "busi_partner", busi_partner);
        put(params, "card_no", card_no);
        put(params, "dt_order", dt_order);
        put(params, "flag_modify", flag_modify);
        put(params, "id_no", id_no);
        put(params, "money_order", money_order);
        put(params, "name_goods", name_goods);
        put(params, "no_order", no_order);
        put(params, "notify_url", notify_url);
        put(params, "oid_partner", oid_partner);
        put(params, "risk_item", risk_item);
        put(params, "sign", sign);
        put(params, "sign_type", sign_type);
        put(params, "user_id", user_id);
        put(params, "valid_order", valid_order);
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        // Null and empty values are dropped, e.g. an unset risk_item yields no "risk_item=" pair
        // at all.
        if (value != null && value.length() > 0) {
            params.put(key, value);
        }
    }
}
