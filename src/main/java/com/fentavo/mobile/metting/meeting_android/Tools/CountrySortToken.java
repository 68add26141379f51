/*
 * Holds three String fields, each starting as empty rather than null.
 */
package com.fentavo.mobile.metting.meeting_android.Tools;

/**
 * 国家名称的拼音排序信息
 *
 */
public class CountrySortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";
}
