/*
 * Holds one country entry for display, and derives a digits-only copy of the given number when one
 * is supplied.
 */
package com.fentavo.mobile.metting.meeting_android.Tools;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;

    //显示数字格式化为:+86 159 00000000
    public String countryNumber;

    //过滤后的格式 +8615900000000
    public String simpleCountryNumber;

    public String countrySortKey;

    public Drawable contactPhoto;

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        if (countryNumber != null) {
            // The regex strips hyphens and whitespace, so "+86 159-0000" becomes "+861590000"; a
            // null number leaves simpleCountryNumber null.
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}
