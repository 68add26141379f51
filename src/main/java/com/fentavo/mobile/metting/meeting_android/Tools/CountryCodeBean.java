/*
 * Plain holder of three public String fields, cn, en and code, with no behavior.
 */
package com.fentavo.mobile.metting.meeting_android.Tools;

public class CountryCodeBean {
    public String cn;
    public String en;
    public String code;
}
