package com.example.bjchaoyang.constant;

/**
 * Item types of the home multiple-item list.
 */
public enum ItemTypeEnum {
    ZX("zx"), // 资讯
    HD("hd"), // 活动
    ZB("zb"), // 直播
    SP("sp"), // 视频
    ZT("zt"); // 专题

    private final String code;

    ItemTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
