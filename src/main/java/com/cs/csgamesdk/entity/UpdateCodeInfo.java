/*
 * Holds the apk version and game version as Strings. Neither is parsed or compared here, so any
 * version ordering is left to callers.
 */
package com.cs.csgamesdk.entity;

/**
 * 版本信息（sdk.properties）
 */
public class UpdateCodeInfo {
    private String apkVersion;
    private String gameVersion;

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
