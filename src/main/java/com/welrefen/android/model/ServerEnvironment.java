/*
 * Selectable server environments. Each getter returns the entry at the constant's ordinal from a
 * parallel array, so every array must list the environments in declaration order with one entry
 * per constant.
 */
package com.welrefen.android.model;

/**
 * 服务器环境
 */
public enum ServerEnvironment {
    SERVER_112,
    SERVER_238,
    SERVER_PRO;

    private static String[] httpUrls = {"http://192.168.1.112/app/", "http://203.0.113.238:8018/app/", "http://app.service.example:9595/"};
    private static String[] httpsUrls = {"https://192.168.1.112/app/", "https://203.0.113.238/app/", "https://app.service.example/"};
    /**
     * The first two environments share one picture service entry.
     */
    private static String[] picServiceUrls = {"http://203.0.113.238:9999/picService", "http://203.0.113.238:9999/picService", "http://open.service.example/picService"};
    private static String[] names = {"112服务器", "238服务器", "生产服务器"};

    public String getHttpUrl() {
        return httpUrls[this.ordinal()];
    }

    public String getHttpsUrl() { return httpsUrls[this.ordinal()]; }

    public String getName() {
        return names[this.ordinal()];
    }

    public String getPicServiceUrl() {
        return picServiceUrls[this.ordinal()];
    }
}
