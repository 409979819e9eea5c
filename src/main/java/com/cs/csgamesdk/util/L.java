package com.cs.csgamesdk.util;

import com.yd.master.utils.LogUtil;

/**
 * 平台SDK日志：与融合SDK的 LogUtil 同一实现（i/e 的调用形式相同，只是类名不同）
 */
public class L extends LogUtil {
}
