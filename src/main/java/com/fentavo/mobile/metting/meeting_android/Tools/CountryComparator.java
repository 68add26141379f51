/*
 * Orders CountrySortModel entries by their sortLetters so that "@" always sorts first, "#" always
 * sorts last, and every other value falls in normal string order.
 */
package com.fentavo.mobile.metting.meeting_android.Tools;

import java.util.Comparator;

/**
 * 对人数据source的进行排序实现类
 *
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    public int compare(CountrySortModel o1, CountrySortModel o2) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
