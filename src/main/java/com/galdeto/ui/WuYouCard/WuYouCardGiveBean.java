/*
 * Read-only result of giving a card: its code, password, QR picture address and share details.
 * There are no setters, so only reflection fills these fields.
 */
package com.galdeto.ui.WuYouCard;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

public class WuYouCardGiveBean {
    private String code;
    private String pwd;
    private String qrImgUrl;
    private ActivityShareVo shareVo;

    public String getCode() {
        return code;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQrImgUrl() {
        return qrImgUrl;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }
}
