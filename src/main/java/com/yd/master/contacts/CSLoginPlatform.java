/*
 * The two enum constants, QQ and WX, name the supported login platforms.
 */
package com.yd.master.contacts;

/**
 * @Description 微信和QQ登陆平台
 */

public enum  CSLoginPlatform {
    QQ, WX
}
