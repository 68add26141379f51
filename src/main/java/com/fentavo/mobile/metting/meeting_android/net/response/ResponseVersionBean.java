/*
 * Serializable holder for an app update record: brand, version, download and message strings plus
 * four boolean flags, each with a plain getter and a setter that applies no checks.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
 * adding or renaming fields changes it and stops older serialized instances from being read back.
 */
public class ResponseVersionBean implements Serializable {

    private String brand;
    /**
     * The version is kept as a string, so comparing it with another version is up to the caller.
     */
    private String version;
    private String download;
    /**
     * The flags are primitives, so a value never assigned reads as false rather than null.
     */
    private boolean is_emergency;
    private boolean is_force;
    private boolean is_ios_adopt;
    private boolean is_upper_shelf;
    private String message;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public boolean isIs_emergency() {
        return is_emergency;
    }

    public void setIs_emergency(boolean is_emergency) {
        this.is_emergency = is_emergency;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public boolean isIs_ios_adopt() {
        return is_ios_adopt;
    }

    public void setIs_ios_adopt(boolean is_ios_adopt) {
        this.is_ios_adopt = is_ios_adopt;
    }

    public boolean isIs_upper_shelf() {
        return is_upper_shelf;
    }

    public void setIs_upper_shelf(boolean is_upper_shelf) {
        this.is_upper_shelf = is_upper_shelf;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
