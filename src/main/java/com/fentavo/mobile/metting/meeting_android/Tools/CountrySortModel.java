package com.fentavo.mobile.metting.meeting_android.Tools;

/**
 * A country with the letter it is sorted and grouped under ("@" first, "#" last).
 */
public class CountrySortModel extends CountryModel {

    public String sortLetters;

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
        super(countryName, countryNumber, countrySortKey);
    }
}
