/*
 * Holds one game role's profile plus a sign, sign mode and timestamp as a plain mutable value
 * object, filled through the nested Builder. Callers chain Builder setters, each of which returns
 * the same builder, and then call build(). build() hands the builder to the constructor, which
 * copies every builder field into the new object at that moment. The object can still be changed
 * afterwards through its own setters. Every value except the role creation time is an unchecked
 * String, so levels, balance and money amounts pass through exactly as the caller formatted them.
 */
package com.yd.master.entity.user;

public class CSMasterCpUserInfo {
    private String roleId;
    private String roleName;
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private String zoneId;
    private String zoneName;
    /**
     * This is the only numeric field: it stays 0 when the builder never sets it, while unset
     * String fields stay null.
     */
    private long roleCTime;
    private String userName;
    private String roleFirstMoney;
    private String roleTotalMoney;
    /**
     * The sign, its mode and its timestamp are stored as given; nothing here computes the sign or
     * checks it against the other fields.
     */
    private String cpSign;
    private String cpSignMode;
    private String cpTimestamp;

    public String getCpSign() {
        return cpSign;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public String getCpTimestamp() {
        return cpTimestamp;
    }

    public void setCpTimestamp(String cpTimestamp) {
        this.cpTimestamp = cpTimestamp;
    }

    public String getCpSignMode() {
        return cpSignMode;
    }

    public void setCpSignMode(String cpSignMode) {
        this.cpSignMode = cpSignMode;
    }

    public void setRoleFirstMoney(String roleFirstMoney) {
        this.roleFirstMoney = roleFirstMoney;
    }

    public void setRoleTotalMoney(String roleTotalMoney) {
        this.roleTotalMoney = roleTotalMoney;
    }

    /**
     * The builder is copied field by field, so later builder calls do not affect this object, and
     * one builder can produce several objects that each reflect its state at their build() call.
     * Subclasses reach this constructor through super(build).
     */
    public CSMasterCpUserInfo(Builder build) {
        this.roleId = build.roleId;
        this.roleName = build.roleName;
        this.gameLevel = build.gameLevel;
        this.vipLevel = build.vipLevel;
        this.balance = build.balance;
        this.zoneId = build.zoneId;
        this.zoneName = build.zoneName;
        this.roleCTime = build.roleCTime;
        this.userName = build.userName;
        this.roleFirstMoney = build.roleFirstMoney;
        this.roleTotalMoney = build.roleTotalMoney;
        this.cpSign = build.cpSign;
        this.cpSignMode = build.cpSignMode;
        this.cpTimestamp = build.cpTimestamp;
    }

    public String getRoleFirstMoney() {
        return roleFirstMoney;
    }

    public String getRoleTotalMoney() {
        return roleTotalMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }


    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    @Override
    public String toString() {
        // roleCTime prints unquoted because it is a long, while a null String field prints as the
        // text null inside quotes, for example roleId='null'.
        return "CSMasterCpUserInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", gameLevel='" + gameLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", balance='" + balance + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", userName='" + userName + '\'' +
                ", roleFirstMoney='" + roleFirstMoney + '\'' +
                ", roleTotalMoney='" + roleTotalMoney + '\'' +
                ", cpSign='" + cpSign + '\'' +
                ", cpTimestamp='" + cpTimestamp + '\'' +
                ", cpSignMode='" + cpSignMode + '\'' +
                ", roleCTime=" + roleCTime +
                '}';
    }

    /**
     * Each setter stores its value and returns this, so calls can be chained in any order, and a
     * field set twice keeps the last value. No field is required, and build() does not check for
     * missing values.
     */
    public static class Builder {
        private String roleId;
        private String roleName;
        private String gameLevel;
        private String vipLevel;
        private String balance;
        private String zoneId;
        private String zoneName;
        private long roleCTime;
        private String userName;
        private String roleFirstMoney;
        private String roleTotalMoney;
        private String cpSign;
        private String cpSignMode;
        private String cpTimestamp;

        public Builder setCpSign(String cp_sign) {
            this.cpSign = cp_sign;
            return this;
        }

        public Builder setCpTimestamp(String cptimestamp) {
            this.cpTimestamp = cptimestamp;
            return this;
        }

        public Builder setCpSignMode(String cpSignMode) {
            this.cpSignMode = cpSignMode;
            return this;
        }

        /**
         * Each call creates a new object while the builder keeps its fields, so calling build()
         * twice gives two separate objects with equal contents.
         */
        public CSMasterCpUserInfo build() {
            return new CSMasterCpUserInfo(this);
        }

        public Builder setRoleFirstMoney(String roleFirstMoney) {
            this.roleFirstMoney = roleFirstMoney;
            return this;
        }

        public Builder setRoleTotalMoney(String roleTotalMoney) {
            this.roleTotalMoney = roleTotalMoney;
            return this;
        }


        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setBalance(String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            this.zoneName = zoneName;
            return this;
        }

        /**
         * Unlike the other role setters this one takes a long, and it stores the value with no
         * conversion.
         */
        public Builder setRoleCTime(long roleCTime) {
            this.roleCTime = roleCTime;
            return this;
        }
    }


}
