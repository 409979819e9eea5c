/*
 * Empty Serializable type that declares no data, only a fixed serialVersionUID.
 */
package com.yd.master.entity.member;

import java.io.Serializable;

/**
 * 会员信息（平台提供会员权益时由渠道返回）
 */
public class CSMasterMemberInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
