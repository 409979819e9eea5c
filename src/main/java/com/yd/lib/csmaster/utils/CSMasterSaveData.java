/*
 * Mutable record of one user-info submission, with role, guild, zone and flag fields, and a getter
 * and setter for nearly every field. Every String field is null until set, every int is 0,
 * roleCTime is 0 and both booleans are false. No setter validates or converts its value.
 */
package com.yd.lib.csmaster.utils;

/**
 * submitUserInfo 的测试记录（SharedPreferencesUtil 存取，TestDialog 显示）
 */
public class CSMasterSaveData {
    /**
     * A free-text label stored exactly as given.
     */
    private String method;
    private String action;
    private int count;
    /**
     * The int ids here (profession, guild and guild title) default to 0, so an id that was never
     * set reads the same as a real id of 0.
     */
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    /**
     * Gender is stored as text, not as a code or enum, and is not checked.
     */
    private String gender;
    private String userName;
    private String roleName;
    /**
     * Stored as a long that defaults to 0 until setRoleCTime is called.
     */
    private long roleCTime;
    private String roleId;
    /**
     * Level, zone id and VIP level are kept as strings; nothing here parses them or checks that
     * they are numeric.
     */
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    private String vipLevel;
    /**
     * Held as one string, with no structure enforced by this class.
     */
    private String friend;
    /**
     * Both flags default to false, so a record built without setting them reads as off.
     */
    private boolean screen;
    private boolean debug;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public void setGuildTitleId(int guildTitleId) {
        this.guildTitleId = guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public void setGuildTitleName(String guildTitleName) {
        this.guildTitleName = guildTitleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
