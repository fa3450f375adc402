// Stand-in for UMeng Share's SHARE_MEDIA platforms (the ones the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
