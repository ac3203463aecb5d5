/*
 * Maps a school name and its grouping letter to the sort_model table through xUtils annotations.
 * CommonUtils replaces and searches these rows, while SortAdapter and PinyinComparator group and
 * order them by sortLetters.
 */
package com.gz.book.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 学校排序表：学校名称与其拼音首字母
 */
@Table(name="sort_model")
public class SortModel {
    /**
     * 自增主键，由数据库在插入时分配
     */
    @Id
    private int id;
    /** 学校名称，服务器返回的 name*/
    @Column(column="name")
    private String name;
    /** 拼音首字母，A-Z 或 #*/
    @Column(column="sort_letters")
    private String sortLetters;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * SortAdapter and PinyinComparator compare this whole string, so it should hold exactly one
     * letter or "#".
     */
    public String getSortLetters() {
        return sortLetters;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
