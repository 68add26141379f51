package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 版本检查的请求body: the market brand and the installed version name.
 */
public class RequestVersionBean {

    private String brand;
    private String version;

    public RequestVersionBean(String brand, String version) {
        this.brand = brand;
        this.version = version;
    }
}
