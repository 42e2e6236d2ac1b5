// Stand-in for the Umeng SDK (com.umeng), which no registry serves: only what this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms a share or a sign-in can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    DOUBAN
}
