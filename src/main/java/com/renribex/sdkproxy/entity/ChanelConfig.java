/*
 * Mutable holder for a channel's app id, CP id and channel id. Each field is null until its setter
 * runs, and the getters return the last value set, with no check or default.
 */
package com.renribex.sdkproxy.entity;

/**
 * 渠道配置：游戏的 SdkConfig 或清单 meta-data 中的渠道参数
 */
public class ChanelConfig {
    private String appid;
    private String cpid;
    private String channelid;

    public String getAppid() {
        return appid;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getCpid() {
        return cpid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }
}
