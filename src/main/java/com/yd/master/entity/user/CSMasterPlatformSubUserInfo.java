/*
 * Extends the role profile with profession, gender, guild details, power, free-form extra data and
 * a list of friend maps, all filled through a builder. The nested Builder extends the parent
 * builder, so one chain fills both sets of fields. build() passes that builder to this
 * constructor, which lets the parent copy the inherited fields first. The friend-list method turns
 * the friend maps into a JSON array string.
 */
package com.yd.master.entity.user;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class CSMasterPlatformSubUserInfo extends CSMasterCpUserInfo {

    private int professionId;
    private String profession;
    private String gender;
    private int guildId;
    private String guildName;
    private int guildTitleId;
    private String guildTitleName;
    private int power;
    private String extrData;

    /**
     * These are key names for the friend maps; the friend JSON uses whatever keys each map
     * actually holds, and these are not enforced.
     */
    public static final String KEY_ROLE_ID = "roleid";
    public static final String KEY_NEXUS_ID = "nexusid";
    public static final String KEY_NEXUS_NAME = "nexusname";
    public static final String KEY_INTIMACY = "intimacy";

    // key = roleid, nexusid, nexusname, intimacy
    private ArrayList<Map<String, Object>> friendsList;

    /**
     * super(build) runs first and copies the inherited role fields, and the friend list kept here
     * is the very list object the builder held.
     */
    public CSMasterPlatformSubUserInfo(Builder build) {
        super(build);
        this.professionId = build.professionId;
        this.profession = build.profession;
        this.gender = build.gender;
        this.guildId = build.guildId;
        this.guildName = build.guildName;
        this.guildTitleId = build.guildTitleId;
        this.guildTitleName = build.guildTitleName;
        this.power = build.power;
        this.friendsList = build.friendsList;
        this.extrData = build.extrData;
    }

    public String buildQihoo360FriendList() {
        String jFriend;
        // A null or empty list yields a fixed placeholder string rather than an empty JSON array.
        if (null == friendsList || friendsList.size() <= 0) {
            jFriend = "无";
        } else {
            // 朋友关系
            JSONArray friendArray = new JSONArray(friendsList);
            jFriend = friendArray.toString();
        }
        return jFriend;
    }

    public int getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getGender() {
        return gender;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public int getPower() {
        return power;
    }

    public String getExtrData() {
        return extrData;
    }

    @Override
    public String toString() {
        // Only the fields this class declares are listed, without the inherited role fields, and
        // the friend list prints through its own toString.
        return "CSMasterPlatformSubUserInfo{" +
                "professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", gender='" + gender + '\'' +
                ", guildId=" + guildId +
                ", guildName='" + guildName + '\'' +
                ", guildTitleId=" + guildTitleId +
                ", guildTitleName='" + guildTitleName + '\'' +
                ", power=" + power +
                ", friendsList=" + friendsList +
                ", extrData='" + extrData + '\'' +
                '}';
    }

    /**
     * Inherited setters return the parent Builder type, so once one is called the chain can reach
     * only parent setters and build(); call the subclass setters first. build() still dispatches
     * to the override here, so the object created is this subclass, statically typed as the
     * parent.
     */
    public static class Builder extends CSMasterCpUserInfo.Builder {
        private int professionId;
        private String profession;
        private String gender;
        private int guildId;
        private String guildName;
        private int guildTitleId;
        private String guildTitleName;
        private int power;
        private String extrData;
        // key = roleid, nexusid, nexusname, intimacy
        private ArrayList<Map<String, Object>> friendsList;

        public Builder setExtrData(String extrData) {
            this.extrData = extrData;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            this.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuildId(int guildId) {
            this.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            this.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            this.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            this.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        /**
         * Only the reference is stored, so friends added to this list later also show up in the
         * built object.
         */
        public Builder setFriendsList(ArrayList<Map<String, Object>> friendsList) {
            this.friendsList = friendsList;
            return this;
        }

        public CSMasterPlatformSubUserInfo build() {
            return new CSMasterPlatformSubUserInfo(this);
        }
    }
}
