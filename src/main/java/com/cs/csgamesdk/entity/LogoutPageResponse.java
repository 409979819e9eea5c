package com.cs.csgamesdk.entity;

/**
 * 退出页推荐接口返回（列表由调用方逐项解析为LogoutPageItem）
 */
public class LogoutPageResponse {
}
