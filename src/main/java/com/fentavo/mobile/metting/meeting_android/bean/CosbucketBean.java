/*
 * Holds a user id plus the cosbucket, cospath and cos_region strings for one user. The snake_case
 * accessors mirror the field names, and values are stored and returned as given, with no
 * derivation or checks.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class CosbucketBean {

    private String user_id;
    private String cosbucket;
    private String cospath;
    private String cos_region;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCosbucket(String cosbucket) {
        this.cosbucket = cosbucket;
    }

    public String getCosbucket() {
        return cosbucket;
    }

    public void setCospath(String cospath) {
        this.cospath = cospath;
    }

    public String getCospath() {
        return cospath;
    }

    public void setCos_region(String cos_region) {
        this.cos_region = cos_region;
    }

    public String getCos_region() {
        return cos_region;
    }
}
