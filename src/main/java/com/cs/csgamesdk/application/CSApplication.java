package com.cs.csgamesdk.application;

import android.app.Application;

/**
 * 9377平台SDK的Application，游戏的Application需继承此类
 */
public class CSApplication extends Application {
}
