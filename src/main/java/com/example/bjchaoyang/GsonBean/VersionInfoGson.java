/*
 * Version response: a code and a VersionInfoBean with a name, a download URL and a save directory.
 */
package com.example.bjchaoyang.GsonBean;

public class VersionInfoGson {

    private int code;
    private VersionInfoBean data;

    public int getCode() {
        return code;
    }

    public VersionInfoBean getData() {
        return data;
    }

    public static class VersionInfoBean {
        private String versionName;
        private String downloadUrl;
        private String saveDir;

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getSaveDir() {
            return saveDir;
        }

        /**
         * The only setter in the bean, so saveDir can be filled in locally after parsing when the
         * JSON has no such key.
         */
        public void setSaveDir(String saveDir) {
            this.saveDir = saveDir;
        }
    }
}
