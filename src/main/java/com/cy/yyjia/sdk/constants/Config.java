package com.cy.yyjia.sdk.constants;

import android.os.Environment;

/**
 * 基础配置文件
 */
public class Config {
    /**
     * API请求地址
     */
    public static String API_URL ="https://api.example/";

    /**
     * 平台APPKEY
     */
    public static int APPKEY = 123;

    /**
     * 签名KEY
     */
    public static String SIGN_KEY = "123";

    /**
     * SDK版本
     */
    public static String SDKVERSION = "1.0";

    /**
     * 游戏SDK根目录
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/";

    /**
     * 自身应用包名
     */
    public static String APP_PACKAGE_NAME = "com.cy.yyjia.zhe28";

    /**
     * 平台APK包名
     */
    public static String MEDIATOR_SDK_PACKAGE_NAME = "cn.cy.sdk.zhe28";

    /**
     * 平台APK名
     */
    public static final String MEDIATOR_SDK_APK_NAME = "MediatorSDK.apk";

    /**
     * 平台APK下载地址
     */
    public static String APP_DOWN_URL = "com.cy.yyjia.zhe28";

}
