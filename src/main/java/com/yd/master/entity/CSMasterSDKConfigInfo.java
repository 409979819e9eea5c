/*
 * Serializable container for SDK configuration: a game name, a string key-value map, a debug flag
 * and an error code.
 */
package com.yd.master.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterSDKConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 游戏的名称
     */
    private String gameName;

    /**
     * Created empty in the constructor, so it is never null. put replaces any earlier value for
     * the same key, and getSdkConfigMap returns this same map, so changes made through it are
     * kept.
     */
    private Map<String, String> sdkConfigMap;

    private boolean proDebug = false;

    /**
     * Stays 0 until setErrorCode is called.
     */
    private int errorCode;

    public CSMasterSDKConfigInfo() {
        sdkConfigMap = new HashMap<String, String>();
    }

    public void put(String key, String value) {
        sdkConfigMap.put(key, value);
    }

    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isProDebug() {
        return proDebug;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }
}
