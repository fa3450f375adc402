/*
 * Maps live status codes 0, 1 and 2 to labels; getCode gives the number and getName the text to
 * show.
 */
package com.example.bjchaoyang.constant;

/**
 * Live status codes and their labels.
 */
public enum LiveStatusEnum {
    UNSTART(0, "未开始"),
    LIVING(1, "直播中"),
    ENDED(2, "直播结束");

    private final int code;
    private final String name;

    LiveStatusEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
