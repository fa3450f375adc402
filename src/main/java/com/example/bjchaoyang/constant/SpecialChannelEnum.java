package com.example.bjchaoyang.constant;

/**
 * Channels that are not plain news lists: their codes as the server sends them.
 */
public enum SpecialChannelEnum {
    CYYX("cyyx"), // 朝阳印象: H5 page
    SP("sp"), // 视频: H5 page
    ZT("zt"), // 专题: H5 page
    CYB("cyb"), // 潮阳日报: daily list
    FCD("fcd"); // 发朝阳: daily list

    private final String code;

    SpecialChannelEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
