/*
 * Holds appId, appKey, appName and is_switch as Strings. appName can be set but has no getter, so
 * it can only be read back through toString.
 */
package com.cs.csgamesdk.entity;

/**
 * 今日头条配置（sdk.properties）
 */
public class TodayConfigInfo {
    private String appId;
    private String appKey;
    private String appName;
    private String is_switch;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }

    @Override
    public String toString() {
        // Joins the four fields in declaration order, each inside single quotes. An unset field
        // prints as 'null'.
        return "TodayConfigInfo{appId='" + appId + "', appKey='" + appKey + "', appName='" + appName
                + "', is_switch='" + is_switch + "'}";
    }
}
