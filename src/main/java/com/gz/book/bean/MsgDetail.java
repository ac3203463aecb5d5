/*
 * Holds a title, intro, picture string and id with plain accessors and no checks; it matches
 * ActDetail field for field, but the two are unrelated types, so one cannot stand in for the
 * other.
 */
package com.gz.book.bean;

public class MsgDetail {
    private String LTITLE;

    private String LINTRO;

    private String LPIC;

    private int Id;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    public String getLTITLE() {
        return LTITLE;
    }
    public void setLTITLE(String lTITLE) {
        LTITLE = lTITLE;
    }
    public String getLINTRO() {
        return LINTRO;
    }
    public void setLINTRO(String lINTRO) {
        LINTRO = lINTRO;
    }
    public String getLPIC() {
        return LPIC;
    }
    public void setLPIC(String lPIC) {
        LPIC = lPIC;
    }
}
