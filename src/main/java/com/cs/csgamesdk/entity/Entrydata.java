/*
 * Report record of username, server id and report type. All three are set once in the constructor
 * and have no setters, so the values cannot change after construction.
 */
package com.cs.csgamesdk.entity;

/**
 * 进入游戏、创建角色、角色升级上报数据
 */
public class Entrydata {
    private String username;
    private String serverId;
    /** entergame、createrole、roleupgrade */
    private String reportType;

    public Entrydata(String username, String serverId, String reportType) {
        this.username = username;
        this.serverId = serverId;
        this.reportType = reportType;
    }

    public String getUsername() {
        return username;
    }

    public String getServerId() {
        return serverId;
    }

    public String getReportType() {
        return reportType;
    }
}
