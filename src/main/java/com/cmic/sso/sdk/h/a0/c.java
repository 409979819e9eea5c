package com.cmic.sso.sdk.h.a0;

import java.io.IOException;

/**
 * 流已读完（d 处理块时抛出，结束循环）
 */
public class c extends IOException {
}
