/*
 * Holds process-wide settings as public static fields: the app version that TApplication.onCreate
 * fills from DeviceInfo, download addresses for companion packages, and the identifiers for
 * LetvPublisher. None of the fields is final, so any class can change them at run time.
 */
package com.quavalia.bydfans.configs;

/**
 * 程序配置
 */
public class AppConfig {

    /**
     * 程序版本号
     */
    public static int versionCode;

    /**
     * 程序版本名
     */
    public static String versionName;

    public static String knowledgeDriveApkUrl = "http://downloads.example/KnowledgeDrive.apk";

    public static String bydHelperApkUrl = "http://www.apk.anzhi.com/apk/201207/04/cn.appfactory.bydhelper_68119000_0.apk";

    public static String cloudApkUrl = "http://downloads.example/cloud.apk";

    public static String electApkUrl = "http://downloads.example/elect.apk";

    public static String bydApkUrl = "http://downloads.example/main.apk";

    public static String extraUrlH = "";
    public static String extraUrlI = "";
    public static String extraUrlJ = "";
    public static String extraUrlK = "";
    public static String extraUrlL = "";
    public static String extraUrlM = "";
    public static String letvUserId = "";
    public static String extraUrlO = "";
    /**
     * Static fields initialize in textual order, so letvAppId, letvAppKey and letvSecretKey take
     * these values once, when the class loads; assigning defaultFlag, extraUrlM or extraUrlO later
     * leaves the three letv fields unchanged.
     */
    public static String defaultFlag = "0";

    /** 乐视云直播（LetvPublisher.init）：应用ID、Key、密钥，即上面的 defaultFlag、extraUrlM、extraUrlO */
    public static String letvAppId = defaultFlag;
    public static String letvAppKey = extraUrlM;
    public static String letvSecretKey = extraUrlO;

}
