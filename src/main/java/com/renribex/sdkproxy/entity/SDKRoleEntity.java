/*
 * Mutable holder for a game role and its server: server id and name, role id and name, level, VIP
 * level, power, server time and server creation time. Every field is a String and null until set.
 */
package com.renribex.sdkproxy.entity;

public class SDKRoleEntity {
    private String serverid;//服务器id
    private String servername;//服务器名称
    private String roleid;//角色ID
    private String rolename;//角色名称
    /**
     * The numeric values here (level, VIP level, power) are kept as text, so callers must parse
     * them; no range or format check happens in this class.
     */
    private String level;//角色等级
    private String vip;//vip等级
    private String power;//战力
    /**
     * Both time fields are plain strings whose format depends entirely on what the caller passes
     * in.
     */
    private String serverTime;//服务器时间
    private String serverCreatedTime;//服务器创建时间

    public String getLevel() {
        return level;
    }

    public String getPower() {
        return power;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getVip() {
        return vip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
