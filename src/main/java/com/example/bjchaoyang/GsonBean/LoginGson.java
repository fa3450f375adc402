/*
 * Login response: a code, a msg text and a DataBean holding the session token and the user's id,
 * telephone, nickName, loginMethod and headImg.
 */
package com.example.bjchaoyang.GsonBean;

public class LoginGson {

    private int code;
    private String msg;
    /**
     * Null when the JSON has no data key, so check code and data before calling its getters.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userId;
        private String telephone;
        private String nickName;
        private String loginMethod;
        private String headImg;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLoginMethod() {
            return loginMethod;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
