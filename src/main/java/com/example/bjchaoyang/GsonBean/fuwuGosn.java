/*
 * DataBean of a serviceName and iconFocus, the same two fields as
 * ServerListGson.DataBean.OftenUseServiceListBean but a separate type.
 */
package com.example.bjchaoyang.GsonBean;

public class fuwuGosn {

    public static class DataBean {
        private String serviceName;
        private String iconFocus;

        public String getServiceName() {
            return serviceName;
        }

        public String getIconFocus() {
            return iconFocus;
        }
    }
}
