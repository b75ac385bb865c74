/*
 * Response wrapper for an app version record; appVersionCode is an int and can be compared
 * numerically, while the other fields are strings that default to empty.
 */
package com.welmeto.base.bean;

public class Version extends Results<Version.DataBean>{
    public static class DataBean {
        public String versionId = "";
        public String packageName = "";
        public String appName = "";
        public String appPlatform = "";
        public String appVersionName = "";
        public int appVersionCode;
        public String downloadPath = "";
        public String description = "";
    }
}
