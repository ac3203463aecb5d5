/*
 * Links an Org object to an int LTARID together with an LTYPE string, an LSTATUS int and an LTIME
 * string. All six fields are plain get/set fields with no checks.
 */
package com.gz.book.bean;

public class OrgInfo {
    private int Id;
    private int LTARID;
    /**
     * LOID holds an Org object, not an id, so it is null until set, and the getter returns the
     * same reference.
     */
    private Org LOID;
    private String LTYPE;
    private String LTIME;
    private int LSTATUS;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLTARID() {
        return LTARID;
    }

    public void setLTARID(int LTARID) {
        this.LTARID = LTARID;
    }

    public Org getLOID() {
        return LOID;
    }

    public void setLOID(Org LOID) {
        this.LOID = LOID;
    }

    public String getLTYPE() {
        return LTYPE;
    }

    public void setLTYPE(String LTYPE) {
        this.LTYPE = LTYPE;
    }

    public int getLSTATUS() {
        return LSTATUS;
    }

    public void setLSTATUS(int LSTATUS) {
        this.LSTATUS = LSTATUS;
    }

    public String getLTIME() {
        return LTIME;
    }

    public void setLTIME(String LTIME) {
        this.LTIME = LTIME;
    }
}
