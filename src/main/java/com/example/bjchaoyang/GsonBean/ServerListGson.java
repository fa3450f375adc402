/*
 * Namespaces two service row types under DataBean, which has no fields itself and only groups
 * them.
 */
package com.example.bjchaoyang.GsonBean;

public class ServerListGson {

    public static class DataBean {
        public static class AllServiceListBean {
            private String serviceName;
            private String icon;

            public String getServiceName() {
                return serviceName;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * Same fields as fuwuGosn.DataBean, serviceName and iconFocus, where AllServiceListBean
         * has icon instead.
         */
        public static class OftenUseServiceListBean {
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
}
