/*
 * Orders SortModel rows by their sortLetters string and puts every "#" row after all others, with
 * "#" rows equal among themselves; for example B, #, A sorts to A, B, #.
 */
package com.gz.book.utils;

import com.gz.book.bean.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序：A-Z 在前，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 && other2) {
            return 0;
        } else if (other1) {
            return 1;
        } else if (other2) {
            return -1;
        }
        // Plain String comparison, so any lower-case letter sorts after every upper-case one.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
