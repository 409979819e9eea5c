/*
 * Carries SDK display and debug settings. Orientation is stored per instance, while the debug flag
 * reads and writes the static CSMasterHttp.isDebug, so setDebug on any instance changes it for
 * every caller and serialization does not carry it.
 */
package com.yd.master.entity;

import android.util.Log;

import com.yd.master.http.CSMasterHttp;

import java.io.Serializable;

public class CSMasterConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isDebug;

    /**
     * 是否为横屏显示
     */
    private boolean isLandscape;

    public boolean isLandscape() {
        return this.isLandscape;
    }

    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
    }

    /**
     * 调试状态
     */
    public boolean isDebug() {
        Log.e("tag", "返回debug:" + CSMasterHttp.isDebug);
        return CSMasterHttp.isDebug;
    }

    public void setDebug(boolean debug) {
        CSMasterHttp.isDebug = debug;
    }

    @Override
    public String toString() {
        StringBuilder strBulider = new StringBuilder();
        strBulider.append("显示模式:" + (isLandscape ? "横屏" : "竖屏"));
        return strBulider.toString();
    }

}
