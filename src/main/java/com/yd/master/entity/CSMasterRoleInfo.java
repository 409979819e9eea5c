/*
 * Carries role report data as a mutable bean with one getter and setter per field and no logic of
 * its own. Most values are kept as strings, including power, money totals, server and time fields,
 * and unset strings stay null. The signature fields and their timestamp are stored exactly as
 * given; the class computes and verifies nothing, so whoever builds the report must fill them to
 * match the other fields.
 */
package com.yd.master.entity;

/**
 * 角色上报信息
 */
public class CSMasterRoleInfo {
    private String username;
    private String roleId;
    private String roleName;
    /**
     * roleLevel is a primitive int, so a level that was never set reads as 0 and cannot be told
     * apart from a real level 0; roleVip behaves the same way.
     */
    private int roleLevel;
    private int roleVip;
    private String rolePower;
    private String roleFirstMoney;
    private String roleTotalMoney;
    private String serverId;
    private String serverName;
    private String gameId;
    private String roleCreateTime;
    private String extrData;
    private String timestamp;
    /**
     * cp_sign, cp_sign_mode and cp_timestamp are held separately from sign and timestamp, and
     * nothing in the class ties the two groups together.
     */
    private String cp_sign;
    private String cp_sign_mode;
    private String cp_timestamp;
    private String sign;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public int getRoleVip() { return roleVip; }
    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
    public String getRolePower() { return rolePower; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public String getRoleFirstMoney() { return roleFirstMoney; }
    public void setRoleFirstMoney(String roleFirstMoney) { this.roleFirstMoney = roleFirstMoney; }
    public String getRoleTotalMoney() { return roleTotalMoney; }
    public void setRoleTotalMoney(String roleTotalMoney) { this.roleTotalMoney = roleTotalMoney; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public String getExtrData() { return extrData; }
    public void setExtrData(String extrData) { this.extrData = extrData; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getCp_sign() { return cp_sign; }
    public void setCp_sign(String cp_sign) { this.cp_sign = cp_sign; }
    public String getCp_sign_mode() { return cp_sign_mode; }
    public void setCp_sign_mode(String cp_sign_mode) { this.cp_sign_mode = cp_sign_mode; }
    public String getCp_timestamp() { return cp_timestamp; }
    public void setCp_timestamp(String cp_timestamp) { this.cp_timestamp = cp_timestamp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
