/*
 * Adds only a factory to CSMasterAsyTask. Each call returns a new instance, and all request
 * behavior is inherited.
 */
package com.yd.master.http;

/**
 * 通用 post 请求（参数、重试与域名切换同 CSMasterAsyTask）
 */
public class CSHttpRequestAsyTask extends CSMasterAsyTask {

    public static CSHttpRequestAsyTask newInstance() {
        return new CSHttpRequestAsyTask();
    }
}
