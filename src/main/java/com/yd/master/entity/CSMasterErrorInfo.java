/*
 * Pairs an error code with its message. Both are set only in the constructor and no setter exists,
 * so the values an onFailed callback receives cannot change afterwards.
 */
package com.yd.master.entity;

/**
 * 错误信息：错误码与错误提示
 */
public class CSMasterErrorInfo {

    private int errorCode;
    private String errorMsg;

    public CSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "CSMasterErrorInfo{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
