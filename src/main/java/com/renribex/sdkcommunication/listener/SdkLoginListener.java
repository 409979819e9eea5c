/*
 * Both success callbacks pass a User, while onError receives only a message string.
 */
package com.renribex.sdkcommunication.listener;

import com.renribex.sdkcommunication.entity.User;

/**
 * 登陆结果回调接口
 */
public interface SdkLoginListener {

    void onLoginSuccess(User user);//登陆成功

    void regSuccess(User user);//注册成功

    void onError(String msg);//登陆失败
}
